/*
 * Shows the bookable trips (classes) between an airport or transport hub and an area for one
 * travel date, with division tabs, paging, boarding, alighting and time filters, and entries for
 * express and charter services. initLoad reads the route, direction (modeType), date range and
 * rebooking id from intent extras, wires the date strip, and calls initList to create the adapter
 * and the paging parameters. While isLoadData is true, onResume asks the server for the divisions,
 * the service entries and the filter options. pudClassesDivision builds one tab per division and
 * then calls refreshData, which loads page one through httpPudClassesList. modeType, division,
 * mCurrentDate, the three filter values and mCommonParamBean.page_index are shared by every
 * request, so date changes, direction swaps and filter picks update them before reloading.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.StrokeBean;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.PudClassesListParam;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.FilterConditionResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ImagesConfigResult;
import com.solraro.mifengtech.mmyueche.user.model.response.PudBaseResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.InterCityCarFragment;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.bc.BcMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.express.ExpressMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivityBc;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.LineApplyActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter.ClassesListAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog.InterCityConditionScreeningAirportDialog;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AirPortClassesListActivity extends DefaultActivity {
    private ClassesListAdapter mAdapter;//adapter

    @BindView(R.id.recycler_view)
    XRecyclerViewInterCity mRecyclerView;

    @BindView(R.id.mCalendarNavView)
    CalendarNavView mCalendarNavView;
    @BindView(R.id.iv_calendar_indicate)
    ImageView iv_calendar_indicate;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    @BindView(R.id.tv_stroke_start_city)
    TextView mStartCityTv;
    @BindView(R.id.tv_stroke_end_city)
    TextView mEndCityTv;

    //起点终点筛选
    @BindView(R.id.iv_dian_start)
    ImageView iv_dian_start;
    @BindView(R.id.iv_dian_end)
    ImageView iv_dian_end;
    @BindView(R.id.iv_dian_time)
    ImageView iv_dian_time;

    /**
     * Paging state shared by refreshData, load-more and the filter dialog. Its page_index is 1 for
     * the first page. It is created at the end of initList, so no list request may run before
     * initList.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;//RequestCommonParamBean
    /**
     * Selected travel date as "yyyy-MM-dd". It starts from the intent extra, is rewritten by the
     * date strip and the popup calendar, and is sent with the division, list and filter requests.
     */
    private String mCurrentDate;

    //mode_type
    @BindView(R.id.ll_mode_type)
    LinearLayout ll_mode_type;

    @BindView(R.id.ll_cjss)
    LinearLayout ll_cjss;
    @BindView(R.id.ll_ll_charter_l)
    LinearLayout ll_ll_charter_l;
    @BindView(R.id.ll_business)
    LinearLayout ll_business;
    @BindView(R.id.iv_cjss_logo)
    ImageView iv_cjss_logo;
    @BindView(R.id.iv_charter_bg)
    ImageView iv_charter_bg;
    @BindView(R.id.tv_charter_phone)
    TextView tv_charter_phone;

    /**
     * Direction code sent with every request. The swap button flips 1 and 2, or 3 and 4; any other
     * value stays as it is.
     */
    private int modeType = 1;
    /**
     * Division of the selected tab. It is taken from the first division returned and changed by
     * tab clicks. A value of -1 makes httpPudClassesList and the date strip skip loading.
     */
    private int division = 1;
    /**
     * Handed as the remark argument to both detail-screen intents; this class never assigns it
     * after its null start.
     */
    private String mRemark = null;

    @BindView(R.id.tv_stroke_endorse)
    TextView tv_stroke_endorse;

    private String rebook_order_id;//改签订单id

    /**
     * Hub and area identifiers from the intent, sent unchanged with every request and passed on to
     * the detail screens.
     */
    private String transport_hub_sn;
    private String area_id;
    /**
     * Bounds of the selectable date range in "yyyy-MM-dd" form. initLoad may push mMaxData later,
     * and both bounds feed the date strip and the popup calendar.
     */
    private String mMinData;
    private String mMaxData;
    @BindView(R.id.iv_stroke_line)
    ImageView iv_stroke_line;
    /**
     * Active filters for departure time slot, boarding site and alighting site. Null means unset,
     * and the filter dialog may store "-1". clearWhere resets all three to null.
     */
    private String send_time = null;
    private String get_on_site_id = null;
    private String get_down_site_id = null;
    /**
     * Full place names. The header TextViews may hold shortened copies, so these are what the swap
     * exchanges and what the detail and apply screens receive.
     */
    private String start_name;
    private String end_name;
    private String line_sub_id;

    @BindView(R.id.ff_calendar)
    FrameLayout ff_calendar;
    /**
     * Rebuilt on each showCalendar call and dismissed by its close button or a date pick.
     */
    PopupWindow popupWindow;
    CustomCalendarView customCalendarView;
    @BindView(R.id.ll_calendar_layout)
    LinearLayout ll_calendar_layout;
    @BindView(R.id.rl_nav)
    RelativeLayout rl_nav;

    @BindView(R.id.ll_charter)
    FrameLayout ll_charter;

    @BindView(R.id.ll_where)
    LinearLayout ll_where;

    @Override
    public int getLayoutId() {
        return R.layout.activity_classes_list_layout_airport;
    }

    /**
     * Reads all route and date extras, fills the header, then sets up the date strip and the list.
     */
    @Override
    public void initLoad() {
        // Defaults to 1 when the extra is missing.
        modeType = getIntent().getIntExtra("modeType", 1);
        rebook_order_id = getIntent().getStringExtra("rebook_order_id");
        line_sub_id = getIntent().getStringExtra("line_sub_id");
        transport_hub_sn = getIntent().getStringExtra("transport_hub_sn");
        area_id = getIntent().getStringExtra("area_id");
        mCurrentDate = getIntent().getStringExtra("mCurrentDate");
        mMinData = getIntent().getStringExtra("mMinData");
        mMaxData = getIntent().getStringExtra("mMaxData");

        start_name = getIntent().getStringExtra("start_name");
        end_name = getIntent().getStringExtra("end_name");

        // Names longer than six characters are cut to six plus "...", so a ten-character name
        // shows as its first six characters and three dots. Null or short names are shown as they
        // are.
        if (start_name != null && start_name.length() > 6) {
            mStartCityTv.setText(start_name.substring(0, 6) + "...");
        } else {
            mStartCityTv.setText(start_name);
        }
        if (end_name != null && end_name.length() > 6) {
            mEndCityTv.setText(end_name.substring(0, 6) + "...");
        } else {
            mEndCityTv.setText(end_name);
        }
        // A non-empty rebooking order id shows the rebooking tag and disables the direction swap
        // button, so the route cannot be reversed while rebooking.
        if (rebook_order_id != null && !"".equals(rebook_order_id)) {
            tv_stroke_endorse.setVisibility(View.VISIBLE);
            iv_stroke_line.setImageResource(R.mipmap.icon_zhuanhuan_no);
            iv_stroke_line.setEnabled(false);
        }

        // Widens the upper date bound to at least two months from today. If today plus two months
        // is on or after mMaxData, that day replaces it: a bound one month ahead becomes two
        // months ahead, while a bound three months ahead stays. A null or unparsable mMaxData
        // throws inside the try and is left unchanged.
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.MONTH, 2);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            if (!calendar.getTime().before(format.parse(mMaxData))) {
                mMaxData = format.format(calendar.getTime());
            }
        } catch (Exception e) {

        }
        // The date strip is set up only after the bound has been adjusted, since it receives
        // mMinData and mMaxData here.
        mCalendarNavView.initCalendarNav(mMinData, mMaxData, mCurrentDate, true, GlobalData.getInstance().getGradientDrawable());
        // A date picked on the strip is recorded even when division is -1. Only when division is
        // not -1 does it clear the filters of the previous date, re-enable onResume reloads and
        // reload the divisions.
        mCalendarNavView.setCalendarNavViewAction(date -> {
            if (date == null) {
                return;
            }
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

            mCurrentDate = sdf2.format(date);
            if (division == -1) {
                return;
            }
            clearWhere();

            isLoadData = true;
            pudClassesDivision();
        });
        // initList creates mCommonParamBean, which every list request reads.
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reruns all three requests unless a single division-2 result
        // has sent the user to another screen. The list itself reloads through pudClassesDivision.
        if (isLoadData) {
            pudClassesDivision();
            getLineCharterInfo();
            httpGetClassesFilterCondition();
        }
    }

    @OnClick({R.id.iv_stroke_line, R.id.ll_start_layout, R.id.ll_end_layout, R.id.ll_time_layout, R.id.iv_stroke_back, R.id.ll_calendar_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_stroke_back:
                finishWithAnim();
                break;
            case R.id.iv_stroke_line:
                // Swapping direction first clears the filters, since their site ids belong to the
                // old direction.
                clearWhere();
                //转换出发地目的地
                String start = mStartCityTv.getText().toString();
                String end = mEndCityTv.getText().toString();

                if (end != null && end.length() > 6) {
                    mStartCityTv.setText(end.substring(0, 6) + "...");
                } else {
                    mStartCityTv.setText(end);
                }
                if (start != null && start.length() > 6) {
                    mEndCityTv.setText(start.substring(0, 6) + "...");
                } else {
                    mEndCityTv.setText(start);
                }
                // Reverses the direction code: 1 and 2 swap, 3 and 4 swap.
                if (modeType == 1) {
                    modeType = 2;
                } else if (modeType == 2) {
                    modeType = 1;
                } else if (modeType == 3) {
                    modeType = 4;
                } else if (modeType == 4) {
                    modeType = 3;
                }
                // The full names are swapped separately so intents still get untruncated names.
                String tmpName = start_name;
                start_name = end_name;
                end_name = tmpName;
                // Re-enables onResume reloads, then refetches the service entries and the
                // divisions, which in turn reload the list. The filter options are not refetched
                // here.
                isLoadData = true;
                getLineCharterInfo();
                pudClassesDivision();

                break;
            case R.id.ll_calendar_layout:
                showCalendar();
                break;
            // Each filter tap logs an analytics event, then opens the dialog with its type: 1
            // boarding, 2 alighting, 3 departure time.
            case R.id.ll_start_layout://出发地
                UMengUtils.UMengEventClick("出发地筛选", "班次列表", "底部");
                showInterCityConditionScreeningDialog(1);
                break;
            case R.id.ll_end_layout://到达地
                UMengUtils.UMengEventClick("到达地筛选", "班次列表", "底部");
                showInterCityConditionScreeningDialog(2);
                break;
            case R.id.ll_time_layout://出发时间
                UMengUtils.UMengEventClick("出发时间筛选", "班次列表", "底部");
                showInterCityConditionScreeningDialog(3);
                break;
            default:
                break;
        }
    }

    /**
     * Sets up a vertical list with an empty adapter and routes reserve, apply and item taps
     * through LoginUtil. It also wires pull-to-refresh and load-more, and finally creates the
     * paging parameters.
     */
    private void initList() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new ClassesListAdapter(getActivity(), new ArrayList<>());
        mAdapter.setClassesListAdapterCallback(new ClassesListAdapter.ClassesListAdapterCallback() {
            @Override
            public void reserve(StrokeBean strokeBean) {
                // LoginUtil.clear() runs before each registration, and the booking work is
                // deferred to the onlogin callback.
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {

                        // getDataFromServer ignores classes whose booking_mode is not 1 or 3.
                        getDataFromServer(strokeBean);
                    }
                }, AirPortClassesListActivity.this);
            }

            @Override
            public void applyClasses(StrokeBean strokeBean) {
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {
                        Intent intent = new Intent(AirPortClassesListActivity.this, LineApplyActivity.class);
                        Bundle bundle = new Bundle();
                        // Writes the full start and end names into the bean before it is
                        // serialized into the LineApplyActivity intent, along with the selected
                        // date as sendDate.
                        strokeBean.start_area_name = start_name;
                        strokeBean.arrive_area_name = end_name;
                        bundle.putSerializable("StrokeBean", strokeBean);
                        intent.putExtra("sendDate", mCurrentDate);
                        intent.putExtras(bundle);
                        startActivityWithAnim(intent, false);
                    }
                }, AirPortClassesListActivity.this);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((view, bean) -> {
            // Stopped or sold-out classes ignore taps.
            if (bean.isStopClasses() || bean.isSellOut()) {//停运或售罄
                return;
            }
            LoginUtil.clear();
            LoginUtil.setIlogin(new LoginUtil.ILogin() {
                @Override
                public void onlogin() {
                    getDataFromServer(bean);
                }
            }, AirPortClassesListActivity.this);

        });
        // Pull-to-refresh reloads page one with the current division and filters.
        mRecyclerView.setLoadingListener(new XRecyclerViewInterCity.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Load-more advances the page before requesting. httpPudClassesList steps it back
                // on error, so the same page is asked for again.
                mCommonParamBean.page_index++;
                httpPudClassesList();
            }
        });
        // Must exist before any refresh or load-more, since both callbacks read it.
        mCommonParamBean = CommonUtils.createCommonParam();
    }

    /**
     * refresh Data
     */
    public void refreshData() {
        // Resets to page one and shows the progress dialog, which the list request's onFinish
        // dismisses.
        mCommonParamBean.page_index = 1;
        showProgressDialog();
        httpPudClassesList();
    }

    private boolean isLoadData = true;

    /**
     * 获取班次模式
     */
    private void pudClassesDivision() {
        // Removes the old tabs and dividers first, so repeated calls do not stack duplicates.
        ll_mode_type.removeAllViews();
        InterCityCarTask interCityCarTask = new InterCityCarTask(InterCityCarFragment.class.getSimpleName());
        // Asks for the divisions offered for the current direction, hub, area, date and sub-line.
        interCityCarTask.pudClassesDivision(modeType, transport_hub_sn, area_id, mCurrentDate, line_sub_id, new ResponseCallback<BaseResponse<PudBaseResult>>() {
            @Override
            public void onSuccess(BaseResponse<PudBaseResult> response, int id) {
                List<PudBaseResult> pudBaseResultList = response.result;

                if (pudBaseResultList != null && pudBaseResultList.size() > 0) {

                    int count = pudBaseResultList.size();


                    // A single division-2 result leaves nothing to choose, so onResume reloads
                    // stop. Through LoginUtil the user goes to BcMainActivity when bc_mode is 2,
                    // or otherwise to the ClassesInfoActivityBc screen built from the shown names.
                    // The tabs and the list are still built below.
                    if (count == 1 && pudBaseResultList.get(0).division == 2) {
                        isLoadData = false;
                        LoginUtil.clear();
                        LoginUtil.setIlogin(new LoginUtil.ILogin() {
                            @Override
                            public void onlogin() {
                                if (pudBaseResultList.get(0).bc_mode == 2) {
                                    Intent intent = new Intent(getActivity(), BcMainActivity.class);
                                    intent.putExtra("serviceCompanySn", pudBaseResultList.get(0).service_company_sn);
                                    startActivityWithAnim(intent, true);
                                } else {
                                    SelectCityResult objStart = new SelectCityResult();
                                    objStart.name = mStartCityTv.getText().toString();
                                    SelectCityResult objArrive = new SelectCityResult();
                                    objArrive.name = mEndCityTv.getText().toString();
                                    startActivityWithAnim(ClassesInfoActivityBc.getJumpIntentBc(mRemark, rebook_order_id, getActivity(), objStart, objArrive, transport_hub_sn, area_id, 1, 3, modeType, mCurrentDate, line_sub_id), true);
                                }
                            }
                        }, getActivity());
                    }
                    for (int i = 0; i < pudBaseResultList.size(); i++) {

                        PudBaseResult pudBaseResult = pudBaseResultList.get(i);
                        // Stores the position in the result so tab clicks can match each tagged
                        // view to its place.
                        pudBaseResult.index = i;
                        if (i == 0) {
                            // The first division becomes the active one, matching the first tab's
                            // selected style applied below.
                            division = pudBaseResult.division;
                        }
                        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.include_airport_classeslist_mode_item, null);
                        // The tag lets click handlers tell tab views from divider lines, which
                        // carry no tag.
                        mView.setTag(pudBaseResult);
                        int finalI = i;
                        mView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginUtil.clear();
                                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                                    @Override
                                    public void onlogin() {
                                        // A division-2 tab opens the same screens as the
                                        // single-result case instead of filtering the list. Any
                                        // other division becomes active, is restyled as selected
                                        // and reloads page one.
                                        if (pudBaseResultList.get(finalI).division == 2) {
                                            if (pudBaseResultList.get(finalI).bc_mode == 2) {
                                                Intent intent = new Intent(getActivity(), BcMainActivity.class);
                                                intent.putExtra("serviceCompanySn", pudBaseResultList.get(finalI).service_company_sn);
                                                startActivityWithAnim(intent, true);
                                            } else {
                                                SelectCityResult objStart = new SelectCityResult();
                                                objStart.name = mStartCityTv.getText().toString();
                                                SelectCityResult objArrive = new SelectCityResult();
                                                objArrive.name = mEndCityTv.getText().toString();
                                                startActivityWithAnim(ClassesInfoActivityBc.getJumpIntentBc(mRemark, rebook_order_id, getActivity(), objStart, objArrive, transport_hub_sn, area_id, 1, 3, modeType, mCurrentDate, line_sub_id), false);

                                            }

                                        } else {


                                            //动态改Ui,选中效果
                                            division = pudBaseResultList.get(finalI).division;
                                            // With two tabs, the clicked one gets the theme colour
                                            // and white text, and the other gets a white
                                            // background and black text. The (5,0,0,5) and
                                            // (0,5,5,0) argument sets stay tied to positions 0 and
                                            // 1.
                                            if (count == 2) {
                                                int childCount = ll_mode_type.getChildCount();
                                                for (int i = 0; i < childCount; i++) {
                                                    View childAt = ll_mode_type.getChildAt(i);
                                                    // Only tagged children are tabs; the instanceof
                                                    // check skips anything else in the row.
                                                    if (childAt.getTag() != null && childAt.getTag() instanceof PudBaseResult) {
                                                        PudBaseResult childPudBase = (PudBaseResult) childAt.getTag();
                                                        View ll_tabitem = childAt.findViewById(R.id.ll_tabitem);

                                                        TextView tv_title = ll_tabitem.findViewById(R.id.tv_title);
                                                        TextView tv_price = ll_tabitem.findViewById(R.id.tv_price);


                                                        if (childPudBase.index == finalI) {
                                                            tv_title.setTextColor(Color.parseColor("#FFFFFF"));
                                                            tv_price.setTextColor(Color.parseColor("#FFFFFF"));
                                                            if (finalI == 0) {
                                                                ll_tabitem.setBackground(GlobalData.getInstance().getGradientDrawable(5, 0, 0, 5, GlobalData.getInstance().getThemeColor()));
                                                            } else if (finalI == 1) {
                                                                ll_tabitem.setBackground(GlobalData.getInstance().getGradientDrawable(0, 5, 5, 0, GlobalData.getInstance().getThemeColor()));
                                                            }

                                                        } else {
                                                            tv_title.setTextColor(Color.parseColor("#000000"));
                                                            tv_price.setTextColor(Color.parseColor("#000000"));
                                                            if (childPudBase.index == 0) {
                                                                ll_tabitem.setBackground(GlobalData.getInstance().getGradientDrawable(5, 0, 0, 5, "#FFFFFF"));
                                                            } else if (childPudBase.index == 1) {
                                                                ll_tabitem.setBackground(GlobalData.getInstance().getGradientDrawable(0, 5, 5, 0, "#FFFFFF"));
                                                            }
                                                        }
                                                    }
                                                }
                                            } else if (count == 3) {
                                                //改各选项的背景
                                                int childCount = ll_mode_type.getChildCount();
                                                // With three tabs the row holds tab, line, tab,
                                                // line, tab. The loop visits all five children and
                                                // restyles only the tagged ones, and the middle tab
                                                // uses the all-zero argument set.
                                                for (int i = 0; i < childCount; i++) {
                                                    View childAt = ll_mode_type.getChildAt(i);
                                                    if (childAt.getTag() != null && childAt.getTag() instanceof PudBaseResult) {
                                                        View ll_tabitem = childAt.findViewById(R.id.ll_tabitem);
                                                        PudBaseResult childPudBase = (PudBaseResult) childAt.getTag();
                                                        TextView tv_title = ll_tabitem.findViewById(R.id.tv_title);
                                                        TextView tv_price = ll_tabitem.findViewById(R.id.tv_price);

                                                        if (childPudBase.index == finalI) {

                                                            tv_title.setTextColor(Color.parseColor("#FFFFFF"));
                                                            tv_price.setTextColor(Color.parseColor("#FFFFFF"));
                                                            if (childPudBase.index == 0) {
                                                                ll_tabitem.setBackground(GlobalData.getInstance().getGradientDrawable(5, 0, 0, 5, GlobalData.getInstance().getThemeColor()));
                                                            }
                                                            if (childPudBase.index == 1) {
                                                                ll_tabitem.setBackground(GlobalData.getInstance().getGradientDrawable(0, 0, 0, 0, GlobalData.getInstance().getThemeColor()));
                                                            } else if (childPudBase.index == 2) {
                                                                ll_tabitem.setBackground(GlobalData.getInstance().getGradientDrawable(0, 5, 5, 0, GlobalData.getInstance().getThemeColor()));
                                                            }

                                                        } else {
                                                            tv_title.setTextColor(Color.parseColor("#000000"));
                                                            tv_price.setTextColor(Color.parseColor("#000000"));
                                                            if (childPudBase.index == 0) {
                                                                ll_tabitem.setBackground(GlobalData.getInstance().getGradientDrawable(5, 0, 0, 5, "#FFFFFF"));
                                                            } else if (childPudBase.index == 1) {
                                                                ll_tabitem.setBackground(GlobalData.getInstance().getGradientDrawable(0, 0, 0, 0, "#FFFFFF"));
                                                            } else if (childPudBase.index == 2) {
                                                                ll_tabitem.setBackground(GlobalData.getInstance().getGradientDrawable(0, 5, 5, 0, "#FFFFFF"));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Reloads page one for the newly chosen division.
                                            refreshData();
                                        }
                                    }
                                }, getActivity());
                            }
                        });
                        LinearLayout ll_tabitem = mView.findViewById(R.id.ll_tabitem);

                        // Weight 1 on every tab makes them share the row's spare width equally.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        params.weight = 1;

                        mView.setLayoutParams(params);

                        TextView tv_title = mView.findViewById(R.id.tv_title);
                        tv_title.setText(pudBaseResult.division_name);
                        TextView tv_price = mView.findViewById(R.id.tv_price);
                        // Shows a starting price such as "￥128起" for a min_price of "128". An
                        // empty price hides the text but keeps its space.
                        if (!TextUtils.isEmpty(pudBaseResult.min_price)) {
                            tv_price.setText("￥" + pudBaseResult.min_price + "起");
                            tv_price.setVisibility(View.VISIBLE);
                        } else {
                            tv_price.setVisibility(View.INVISIBLE);
                        }

                        ImageView iv_th = mView.findViewById(R.id.iv_th);

                        // The iv_th badge shows only on division-3 tabs.
                        if (pudBaseResultList.get(i).division == 3) {
                            iv_th.setVisibility(View.VISIBLE);
                        } else {
                            iv_th.setVisibility(View.GONE);
                        }
                        ll_mode_type.addView(mView);


                        // A single tab is drawn as selected, but the whole mode row is hidden, so
                        // the list simply uses that division.
                        if (count == 1) {
                            //没有切换bg
                            ll_tabitem.setBackground(GlobalData.getInstance().getGradientDrawable());
                            tv_title.setTextColor(Color.parseColor("#FFFFFF"));
                            tv_price.setTextColor(Color.parseColor("#FFFFFF"));

                            ll_mode_type.setVisibility(View.GONE);
                        } else if (count == 2) {
                            // With two tabs the first starts selected; the second keeps the
                            // layout's text colours on a white background.
                            if (i == 0) {
                                ll_tabitem.setBackground(GlobalData.getInstance().getGradientDrawable(5, 0, 0, 5, GlobalData.getInstance().getThemeColor()));
                                tv_title.setTextColor(Color.parseColor("#FFFFFF"));
                                tv_price.setTextColor(Color.parseColor("#FFFFFF"));
                            } else if (i == 1) {
                                ll_tabitem.setBackground(GlobalData.getInstance().getGradientDrawable(0, 5, 5, 0, "#FFFFFF"));
                            }

                            ll_mode_type.setVisibility(View.VISIBLE);
                        } else if (count == 3) {
                            // With three tabs a divider from addLine follows the first and the
                            // second tab, giving the five-child row the click handler walks.
                            if (i == 0) {
                                ll_tabitem.setBackground(GlobalData.getInstance().getGradientDrawable(5, 0, 0, 5, GlobalData.getInstance().getThemeColor()));
                                tv_title.setTextColor(Color.parseColor("#FFFFFF"));
                                tv_price.setTextColor(Color.parseColor("#FFFFFF"));
                                ll_mode_type.addView(addLine());
                            } else if (i == 1) {
                                ll_tabitem.setBackground(GlobalData.getInstance().getGradientDrawable(0, 0, 0, 0, "#FFFFFF"));
                                ll_mode_type.addView(addLine());
                            } else if (i == 2) {
                                ll_tabitem.setBackground(GlobalData.getInstance().getGradientDrawable(0, 5, 5, 0, "#FFFFFF"));
                            }
                            ll_mode_type.setVisibility(View.VISIBLE);
                        }
                    }
                    // The list loads once per successful response, after the tabs and the division
                    // are set.
                    refreshData();

                } else {
                    // With no divisions the row is hidden, and the list reloads with whatever
                    // division was set before (1 at start).
                    ll_mode_type.setVisibility(View.GONE);
                    refreshData();
                }
            }

            @Override
            public void onError(ResponseException error, int id) {
                // A failed request only shows the server message. The tabs stay cleared and the
                // list is not reloaded.
                showToast(error.getResult_msg());
            }

            @Override
            public void onFinish(int id) {
            }

            @Override
            public void onStart(int id) {
            }
        });
    }

    /**
     * Builds a 2-pixel-wide, full-height grey divider with a 5dp top margin, placed between tabs
     * when there are three.
     */
    private View addLine() {
        View lineView = new View(getActivity());
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT);
        lineParams.setMargins(0, DisplayUtil.dip2px(getActivity(), 5), 0, 0);
        lineView.setLayoutParams(lineParams);
        lineView.setBackgroundColor(Color.parseColor("#E2E3E5"));
        return lineView;
    }


    /**
     * 机场班次列表
     */
    private void httpPudClassesList() {
        // Nothing is requested while division is -1. Otherwise it sends the direction, hub, area,
        // date, division and sub-line, plus each filter that is set.
        if (division == -1) {
            return;
        }
        PudClassesListParam mParam = new PudClassesListParam();
        mParam.type = modeType;
        mParam.transport_hub_sn = transport_hub_sn;
        mParam.area_id = area_id;
        mParam.start_date = mCurrentDate;
        mParam.division = division;
        mParam.line_sub_id = line_sub_id;

        // Site filters are sent only when non-empty and the time filter only when non-null. The
        // "-1" values the filter dialog stores pass both checks and are sent too.
        if (!TextUtils.isEmpty(get_on_site_id)) {
            mParam.get_on_site_id = get_on_site_id;
        }
        if (!TextUtils.isEmpty(get_down_site_id)) {
            mParam.get_down_site_id = get_down_site_id;
        }
        if (send_time != null) {
            mParam.send_time = send_time;
        }

        InterCityCarTask interCityCarTask = new InterCityCarTask(InterCityCarFragment.class.getSimpleName());
        interCityCarTask.pudClassesList(mParam, mCommonParamBean, new ResponseCallback<BaseResponse<StrokeBean>>() {
            @Override
            public void onSuccess(BaseResponse<StrokeBean> response, int id) {
                // Page one replaces the list; later pages append to it.
                if (mCommonParamBean.page_index == 1) {
                    mAdapter.getList().clear();
                }

                //booking_mode 机场站只用判断第一个
                if (response.result != null && response.result.size() > 0) {
                    // Only the first class decides the filter bar: booking_mode 2 hides it and any
                    // other value shows it. An empty result leaves the bar as it was.
                    StrokeBean strokeBean = response.result.get(0);
                    if (strokeBean != null && strokeBean.booking_mode == 2) {
                        ll_where.setVisibility(View.GONE);
                    } else {
                        ll_where.setVisibility(View.VISIBLE);
                    }
                }

                // The empty view appears only when page one has no classes. An empty later page
                // keeps the list visible.
                if (mCommonParamBean.page_index == 1 && (response == null || response.result == null || response.result.size() == 0)) {
                    mRecyclerView.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                // Load-more is re-enabled after every success, including an empty page.
                mRecyclerView.setLoadingMoreEnabled(true);
                if (response.result != null) {
                    mAdapter.addList(response.result);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ResponseException error, int id) {
                showToast(error.getResult_msg());
                // Steps a failed load-more back one page so the next attempt asks for it again.
                // Page one is never lowered.
                if (mCommonParamBean.page_index > 1) {
                    mCommonParamBean.page_index--;
                }
            }

            @Override
            public void onStart(int id) {
            }

            @Override
            public void onFinish(int id) {
                // Ends the progress dialog and both the refresh and load-more indicators, whatever
                // the outcome.
                dismissProgressDialog();
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * 点击item数据请求
     *
     * @param mStrokeBean
     */
    final void getDataFromServer(StrokeBean mStrokeBean) {
        if (mStrokeBean.booking_mode != 1 && mStrokeBean.booking_mode != 3) {
            return;
        }
        InterCityCarTask interCityCarTask = new InterCityCarTask(ClassesInfoActivity.class.getSimpleName());
        interCityCarTask.getClassInfo(mStrokeBean.classes_id, GlobalData.getInstance().getUserId(), new DefaultActivity.ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onError(ResponseException error, int id) {
                showToast(error.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int id) {
                // A null response or result opens nothing.
                if (response == null) {
                    return;
                }

                ClassesInfoResult result = response.getResult();
                if (result == null) {
                    return;
                }
                SelectCityResult objStart = new SelectCityResult();
                objStart.name = start_name;
                SelectCityResult objEnd = new SelectCityResult();
                objEnd.name = end_name;

                // A boarding filter whose site in this class has buy_status 0 and site_type 1
                // counts as sold out. An alighting filter is checked the same way with site_type
                // 2. Either case shows the sold-out toast and returns.
                if (get_on_site_id != null && result.site_list != null) {
                    for (SiteResult siteResult : result.site_list) {
                        if (get_on_site_id.equals(siteResult.site_id) && siteResult.buy_status == 0 && siteResult.site_type == 1) {
                            showSellOutTip();
                            return;
                        }
                    }
                }
                if (get_down_site_id != null && result.site_list != null) {
                    for (SiteResult siteResult : result.site_list) {
                        if (get_down_site_id.equals(siteResult.site_id) && siteResult.buy_status == 0 && siteResult.site_type == 2) {
                            showSellOutTip();
                            return;
                        }
                    }
                }
                // When a boarding filter is set and start_area_type is 1, the departure time of
                // the matching boarding site is passed on. Otherwise mDate stays null, and it also
                // stays null with a "-1" boarding id, which matches no site.
                String mDate = null;
                if (get_on_site_id != null && result.start_area_type == 1 && result.site_list != null && result.site_list.size() > 0) {
                    for (SiteResult siteResult : result.site_list) {
                        if (siteResult.site_type == 1) {
                            if (siteResult.site_id.equals(get_on_site_id)) {
                                mDate = siteResult.send_time;
                            }
                        }
                    }
                }
                // The detail intent gets the flight-number fields of the class, its booking mode,
                // the direction, a constant 5 and the current date, besides the names and site
                // filters.
                startActivityWithAnim(ClassesInfoActivity.getJumpIntent(mRemark, rebook_order_id, getActivity(), mStrokeBean.classes_id, null, objStart, objEnd, get_on_site_id, get_down_site_id, mDate, result.is_required_flight_no, result.flight_no, mStrokeBean.booking_mode, modeType, 5, mCurrentDate), false);
            }
        });
    }


    /**
     * Builds a fresh full-screen, focusable popup calendar. A top placeholder sized to the nav bar
     * plus the date strip makes the calendar content start below them.
     */
    private void showCalendar() {

        if (customCalendarView != null) {
            customCalendarView = null;
        }


        View view = getLayoutInflater().inflate(R.layout.dialog_calendar, null);

        customCalendarView = view.findViewById(R.id.customCalendarView);

        ImageView iv_close = view.findViewById(R.id.iv_close);

        // The close button dismisses the popup only if it is still showing.
        iv_close.setOnClickListener(v -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

        });

        customCalendarView.setCalendarViewAction(new CustomCalendarView.CalendarViewAction() {
            @Override
            public void itemOnClick(Date date) {
                // A calendar pick clears the filters, closes the popup, moves the date strip to
                // that day, resets to page one and reloads the divisions, which reload the list.
                // Unlike the strip, it does not touch isLoadData.
                clearWhere();
                popupWindow.dismiss();
                mCalendarNavView.scrollXByDate(date, GlobalData.getInstance().getGradientDrawable());
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                mCurrentDate = sdf2.format(date);
                mCommonParamBean.page_index = 1;
                pudClassesDivision();
            }

            @Override
            public void loadComplete() {
                // Once the calendar view reports it has loaded, it is given the allowed range, the
                // current date and the theme colour.
                customCalendarView.initCalendar(mMinData, mMaxData, mCurrentDate, GlobalData.getInstance().getThemeColor());
            }
        });

        if (this.popupWindow != null) {
            this.popupWindow = null;
        }

        this.popupWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);


        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        this.popupWindow.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);

        ImageView iv_triangle = view.findViewById(R.id.iv_triangle);

        LinearLayout ll_placeholder = view.findViewById(R.id.ll_placeholder);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_placeholder.getLayoutParams();
        // For example, a 48-pixel nav bar and a 60-pixel date strip give a 108-pixel placeholder.
        // The heights are read at call time, so they are zero if those views have not been laid
        // out yet.
        layoutParams.height = rl_nav.getHeight() + ff_calendar.getHeight();
        ll_placeholder.setLayoutParams(layoutParams);

        // Anchored to the calendar button at the top of the window, with no offset.
        this.popupWindow.showAtLocation(ll_calendar_layout, Gravity.TOP, 0, 0);

    }

    /**
     * 运输类型，
     * 运输枢纽id
     * 区域/车站ID，
     * 出行日期，
     */

    private void httpGetClassesFilterCondition() {
        // Asks which boarding sites, alighting sites and time slots exist for the current
        // direction, hub, area and date. Each non-empty list sets its filter dot to INVISIBLE,
        // which keeps its space; no dot is made visible here.
        InterCityCarTask interCityCarTask = new InterCityCarTask(getActivity());
        interCityCarTask.pudClassesFilterCondition(modeType, transport_hub_sn, area_id, mCurrentDate, new ResponseCallback<BaseResponse<FilterConditionResult>>() {
            @Override
            public void onError(ResponseException error, int id) {
                showToast(error.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<FilterConditionResult> response, int id) {
                if (response != null && response.result != null && response.getResult() != null) {
                    FilterConditionResult filterConditionResult = response.getResult();
                    if (filterConditionResult.get_on_sites != null && filterConditionResult.get_on_sites.size() > 0) {
                        //有上车点
                        iv_dian_start.setVisibility(View.INVISIBLE);
                    }
                    if (filterConditionResult.get_down_sites != null && filterConditionResult.get_down_sites.size() > 0) {
                        //有下车点
                        iv_dian_end.setVisibility(View.INVISIBLE);
                    }
                    if (filterConditionResult.send_times != null && filterConditionResult.send_times.size() > 0) {
                        //有时间
                        iv_dian_time.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onFinish(int id) {

            }

            @Override
            public void onStart(int id) {

            }
        });
    }


    /**
     * Resets all three filters to null and removes the dots from the layout. It is called before
     * date changes and direction swaps, whose site ids and times would no longer apply.
     */
    private void clearWhere() {
        this.get_on_site_id = null;
        this.get_down_site_id = null;
        this.send_time = null;
        iv_dian_start.setVisibility(View.GONE);
        iv_dian_end.setVisibility(View.GONE);
        iv_dian_time.setVisibility(View.GONE);
    }

    /**
     * 城际的筛选,type=1&2&3
     */
    private void showInterCityConditionScreeningDialog(int type) {
        InterCityConditionScreeningAirportDialog dialog = new InterCityConditionScreeningAirportDialog();
        Bundle bundle = new Bundle();

        bundle.putInt("type", type);
        bundle.putInt("modeType", modeType);

        bundle.putString("transport_hub_sn", transport_hub_sn);
        bundle.putString("area_id", area_id);
        bundle.putString("start_date", mCurrentDate);
        bundle.putString("get_on_site_id", get_on_site_id);
        bundle.putString("get_down_site_id", get_down_site_id);
        bundle.putString("send_time", send_time);

        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "");
        // The callback is set after show(). It receives up to three picks, and a null pick leaves
        // its filter as it was.
        dialog.setDialogCallback(new InterCityConditionScreeningAirportDialog.DialogCallback() {
            @Override
            public void selectedItem(FilterConditionResult FilterConditionResult01, FilterConditionResult FilterConditionResult02, FilterConditionResult FilterConditionResult03) {
                if (FilterConditionResult01 != null) {
                    get_on_site_id = FilterConditionResult01.id;

                    // An id of "-1" hides the dot; any other id shows it. The id is stored either
                    // way.
                    if (get_on_site_id.equals("-1")) {
                        iv_dian_start.setVisibility(View.GONE);
                    } else {
                        iv_dian_start.setVisibility(View.VISIBLE);
                    }


                }
                if (FilterConditionResult02 != null) {
                    get_down_site_id = FilterConditionResult02.id;

                    if (get_down_site_id.equals("-1")) {
                        iv_dian_end.setVisibility(View.GONE);
                    } else {
                        iv_dian_end.setVisibility(View.VISIBLE);
                    }
                }
                if (FilterConditionResult03 != null) {
                    // "不限" (no limit) is stored as "-1" and hides the dot. Any other interval is
                    // stored as is and shows it.
                    if ("不限".equals(FilterConditionResult03.time_intervel)) {
                        send_time = "-1";
                        iv_dian_time.setVisibility(View.GONE);
                    } else {
                        send_time = FilterConditionResult03.time_intervel;
                        iv_dian_time.setVisibility(View.VISIBLE);
                    }
                }
                // Any pick reloads page one with the new filters, without showing the progress
                // dialog.
                mCommonParamBean.page_index = 1;
                httpPudClassesList();
            }

        });
    }


    /**
     * 获取直通车,城配 信息
     */
    private void getLineCharterInfo() {
        ll_business.setVisibility(View.GONE);
        InterCityCarTask interCityCarTask = new InterCityCarTask(getClass().getSimpleName());
        interCityCarTask.getLineOperatingInfo(modeType, transport_hub_sn, area_id, new ResponseCallback<BaseResponse<StrokeBean>>() {
            @Override
            public void onError(ResponseException error, int id) {
                showToast(error.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<StrokeBean> response, int id) {

                StrokeBean mStrokeBean = response.getResult();

                // With both running, short images are used and the charter block is stacked
                // vertically. The charter block shows only if its short image is configured, and
                // the bar shows only if the express short image is configured.
                if (mStrokeBean.express_operating_status == 1 && mStrokeBean.charter_operating_status == 1) {
                    iv_cjss_logo.setImageResource(R.mipmap.icon_cj_bclb_cjss_bj);
                    ImagesConfigResult systemImage = GlobalData.getInstance().getSystemImage();

                    tv_charter_phone.setText(mStrokeBean.charter_phone);

                    if (systemImage != null && systemImage.charter_car_entry_short_img_url != null) {
                        GlideUtils.loadImage(AirPortClassesListActivity.this, systemImage.charter_car_entry_short_img_url, iv_charter_bg);
                        ll_ll_charter_l.setOrientation(LinearLayout.VERTICAL);
                        ll_charter.setVisibility(View.VISIBLE);
                        ll_charter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Charter taps pass the charter phone number to
                                // startPhoneActivity.
                                startPhoneActivity(mStrokeBean.charter_phone);
                            }
                        });
                    }


                    if (systemImage != null && systemImage.express_entry_short_img_url != null) {
                        GlideUtils.loadImage(AirPortClassesListActivity.this, systemImage.express_entry_short_img_url, iv_cjss_logo);
                        ll_cjss.setVisibility(View.VISIBLE);
                        ll_cjss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent mIntent = new Intent(AirPortClassesListActivity.this, ExpressMainActivity.class);
                                startActivityWithAnim(mIntent, false);
                            }
                        });
                        ll_business.setVisibility(View.VISIBLE);
                    }


                } else if (mStrokeBean.express_operating_status == 1 && mStrokeBean.charter_operating_status == 0) {
                    //城配长图
                    ll_charter.setVisibility(View.GONE);
                    // Express only: the charter block is hidden and the long express image is
                    // used. The bar shows only if that image is configured.
                    iv_cjss_logo.setImageResource(R.mipmap.icon_cj_bclb_cjss_bj_c);
                    ImagesConfigResult systemImage = GlobalData.getInstance().getSystemImage();
                    if (systemImage != null && systemImage.express_entry_long_img_url != null) {
                        GlideUtils.loadImage(AirPortClassesListActivity.this, systemImage.express_entry_long_img_url, iv_cjss_logo);
                        ll_cjss.setVisibility(View.VISIBLE);
                        ll_cjss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent mIntent = new Intent(AirPortClassesListActivity.this, ExpressMainActivity.class);
                                startActivityWithAnim(mIntent, false);
                            }
                        });
                        ll_business.setVisibility(View.VISIBLE);
                    }
                } else if (mStrokeBean.express_operating_status == 0 && mStrokeBean.charter_operating_status == 1) {
                    //直通车长图
                    ImagesConfigResult systemImage = GlobalData.getInstance().getSystemImage();

                    // Charter only: the long charter image is laid out horizontally and the
                    // express block is hidden. The bar shows only if that image is configured.
                    if (systemImage != null && systemImage.charter_car_entry_long_img_url != null) {
                        GlideUtils.loadImage(AirPortClassesListActivity.this, systemImage.charter_car_entry_long_img_url, iv_charter_bg);
                        tv_charter_phone.setText(mStrokeBean.charter_phone);
                        ll_ll_charter_l.setOrientation(LinearLayout.HORIZONTAL);
                        ll_charter.setVisibility(View.VISIBLE);
                        ll_charter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startPhoneActivity(mStrokeBean.charter_phone);
                            }
                        });
                        ll_cjss.setVisibility(View.GONE);
                        ll_business.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any other pair of statuses keeps the bar hidden.
                    ll_business.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish(int id) {
            }

            @Override
            public void onStart(int id) {
            }
        });
    }


    private void showSellOutTip() {
        showToast("该班次已经售罄!");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears LoginUtil as the screen goes away, the same call made before each login-gated
        // action registers its callback.
        LoginUtil.clear();
    }
}
