/*
 * Shows the intercity classes running between a start and an arrival area on one date, with
 * paging, site and time filters, a date strip plus a popup calendar, and charter and express entry
 * banners. initLoad reads the areas, date bounds and optional rebook data from the intent;
 * initList then creates mCommonParamBean and issues the first list request. Every later list
 * request reads the shared fields mStartArea, mArrivedArea, mCurrentDate, the three filter fields
 * and page_index, and changing the date or swapping direction clears the filters through
 * clearWhere before refreshing from page 1. After a list request finishes, getLineCharterInfo
 * refreshes the banners. A tapped class passes a LoginUtil gate before getDataFromServer opens the
 * airport flow or the class detail screen, and a non-empty rebook order id disables the swap and
 * switches the list call to the round-trip request.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.GlideUtils;
import com.common.core.widget.CalendarNavView;
import com.common.core.widget.CustomCalendarView;
import com.common.core.widget.xrecyclerview.XRecyclerViewInterCity;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.UMengUtils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.StrokeBean;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.FilterConditionResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ImagesConfigResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.InterCityCarFragment;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.FloatDragView;
import com.solraro.mifengtech.mmyueche.user.ui.express.ExpressMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter.ClassesListAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog.InterCityConditionScreeningDialog;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.solraro.mifengtech.mmyueche.user.utils.OnlineServiceUtils;
import com.m7.imkfsdk.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班次列表
 */

public class ClassesListActivity extends DefaultActivity {
    /**
     * Extra keys a caller uses for the start and arrival SelectCityResult and for the current,
     * minimum and maximum date strings; initLoad reads all five, and the maximum is parsed as
     * yyyy-MM-dd.
     */
    public static final String START_DATA_KEY = "start.data.key"; //出发城市实体
    public static final String END_DATA_KEY = "end.data.key";  //到达城市实体
    public static final String DATE_DATA_KEY = "date.data.key";  //出发时间
    public static final String DATE_MIN_KEY = "date.min.key";
    public static final String DATE_MAX_KEY = "date.max.key";
    private static final int LOCATION_REQUEST = 0x01;
    /**
     * Paging parameters for the list request, created in initList just before the first request.
     * refreshData, onLoadMore and the filter callback all write page_index, so they rely on
     * initList having run; page_index 1 means the list is replaced rather than appended.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;
    /**
     * Holds every page received so far; a page 1 response clears it and later pages append to it.
     */
    private ClassesListAdapter mAdapter;
    @BindView(R.id.tv_stroke_start_city)
    TextView mStartCityTv;
    @BindView(R.id.tv_stroke_end_city)
    TextView mEndCityTv;
    @BindView(R.id.recycler_view)
    XRecyclerViewInterCity mRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.mCalendarNavView)
    CalendarNavView mCalendarNavView;
    /**
     * Not bound by ButterKnife; showCalendar assigns it from the freshly inflated popup layout on
     * each call.
     */
    CustomCalendarView customCalendarView;
    @BindView(R.id.ff_calendar)
    FrameLayout ff_calendar;
    @BindView(R.id.iv_calendar_indicate)
    ImageView iv_calendar_indicate;
    @BindView(R.id.ll_calendar_layout)
    LinearLayout ll_calendar_layout;
    @BindView(R.id.iv_stroke_line)
    ImageView iv_stroke_line;
    @BindView(R.id.rl_nav)
    RelativeLayout rl_nav;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.ll_where)
    LinearLayout ll_where;
    @BindView(R.id.iv_dian_start)
    ImageView iv_dian_start;
    @BindView(R.id.iv_dian_end)
    ImageView iv_dian_end;
    @BindView(R.id.iv_dian_time)
    ImageView iv_dian_time;
    @BindView(R.id.ll_business)
    LinearLayout ll_business;
    @BindView(R.id.ll_charter)
    FrameLayout ll_charter;
    @BindView(R.id.ll_cjss)
    LinearLayout ll_cjss;
    @BindView(R.id.iv_charter_bg)
    ImageView iv_charter_bg;
    @BindView(R.id.tv_charter_phone)
    TextView tv_charter_phone;
    @BindView(R.id.iv_cjss_logo)
    ImageView iv_cjss_logo;
    @BindView(R.id.ll_ll_charter_l)
    LinearLayout ll_ll_charter_l;
    @BindView(R.id.tv_stroke_endorse)
    TextView tv_stroke_endorse;
    @BindView(R.id.rl_service)
    RelativeLayout rl_service;

    /**
     * 起点
     */
    SelectCityResult mStartArea = null;
    /**
     * 到达站
     */
    SelectCityResult mArrivedArea = null;
    /**
     * 当前时间
     */
    private String mCurrentDate;
    /**
     * 选择时间的最小值
     */
    private String mMinData;
    /**
     * 选择时间的最大值
     */
    private String mMaxData;
    /**
     * Current filter choices sent with each list request: null means nothing chosen, and "-1" is
     * what the filter dialog callback stores for a no-limit choice. clearWhere resets all three to
     * null.
     */
    private String send_time = null;
    private String get_on_site_id = null;
    private String get_down_site_id = null;
    /**
     * Line and rebook data read from the intent in initLoad; a non-empty rebook_order_id puts the
     * screen in rebook mode for requestDataFromServer, getDataFromServer and the swap icon.
     */
    private String line_sub_id;
    private String rebook_order_id;
    /**
     * The defaults of 1 apply when the caller passes no trip_type or round_type; mTripType is also
     * forwarded to the class detail screen.
     */
    private int mTripType = 1;
    private int mRebookRoundType = 1;
    private String mRebookFirstClassId; // 第一趟班次ID
    private String mRebookFirstClassSendTime;
    /**
     * Forwarded unchanged to ClassesInfoActivity.getJumpIntent.
     */
    private String mRemark = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_classes_list_layout;
    }

    /**
     * Calendar popup, rebuilt on each showCalendar call; its close button and date taps dismiss
     * it.
     */
    PopupWindow popupWindow;

    @Override
    public void initLoad() {
        // Rebook and line extras are read first, so the rebook check below can adjust the swap
        // icon before the areas are validated.
        line_sub_id = getIntent().getStringExtra("line_sub_id");        // 线路id
        rebook_order_id = getIntent().getStringExtra("rebook_order_id");// 订单号
        mTripType = getIntent().getIntExtra("trip_type",1);
        mRebookRoundType = getIntent().getIntExtra("round_type",1);
        mRebookFirstClassId = getIntent().getStringExtra("first_class_id");
        mRebookFirstClassSendTime = getIntent().getStringExtra("first_class_send_time");
        mRemark = getIntent().getStringExtra("mRemark");
        // In rebook mode the endorse label appears and the swap icon is greyed and disabled; a
        // disabled view delivers no click, so the direction cannot be reversed.
        if(!(rebook_order_id == null || "".equals(rebook_order_id))) {
            tv_stroke_endorse.setVisibility(View.VISIBLE);
            iv_stroke_line.setImageResource(R.mipmap.icon_zhuanhuan_no);
            iv_stroke_line.setEnabled(false);
        }

        mStartArea = (SelectCityResult) getIntent().getSerializableExtra(START_DATA_KEY);
        mArrivedArea = (SelectCityResult) getIntent().getSerializableExtra(END_DATA_KEY);
        mCurrentDate = getIntent().getStringExtra(DATE_DATA_KEY);
        mMinData = getIntent().getStringExtra(DATE_MIN_KEY);
        mMaxData = getIntent().getStringExtra(DATE_MAX_KEY);
        // When DateUtil.DayCompare returns true for the lower bound and the current date, the
        // lower bound is replaced by the current date before both are handed to the date strip.
        if (DateUtil.DayCompare(mMinData, mCurrentDate)) {
            mMinData = mCurrentDate;
        }
        // Both areas are required because every request below reads their ids; missing data shows
        // an error toast and closes the screen before any view setup.
        if (mStartArea == null || mArrivedArea == null) {
            showToast("\u6570\u636e\u9519\u8bef");
            finishActivity();
            return;
        }
        // Names longer than six characters are cut to their first six plus "...": an
        // eight-character name shows six characters and the ellipsis, and a null name is set as it
        // is.
        if (mStartArea.name != null && mStartArea.name.length() > 6) {
            mStartCityTv.setText(mStartArea.name.substring(0, 6) + "...");
        } else {
            mStartCityTv.setText(mStartArea.name);
        }

        if (mArrivedArea.name != null && mArrivedArea.name.length() > 6) {
            mEndCityTv.setText(mArrivedArea.name.substring(0, 6) + "...");
        } else {
            mEndCityTv.setText(mArrivedArea.name);
        }
        // The tags keep the full entities, so the swap handler can read untruncated names and ids
        // back from the views.
        mStartCityTv.setTag(mStartArea);
        mEndCityTv.setTag(mArrivedArea);

        try {

            // Raises the upper bound to at least one month from today: when the one-month mark is
            // not before the parsed mMaxData, that mark replaces it. With mMaxData ten days out it
            // becomes the one-month mark; with mMaxData two months out it is kept. A null or
            // unparseable mMaxData throws, and the empty catch leaves it unchanged.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.MONTH, 1);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(mMaxData);

            if (!calendar.getTime().before(date)) {
                mMaxData = sdf.format(calendar.getTime());
            }
        } catch (Exception e) {

        }
        // The date strip is built from the adjusted bounds. Picking a date stores it as
        // yyyy-MM-dd, clears the filters because they were chosen for the old date, and refreshes
        // from page 1; a null date is ignored.
        mCalendarNavView.initCalendarNav(mMinData, mMaxData, mCurrentDate, true, GlobalData.getInstance().getGradientDrawable());
        mCalendarNavView.setCalendarNavViewAction(date -> {
            if (date == null) {
                return;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            mCurrentDate = sdf.format(date);
            clearWhere();
            refreshData();
        });
        // The text must be set before setPhoneUnderline, which reads it back to locate the phone
        // number.
        tv_tips.setText(getResources().getString(R.string.intercity_service_tips));//设置文字内容
        setPhoneUnderline();
        initList();

        // 拖拉功能在线客服
        if (SystemConfigManager.getInstance().getSystemConfig() != null && SystemConfigManager.getInstance().getSystemConfig().online_service_status == 1) {
            FloatDragView.addFloatDragView(this, rl_service, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap map = new HashMap<>();
                    map.put("sourcepage","\u57ce\u9645\u73ed\u6b21\u5217\u8868");
                    map.put("linename",mStartArea.name + "-"+mArrivedArea.name);
                    map.put("traveldate",mCurrentDate);
                    OnlineServiceUtils.getInstance().startService(ClassesListActivity.this, map);
                }
            }, R.mipmap.icon_new_service);
        }

        // 获取条件筛选
        httpGetClassesFilterCondition();
    }

    /**
     * Makes the last occurrence of the customer service phone in the tips clickable, tinted and
     * underlined, dialing through CallServicePhone. For an 11-character number found at index 20
     * the span covers 20 to 31, end exclusive. LinkMovementMethod is needed, or the TextView never
     * forwards taps to the span. Text that lacks the number stays plain.
     */
    private void setPhoneUnderline() {
        String s = tv_tips.getText().toString();
        String phone = SystemConfigManager.getInstance().getCustomerServicePhone();
        if(!s.contains(phone)){
            return;
        }
        int index = s.lastIndexOf(phone);
        if(index != -1){
            SpannableString spanString = new SpannableString(s);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.color_f29727));
                    ds.setUnderlineText(true);
                }
                @Override
                public void onClick(View widget) {
                    CallServicePhone();
                }
            };
            spanString.setSpan(clickableSpan,index,index+phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_tips.setText(spanString);
            tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Clears LoginUtil, the same call made before each login gate in this class registers its
     * callback.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginUtil.clear();
    }

    /**
     * 初始化数据列表
     */
    private void initList() {
        // Wires the layout manager, adapter, click and paging listeners first, then creates
        // mCommonParamBean just before the first request that needs it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new ClassesListAdapter(getActivity(), new ArrayList<StrokeBean>());
        // Both row buttons follow one pattern: clear LoginUtil, then register an ILogin whose
        // onlogin runs the action. reserve goes to getDataFromServer; applyClasses opens
        // LineApplyActivity with the class and the current date.
        mAdapter.setClassesListAdapterCallback(new ClassesListAdapter.ClassesListAdapterCallback() {
            @Override
            public void reserve(StrokeBean strokeBean) {
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {
                        getDataFromServer(strokeBean);
                    }
                }, ClassesListActivity.this);
            }

            @Override
            public void applyClasses(StrokeBean strokeBean) {
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {
                        Intent intent = new Intent(ClassesListActivity.this, LineApplyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("StrokeBean", strokeBean);
                        intent.putExtra("sendDate", mCurrentDate);
                        intent.putExtras(bundle);
                        startActivityWithAnim(intent, false);
                    }
                }, ClassesListActivity.this);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Taps on stopped or sold-out classes are ignored; any other tap goes through the same
        // login gate as reserve.
        mAdapter.setOnItemClickListener((view, bean) -> {
            if(bean.isStopClasses() || bean.isSellOut()) {
                return;
            }
            LoginUtil.clear();
            LoginUtil.setIlogin(new LoginUtil.ILogin() {
                @Override
                public void onlogin() {
                    getDataFromServer(bean);
                }
            }, ClassesListActivity.this);
        });
        // Pull-to-refresh restarts at page 1. Load-more advances page_index first, and the list
        // callback's onError steps it back on failure.
        mRecyclerView.setLoadingListener(new XRecyclerViewInterCity.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                mCommonParamBean.page_index++;
                requestDataFromServer();
            }
        });
        mCommonParamBean = CommonUtils.createCommonParam();
        requestDataFromServer();

    }

    /**
     * Resets to page 1 and shows the progress dialog that the list callback's onFinish dismisses.
     */
    public void refreshData() {
        mCommonParamBean.page_index = 1;
        showProgressDialog();
        requestDataFromServer();
    }

    @OnClick({R.id.iv_stroke_back, R.id.iv_stroke_line, R.id.ll_start_layout, R.id.ll_end_layout, R.id.ll_time_layout,R.id.ll_calendar_layout,R.id.iv_icon_approach,
            R.id.tv_charter_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_stroke_back:
                /**
                 * 返回行为
                 */
                finishWithAnim();
                break;
            // Swaps direction by reading the full entities from the view tags and exchanging the
            // texts, tags and the two area fields. Filters are cleared first because the chosen
            // site ids belong to the old direction, then the list reloads from page 1. The icon is
            // disabled in rebook mode.
            case R.id.iv_stroke_line: {
                /**
                 * 转换行为
                 */
                clearWhere();
                SelectCityResult start = (SelectCityResult) mStartCityTv.getTag();
                SelectCityResult end = (SelectCityResult) mEndCityTv.getTag();
                if (end.name != null && end.name.length() > 6) {
                    mStartCityTv.setText(end.name.substring(0, 6) + "...");
                } else {
                    mStartCityTv.setText(end.name);
                }

                if (start.name != null && start.name.length() > 6) {
                    mEndCityTv.setText(start.name.substring(0, 6) + "...");
                } else {
                    mEndCityTv.setText(start.name);
                }
                mStartCityTv.setTag(end);
                mEndCityTv.setTag(start);
                mStartArea = end;
                mArrivedArea = start;
                mCommonParamBean.page_index = 1;
                refreshData();
            }
            break;
            // The three filter entries open the same dialog, with type 3 for departure time, 1 for
            // boarding site and 2 for alighting site, each after logging an analytics click event.
            case R.id.ll_time_layout:
                UMengUtils.UMengEventClick("\u51fa\u53d1\u65f6\u95f4\u7b5b\u9009","\u73ed\u6b21\u5217\u8868","\u5e95\u90e8");
                showInterCityConditionScreeningDialog(3);
                break;
            case R.id.ll_start_layout:
                UMengUtils.UMengEventClick("\u51fa\u53d1\u5730\u7b5b\u9009","\u73ed\u6b21\u5217\u8868","\u5e95\u90e8");
                showInterCityConditionScreeningDialog(1);
                break;
            case R.id.ll_calendar_layout:
                showCalendar();
                break;
            case R.id.ll_end_layout:
                UMengUtils.UMengEventClick("\u5230\u8fbe\u5730\u7b5b\u9009", "\u73ed\u6b21\u5217\u8868","\u5e95\u90e8");
                showInterCityConditionScreeningDialog(2);
                break;
            // Only stores the guide flag as false; the list is not touched.
            case R.id.iv_icon_approach:
                GlobalData.getInstance().saveIntercityGuideFlags(false);
                break;
            case R.id.tv_charter_phone:
                // Dials only when the view carries a tag; without one the tap does nothing.
                if (tv_charter_phone.getTag() != null) {
                    startPhoneActivity(tv_charter_phone.getTag().toString());
                    UMengUtils.UMengEventClick("\u5305\u8f66\u54a8\u8be2\u7535\u8bdd", "\u73ed\u6b21\u5217\u8868", "\u9876\u90e8");
                }
                break;
        }
    }

    /**
     * 清除之前选择条件 和对应的状态
     */
    private void clearWhere() {
        // Called on date changes and direction swaps. Null filters go out as null with the next
        // request, and GONE removes the dots from layout, unlike the INVISIBLE set by
        // httpGetClassesFilterCondition.
        get_on_site_id = null;
        get_down_site_id = null;
        send_time = null;
        iv_dian_start.setVisibility(View.GONE);
        iv_dian_end.setVisibility(View.GONE);
        iv_dian_time.setVisibility(View.GONE);
    }


    /**
     * 筛选弹框
     */
    private void showInterCityConditionScreeningDialog(int type) {
        // The dialog receives the current areas, date and filter choices as arguments. Its
        // callback reports up to three selections, and a null argument leaves that filter as it
        // was. After applying them the list reloads from page 1 without the progress dialog that
        // refreshData shows.
        InterCityConditionScreeningDialog dialog = new InterCityConditionScreeningDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("start_area_id", mStartArea.id);
        args.putString("arrive_area_id", mArrivedArea.id);
        args.putString("start_date", mCurrentDate);
        args.putString("get_on_site_id", get_on_site_id);
        args.putString("get_down_site_id", get_down_site_id);
        args.putString("send_time", send_time);

        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "");

        dialog.setDialogCallback(new InterCityConditionScreeningDialog.DialogCallback() {
            @Override
            public void selectedItem(FilterConditionResult getOnSite, FilterConditionResult getDownSite, FilterConditionResult sendTime) {
                // A site id of "-1" is stored as it is but hides the dot; any other id shows it.
                if (getOnSite != null) {
                    get_on_site_id = getOnSite.id;
                    if (get_on_site_id.equals("-1")) {
                        iv_dian_start.setVisibility(View.GONE);
                    } else {
                        iv_dian_start.setVisibility(View.VISIBLE);
                    }
                }
                if (getDownSite != null) {
                    get_down_site_id = getDownSite.id;
                    if (get_down_site_id.equals("-1")) {
                        iv_dian_end.setVisibility(View.GONE);
                    } else {
                        iv_dian_end.setVisibility(View.VISIBLE);
                    }
                }
                if (sendTime != null) {
                    // A time interval equal to this fixed label is stored as "-1" with the dot
                    // hidden; any other interval string is sent verbatim with the dot shown.
                    if ("\u4e0d\u9650".equals(sendTime.time_intervel)) {
                        send_time = "-1";
                        iv_dian_time.setVisibility(View.GONE);
                    } else {
                        send_time = sendTime.time_intervel;
                        iv_dian_time.setVisibility(View.VISIBLE);
                    }
                }
                // 请求列表
                mCommonParamBean.page_index = 1;
                requestDataFromServer();
            }
        });
    }

    /**
     * Builds a fresh full-screen, focusable popup on every call. The calendar fills itself in
     * loadComplete from the current bounds and date. A date tap clears the filters, dismisses the
     * popup, scrolls the date strip to the same day and reloads page 1.
     */
    private void showCalendar() {
        if (customCalendarView != null) {
            customCalendarView = null;
        }
        //获取LayoutInflater实例
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_calendar, null);
        //创建CustomCalendarView对象
        customCalendarView = view.findViewById(R.id.customCalendarView);
        // Care mode also switches the close icon below.
        customCalendarView.setIsCareMode(GlobalData.getInstance().getDisplayMode());

        ImageView iv_close = view.findViewById(R.id.iv_close);
        if (GlobalData.getInstance().getDisplayMode()) {
            iv_close.setImageResource(R.mipmap.icon_care_mode_dialog_close);
        }
        iv_close.setOnClickListener(v -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });

        customCalendarView.setCalendarViewAction(new CustomCalendarView.CalendarViewAction() {
            @Override
            public void itemOnClick(Date mDate) {
                clearWhere();
                popupWindow.dismiss();
                mCalendarNavView.scrollXByDate(mDate, GlobalData.getInstance().getGradientDrawable());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                mCurrentDate = sdf.format(mDate);
                mCommonParamBean.page_index = 1;
                refreshData();
            }

            @Override
            public void loadComplete() {
                customCalendarView.initCalendar(mMinData, mMaxData, mCurrentDate, GlobalData.getInstance().getThemeColor());
            }
        });

        if (popupWindow != null) {
            popupWindow = null;
        }

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        ImageView iv_triangle = view.findViewById(R.id.iv_triangle);

        // The placeholder's height equals the top bar plus the date strip, so with the popup
        // anchored at the top of the window the calendar starts below both; a 48 px bar and a 60
        // px strip give 108 px.
        LinearLayout ll_placeholder = view.findViewById(R.id.ll_placeholder);
        LinearLayout.LayoutParams layoutParamsFF = (LinearLayout.LayoutParams) ll_placeholder.getLayoutParams();
        layoutParamsFF.height = rl_nav.getHeight() + ff_calendar.getHeight();
        ll_placeholder.setLayoutParams(layoutParamsFF);

        popupWindow.showAtLocation(ll_calendar_layout, Gravity.TOP, 0, 0);
    }

    private void requestDataFromServer() {
        int onLineType = 1;
        // A non-empty rebook order id selects the rebook list request, online type 2, which also
        // carries the trip type, round type and first-trip class data. Otherwise type 1 uses the
        // plain list request.
        if(rebook_order_id != null && !"".equals(rebook_order_id)){
            onLineType = 2;
        }

        // Both branches share buildClassesListCallback, pass the filters as they stand (null when
        // unset) and send "" for a null start area.
        InterCityCarTask task = new InterCityCarTask(this.getClass().getSimpleName());
        if(onLineType == 2){
            // The rebook request carries the logged-in user's id, or null without login info; the
            // literal null and 0 arguments are passed unchanged on every rebook request.
            String userId = GlobalData.getInstance().getLoginUserInfo() != null
                    ? GlobalData.getInstance().getLoginUserInfo().user_id : null;
            task.getRoundTripClassesList(line_sub_id,
                    mStartArea == null ? "" : mStartArea.id,
                    mArrivedArea.id == null ? "" : mArrivedArea.id,
                    mCurrentDate, get_on_site_id, get_down_site_id,
                    send_time, onLineType,
                    userId,
                    rebook_order_id,
                    mTripType,
                    mRebookRoundType,
                    mRebookFirstClassId,
                    null,
                    null,
                    mRebookFirstClassSendTime,
                    0,
                    null,
                    null,
                    mCommonParamBean,
                    buildClassesListCallback());
        }else {
            task.getClassesList(line_sub_id, mStartArea == null ? "" :
                            mStartArea.id,
                    mArrivedArea.id == null ? "" : mArrivedArea.id,
                    mCurrentDate, get_on_site_id,
                    get_down_site_id, send_time,onLineType,
                    mCommonParamBean, buildClassesListCallback());
        }

    }

    /**
     * 请求班次列表回调函数
     *
     * @return 回调函数
     */
    private ResponseCallback<BaseResponse<StrokeBean>> buildClassesListCallback() {
        // One callback shape serves refresh, load-more and filter requests. The value of
        // page_index when the response arrives decides whether the list is replaced or appended.
        return new ResponseCallback<BaseResponse<StrokeBean>>() {
            @Override
            public void onStart(int requestId) {
            }

            // Ends both spinners whichever action started the request, then refreshes the charter
            // and express banners, so the banners follow every list request that reaches onFinish.
            @Override
            public void onFinish(int requestId) {
                dismissProgressDialog();
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();

                //获取线路包车信息/拼件信息
                getLineCharterInfo();
            }

            @Override
            public void onError(ResponseException mError, int requestId) {
                // Steps back a failed load-more so the next scroll retries the same page: from
                // page 3 a failure returns to 2, and the next load-more asks for 3 again. Page 1
                // is never decremented.
                if (mCommonParamBean.page_index > 1) {
                    mCommonParamBean.page_index--;
                }
                showToast(mError.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<StrokeBean> response, int requestId) {
                // On page 1 the old rows are dropped, and the first class's booking_mode decides
                // the filter bar: mode 2 hides it, any other mode shows it.
                if (mCommonParamBean.page_index == 1) {
                    mAdapter.getList().clear();
                    if (response != null && response.result != null && response.result.size() >= 0) {
                        GlobalData.getInstance().getIntercityGuideFlags();
                        if (response.result.size() > 0) {
                            StrokeBean strokeBean = response.result.get(0);
                            if (strokeBean != null && strokeBean.booking_mode == 2) {
                                ll_where.setVisibility(View.GONE);
                            } else {
                                ll_where.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                // The empty view appears only for an empty first page; an empty later page keeps
                // the existing rows visible.
                if (mCommonParamBean.page_index == 1 && (response == null || response.result == null || response.result.size() == 0)) {
                    ll_empty.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                }
                // Load-more stays enabled after every success, even when a page returns nothing.
                mRecyclerView.setLoadingMoreEnabled(true);
                if (response != null && response.result != null) {
                    mAdapter.addList(response.result);
                }
                mAdapter.notifyDataSetChanged();
            }

        };
    }

    /*
    获取线路包车信息/拼件信息
     */
    private void getLineCharterInfo() {
        // Chooses the banner layout from the line's two operating flags. Both set to 1 shows the
        // charter and express short images side by side, express only shows the long express
        // image, charter only shows the long charter image, and any other pair hides the whole
        // business area. Each card becomes visible only when its image URL exists in the system
        // image config, and failures leave the banners as they were.
        InterCityCarTask task = new InterCityCarTask(this.getClass().getSimpleName());
        task.getLineOperatingInfo(mStartArea == null ? "" :
                        mStartArea.id,
                mArrivedArea != null ? mArrivedArea.id : "",
                new ResponseCallback<BaseResponse<StrokeBean>>() {
                    @Override
                    public void onStart(int requestId) {

                    }

                    @Override
                    public void onFinish(int requestId) {
                    }

                    @Override
                    public void onError(ResponseException mError, int requestId) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<StrokeBean> response, int requestId) {
                        final StrokeBean strokeBean = response.getResult();
                        // Both services: the charter card uses a vertical inner layout, and the
                        // express card gets a 10 dp left margin to sit beside it.
                        if (strokeBean.express_operating_status == 1 && strokeBean.charter_operating_status == 1) {
                            iv_cjss_logo.setImageResource(R.mipmap.icon_cj_bclb_cjss_bj);
                            ImagesConfigResult imagesConfigResult = GlobalData.getInstance().getSystemImage();
                            tv_charter_phone.setText(strokeBean.charter_phone);
                            if (imagesConfigResult != null && imagesConfigResult.charter_car_entry_short_img_url != null) {
                                GlideUtils.loadImage(ClassesListActivity.this, imagesConfigResult.charter_car_entry_short_img_url, iv_charter_bg);
                                ll_ll_charter_l.setOrientation(LinearLayout.VERTICAL);
                                ll_charter.setVisibility(View.VISIBLE);
                                ll_charter.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startPhoneActivity(strokeBean.charter_phone);
                                    }
                                });
                            }
                            if (imagesConfigResult != null && imagesConfigResult.express_entry_short_img_url != null) {
                                GlideUtils.loadImage(ClassesListActivity.this, imagesConfigResult.express_entry_short_img_url, iv_cjss_logo);
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_cjss.getLayoutParams();
                                // DisplayUtil converts 10 dp to pixels for the current screen
                                // density.
                                params.setMargins(DisplayUtil.dip2px(getActivity(), 10.0F), 0, 0, 0);
                                ll_cjss.setLayoutParams(params);
                                ll_cjss.setVisibility(View.VISIBLE);
                                ll_cjss.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(ClassesListActivity.this, ExpressMainActivity.class);
                                        intent.putExtra("mStartArea",mStartArea);
                                        intent.putExtra("mArrivedArea",mArrivedArea);
                                        startActivityWithAnim(intent, false);
                                    }
                                });
                                ll_business.setVisibility(View.VISIBLE);
                            }
                        } else if (strokeBean.express_operating_status == 1 && strokeBean.charter_operating_status == 0) {
                            // Express only: the charter card is hidden, and the express card spans
                            // the row with no margin.
                            ll_charter.setVisibility(View.GONE);
                            iv_cjss_logo.setImageResource(R.mipmap.icon_cj_bclb_cjss_bj_c);
                            ImagesConfigResult imagesConfigResult = GlobalData.getInstance().getSystemImage();

                            if (imagesConfigResult != null && imagesConfigResult.express_entry_long_img_url != null) {
                                GlideUtils.loadImage(ClassesListActivity.this, imagesConfigResult.express_entry_long_img_url, iv_cjss_logo);
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_cjss.getLayoutParams();
                                params.setMargins(0, 0, 0, 0);
                                ll_cjss.setLayoutParams(params);
                                ll_cjss.setVisibility(View.VISIBLE);
                                ll_cjss.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent intent = new Intent(ClassesListActivity.this, ExpressMainActivity.class);
                                        intent.putExtra("mStartArea",mStartArea);
                                        intent.putExtra("mArrivedArea",mArrivedArea);
                                        startActivityWithAnim(intent, false);
                                    }
                                });
                                ll_business.setVisibility(View.VISIBLE);
                            }
                        } else if (strokeBean.express_operating_status == 0 && strokeBean.charter_operating_status == 1) {
                            // Charter only: the long charter image with a horizontal inner layout,
                            // and the express card is hidden.
                            ImagesConfigResult imagesConfigResult = GlobalData.getInstance().getSystemImage();

                            if (imagesConfigResult != null && imagesConfigResult.charter_car_entry_long_img_url != null) {
                                GlideUtils.loadImage(ClassesListActivity.this, imagesConfigResult.charter_car_entry_long_img_url, iv_charter_bg);
                                tv_charter_phone.setText(strokeBean.charter_phone);
                                ll_ll_charter_l.setOrientation(LinearLayout.HORIZONTAL);
                                ll_charter.setVisibility(View.VISIBLE);
                                ll_charter.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startPhoneActivity(strokeBean.charter_phone);
                                    }
                                });
                                ll_cjss.setVisibility(View.GONE);
                                ll_business.setVisibility(View.VISIBLE);
                            }

                        } else {
                            ll_business.setVisibility(View.GONE);

                        }
                    }
                });
    }

    /**
     * Airport-line classes (booking_mode 2) open the airport ticket flow, but only when this is
     * not a rebook. Any non-empty rebook order id sends even an airport class through the
     * class-detail request below.
     */
    final void getDataFromServer(StrokeBean strokeBean) {
        if(strokeBean.booking_mode == 2 && (rebook_order_id == null || "".equals(rebook_order_id))){
            //机场班线且非改签时进入机场班线购票流程
            Intent intent = ClassesInfoAirportLineActivity.getJumpIntent(getActivity(),
                    mStartArea,
                    mArrivedArea,
                    mCurrentDate,
                    strokeBean.business_mode,
                    rebook_order_id, strokeBean.special_offer_status);
            startActivityWithAnim(intent, false);
        }else {
            // Every other class fetches the class detail first, so the chosen sites can be checked
            // against its site list before any screen opens.
            new InterCityCarTask(ClassesInfoActivity.class.getSimpleName())
                    .getClassInfo(strokeBean.classes_id,
                            GlobalData.getInstance().getUserId(),
                            new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {
                                @Override
                                public void onError(ResponseException e, int requestId) {
                                    super.onError(e, requestId);
                                }

                                @Override
                                public void onSuccess(BaseResponse<ClassesInfoResult> response, int requestId) {
                                    // A null response or result opens nothing.
                                    if (response == null) {
                                        return;
                                    }
                                    ClassesInfoResult infoResult = response.getResult();
                                    if (infoResult == null) {
                                        return;
                                    }
                                    // When the chosen boarding site is listed as site_type 1 with
                                    // buy_status 0, or the alighting site as site_type 2 with
                                    // buy_status 0, a sold-out toast is shown and no screen opens.
                                    // With get_on_site_id "12" and site 12 listed as type 1 with
                                    // buy_status 0, the toast appears.
                                    if (get_on_site_id != null) {
                                        for (SiteResult siteResult : infoResult.site_list) {
                                            if (get_on_site_id.equals(siteResult.site_id) && siteResult.buy_status == 0 && siteResult.site_type == 1) {
                                                showSellOutTip();
                                                return;
                                            }
                                        }
                                    }
                                    if (get_down_site_id != null) {
                                        for (SiteResult siteResult : infoResult.site_list) {
                                            if (get_down_site_id.equals(siteResult.site_id) && siteResult.buy_status == 0 && siteResult.site_type == 2) {
                                                showSellOutTip();
                                                return;
                                            }
                                        }
                                    }

                                    // This local hides the send_time filter field. The detail
                                    // screen gets the boarding site's own time, and only when a
                                    // boarding site was chosen and start_area_type is 1; with
                                    // several matching entries the last one wins, and otherwise
                                    // null is passed.
                                    String send_time = null;
                                    // 并且是选择站点才传递
                                    if (get_on_site_id != null && infoResult.start_area_type.intValue() == 1) {
                                        if (infoResult.site_list != null && infoResult.site_list.size() > 0) {
                                            for (SiteResult siteResult : infoResult.site_list) {
                                                if (siteResult.site_type == 1 && siteResult.site_id.equals(get_on_site_id)) {
                                                    send_time = siteResult.send_time;
                                                }
                                            }
                                        }
                                    }
                                    Intent intent = ClassesInfoActivity.getJumpIntent(mRemark, rebook_order_id, getActivity(),
                                            strokeBean.classes_id,
                                            null,
                                            mStartArea,
                                            mArrivedArea,
                                            get_on_site_id,
                                            get_down_site_id,
                                            send_time,
                                            infoResult.is_required_flight_no,
                                            infoResult.flight_no,
                                            strokeBean.booking_mode, 0, 1,
                                            mCurrentDate,
                                            1);
                                    // The trip type is added as an extra alongside the jump
                                    // intent's own arguments.
                                    intent.putExtra("trip_type",mTripType);
                                    startActivityWithAnim(intent, false);
                                }
                            });
        }
    }

    /**
     * 显示售罄提示
     */
    private void showSellOutTip() {
        // Shown from both site checks in getDataFromServer.
        showToast("\u8be5\u73ed\u6b21\u5df2\u7ecf\u552e\u7f44!");
    }

    /**
     * 获取班次的筛选条件
     */
    private void httpGetClassesFilterCondition() {
       // Uses the filter conditions only to set the dots: each non-empty list sets its dot
       // INVISIBLE, keeping its layout space while showing nothing until a filter choice makes it
       // VISIBLE. An empty or failed response changes nothing.
       new InterCityCarTask(getActivity()).getClassesFilterCondition(mStartArea.id, mArrivedArea.id, mCurrentDate, new ResponseCallback<BaseResponse<FilterConditionResult>>() {
            @Override
            public void onStart(int requestId) {

            }

            @Override
            public void onSuccess(BaseResponse<FilterConditionResult> response, int requestId) {
                if (response == null || response.result == null || response.getResult() == null) {
                    return;
                }
                FilterConditionResult result = response.getResult();
                if (result.get_on_sites != null && result.get_on_sites.size() > 0) {
                    iv_dian_start.setVisibility(View.INVISIBLE);
                }
                if (result.get_down_sites != null && result.get_down_sites.size() > 0) {
                    iv_dian_end.setVisibility(View.INVISIBLE);
                }
               if (result.send_times != null && result.send_times.size() > 0) {
                    iv_dian_time.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(ResponseException mError, int requestId) {

            }

            @Override
            public void onFinish(int requestId) {

            }


        });
    }

    /**
     * Requests class times for the current areas and returns early if either area is missing. When
     * the first result string parses as a JSON object, it defaults mCurrentDate to the lower bound
     * if unset, posts message 100 to rebuild the date strip and, when isLoadClassList is true,
     * requests the list. A first string that is not a JSON object is only logged.
     */
    private void getClassesTime(boolean isLoadClassList) {
        if (mStartArea == null || mArrivedArea == null) {
            return;
        }
        new InterCityCarTask(InterCityCarFragment.class.getSimpleName()).getClassesTime(mStartArea.id, mArrivedArea.id, new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onStart(int requestId) {

            }

            @Override
            public void onFinish(int requestId) {

            }

            @Override
            public void onError(ResponseException mError, int requestId) {

            }

            @Override
            public void onSuccess(BaseResponse<String> response, int requestId) {
                if (response != null && response.result != null && response.result.size() > 0) {
                    String serverResponse = response.result.get(0);
                    try {
                        new JSONObject(serverResponse);

                        if (mCurrentDate == null) {
                            mCurrentDate = mMinData;
                        }
                        try {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(new Date());
                            calendar.add(Calendar.MONTH, 1);

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            calendar.getTime().before(sdf.parse(mMaxData));
                        } catch (Exception e) {

                        }

                        // The rebuild goes through the handler, where handleMessage runs it.
                        mHandler.sendEmptyMessage(100);

                        if (isLoadClassList) {
                            requestDataFromServer();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Message 100 rebuilds the date strip from the current bounds and date, skipped when the view
     * or either bound is null; other message codes reach only the base class.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:
                if (mCalendarNavView != null && mMinData != null && mMaxData != null) {
                    mCalendarNavView.initCalendarNav(mMinData, mMaxData, mCurrentDate, true, GlobalData.getInstance().getGradientDrawable());
                }
                break;
        }
    }
}
