/*
 * Shows the classes running between a start site and an end site on a chosen date, loaded page by
 * page from the server into a refreshable list. initLoad reads the sites, areas, date range and
 * optional rebook order id from the launching Intent, may push the maximum date out, wires the
 * date strip and builds the list. Picking a date, swapping direction or pulling to refresh sets
 * the shared page index to 1 and calls getClassesList; load-more raises that index instead. The
 * reply callback then either replaces or appends items, depending on the index. Tapping a class
 * that is neither stopped nor sold out passes through LoginUtil before the class detail screen
 * opens.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ztc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.widget.CalendarNavView;
import com.common.core.widget.CustomCalendarView;
import com.common.core.widget.xrecyclerview.XRecyclerViewInterCity;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.StrokeBean;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 在这里让用户选班
 */
public class ZtcClassesListActivity extends DefaultActivity {
  @BindView(R.id.rl_nav) RelativeLayout rl_nav;
  @BindView(R.id.tv_start_site) TextView tv_start_site;
  @BindView(R.id.tv_end_site) TextView tv_end_site;
  @BindView(R.id.ff_calendar) FrameLayout ff_calendar;
  @BindView(R.id.ll_calendar_layout) LinearLayout ll_calendar_layout;
  @BindView(R.id.iv_calendar_indicate) ImageView iv_calendar_indicate;
  @BindView(R.id.mCalendarNavView) CalendarNavView mCalendarNavView;
  @BindView(R.id.recycler_view) XRecyclerViewInterCity mRecyclerView;
  @BindView(R.id.ll_empty) LinearLayout ll_empty;
  @BindView(R.id.tv_tips) TextView tv_tips;
  @BindView(R.id.iv_stroke_line) ImageView iv_stroke_line;
  @BindView(R.id.tv_stroke_endorse) TextView tv_stroke_endorse;
  /**
   * Its list starts empty; getClassesList clears it for page 1 and appends to it for later pages.
   */
  private ZtcClassesListAdapter mAdapter;
  public static final String DATE_DATA_KEY = "date.data.key";
  public static final String DATE_MIN_KEY = "date.min.key";
  private SiteResult startSite;
  private SiteResult endSite;
  public static final String DATE_MAX_KEY = "date.max.key";
  private String mCurrentDate;//当前选择的时间
  /**
   * Paging state shared by every list request. page_index is set to 1 for a fresh list, raised by
   * load-more and lowered again when a later page fails.
   */
  private BaseRequest.CommonParamBean mCommonParamBean;
  private SelectCityResult mStartArea;
  private SelectCityResult mEndArea;
  /**
   * Bounds of the selectable date range as yyyy-MM-dd strings, used by both the date strip and the
   * popup calendar.
   */
  private String mMinData, mMaxData;
  CustomCalendarView customCalendarView;
  PopupWindow popupWindow;
  /**
   * Non-empty only when an existing order is being rebooked. It locks the direction swap icon and
   * is passed on to the detail screen.
   */
  private String rebook_order_id;
  private String line_sub_id;
  private String mRemark = null;

  @Override public int getLayoutId() {
    return R.layout.activity_ztc_classes_list_layout;
  }

  /**
   * Reads all screen input from the Intent, so it must finish before any list request can use the
   * sites or the date.
   */
  @Override public void initLoad() {
    line_sub_id = getIntent().getStringExtra("line_sub_id");
    rebook_order_id = getIntent().getStringExtra("rebook_order_id");
    mRemark = getIntent().getStringExtra("mRemark");
    // When rebooking, the rebook label is shown and the swap icon is disabled with a different
    // image, so the direction cannot be reversed.
    if (rebook_order_id != null && !"".equals(rebook_order_id)) {
      tv_stroke_endorse.setVisibility(View.VISIBLE);
      iv_stroke_line.setImageResource(R.mipmap.icon_zhuanhuan_no);
      iv_stroke_line.setEnabled(false);
    }
    mCommonParamBean = CommonUtils.createCommonParam();

    mCurrentDate = getIntent().getStringExtra(DATE_DATA_KEY);
    mMinData = getIntent().getStringExtra(DATE_MIN_KEY);
    mMaxData = getIntent().getStringExtra(DATE_MAX_KEY);
    mStartArea = (SelectCityResult) getIntent().getSerializableExtra("mStartArea");
    mEndArea = (SelectCityResult) getIntent().getSerializableExtra("mEndArea");
    startSite = (SiteResult) getIntent().getSerializableExtra("startSite");
    endSite = (SiteResult) getIntent().getSerializableExtra("endSite");
    // Every request and the swap read site_id and site_name from both sites, so the screen closes
    // instead of loading without them.
    if (startSite == null || endSite == null) {
      finishActivity();
    } else {
      tv_start_site.setText(startSite.site_name);
      tv_end_site.setText(endSite.site_name);

      // Pushes the upper bound out to at least one month from today. If mMaxData is two weeks away
      // it becomes one month away, and if it is two months away it stays. A null or unparsable
      // mMaxData leaves it as received.
      try {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, 1);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date max_date = formatter.parse(mMaxData);
        if (!calendar.getTime().before(max_date)) {
          mMaxData = formatter.format(calendar.getTime());
        }
      } catch (Exception e) {
      }
      mCalendarNavView.initCalendarNav(mMinData, mMaxData, mCurrentDate, true,
          GlobalData.getInstance().getGradientDrawable());
      // Choosing a date on the strip reloads page 1 for that day; a null date changes nothing.
      mCalendarNavView.setCalendarNavViewAction(date -> {
        if (date == null) return;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        mCurrentDate = formatter.format(date);
        mCommonParamBean.page_index = 1;
        getClassesList();
      });
      initList();
    }
  }

  @OnClick({ R.id.iv_stroke_line, R.id.iv_stroke_back, R.id.ll_calendar_layout }) public void onClick(
      View view) {
    switch (view.getId()) {
      case R.id.iv_stroke_back:
        finishActivity();
        break;
      case R.id.iv_stroke_line:
        // isEnd is false while the 300 ms spin runs, so taps during the animation are ignored
        // rather than starting another swap.
        if (!isEnd) {
          return;
        }
        showProgressDialog();
        // Rotates from the current angle by a full turn, so each tap spins the icon once no matter
        // how often it has spun before.
        ObjectAnimator oa = ObjectAnimator.ofFloat(iv_stroke_line, "rotation",
            iv_stroke_line.getRotation() + 360f);
        oa.setDuration(300);
        oa.addListener(new AnimatorListenerAdapter() {

          @Override public void onAnimationStart(Animator animation) {
            isEnd = false;
          }

          @Override public void onAnimationEnd(Animator animation) {
            isEnd = true;
          }
        });
        oa.start();

        // 交换起点和终点
        SiteResult temp = startSite;
        startSite = endSite;
        endSite = temp;
        tv_start_site.setText(startSite.site_name);
        tv_end_site.setText(endSite.site_name);

        // The list for the reversed direction starts over at page 1. The progress dialog shown
        // above is dismissed in the request's onFinish.
        mCommonParamBean.page_index = 1;
        getClassesList();
        break;
      case R.id.ll_calendar_layout:
        showCalendar();
        break;
    }
  }

  private void initList() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    mAdapter = new ZtcClassesListAdapter(getActivity(), new ArrayList());
    mRecyclerView.setAdapter(mAdapter);
    mAdapter.setmZtcOnItemClickListener(new ZtcClassesListAdapter.ZtcOnItemClickListener() {
      @Override public void onItemClick(StrokeBean item) {
        // Stopped or sold-out classes do not react to taps.
        if (item.isStopClasses() || item.isSellOut()) return;
        LoginUtil.clear();
        // The jump to the detail screen is placed in the ILogin callback handed to LoginUtil, so
        // it runs only when that callback fires.
        LoginUtil.setIlogin(new LoginUtil.ILogin() {
          @Override public void onlogin() {
            startActivityWithAnim(
                ClassesInfoActivity.getJumpIntent(mRemark, rebook_order_id, getActivity(),
                    item.classes_id, null, mStartArea, mEndArea, startSite.site_id,
                    endSite.site_id, "", 0, null, 1, 0,
                    1, mCurrentDate, 3, startSite.site_name,
                    endSite.site_name), false);
          }
        }, ZtcClassesListActivity.this);
      }
    });
    mRecyclerView.setLoadingListener(new XRecyclerViewInterCity.LoadingListener() {
      @Override public void onRefresh() {
        mCommonParamBean.page_index = 1;

        getClassesList();
      }

      // The raised index is lowered again in onError if this page fails, so the next load-more
      // asks for the same page again.
      @Override public void onLoadMore() {
        mCommonParamBean.page_index++;
        getClassesList();
      }
    });
    //获取列表数据
    mCommonParamBean = CommonUtils.createCommonParam();
    getClassesList();
  }

  /**
   * Requests the classes for mCurrentDate between the current start and end site ids. Whether the
   * list is replaced or appended is decided by page_index when the reply arrives, not when the
   * request was sent.
   */
  private void getClassesList() {
    InterCityCarTask mTask = new InterCityCarTask(getClass().getSimpleName());
    mTask.getClassesListSchool(mCurrentDate, startSite.site_id, endSite.site_id,mCommonParamBean,
        new ResponseCallback<BaseResponse<StrokeBean>>() {
          @Override public void onStart(int seq) {
          }

          // Runs after both success and error. It ends the refresh and load-more indicators and
          // hides any progress dialog from the swap.
          @Override public void onFinish(int seq) {
            dismissProgressDialog();
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
          }

          @Override public void onError(ResponseException exception, int seq) {
            showToast(exception.getResult_msg());
            // Rolls back a failed later page: if page 3 fails the index returns to 2, and page 1
            // is never lowered.
            if (mCommonParamBean.page_index > 1) {
              mCommonParamBean.page_index--;
            }
          }

          @Override public void onSuccess(BaseResponse<StrokeBean> result, int seq) {

            // A first page replaces whatever was listed before, including results for another date
            // or direction.
            if (mCommonParamBean.page_index == 1) {
              mAdapter.getList().clear();
            }
            // The empty view appears only when the first page has nothing. An empty later page
            // keeps the existing rows visible.
            if (mCommonParamBean.page_index == 1 && (result == null || result.result == null
                || result.result.size() == 0)) {
              ll_empty.setVisibility(View.VISIBLE);
              mRecyclerView.setVisibility(View.GONE);
            } else {
              mRecyclerView.setVisibility(View.VISIBLE);
              ll_empty.setVisibility(View.GONE);
            }

            mRecyclerView.setLoadingMoreEnabled(true);
            // Items are appended after the clear above, so a null or missing result on page 1
            // leaves an empty list.
            if (result != null && result.result != null) mAdapter.addList(result.result);
            mAdapter.notifyDataSetChanged();
          }
        });
  }

  //显示时间选择的view
  private void showCalendar() {
    // Builds a new calendar view and popup on every open, so each one starts from the current
    // range and selected date.
    if (customCalendarView != null) customCalendarView = null;
    View v = getLayoutInflater().inflate(R.layout.dialog_calendar, null);
    customCalendarView = (CustomCalendarView) v.findViewById(R.id.customCalendarView);
    v.findViewById(R.id.iv_close).setOnClickListener(view -> {
      if (popupWindow != null && popupWindow.isShowing()) {
        popupWindow.dismiss();
      }
    });

    // A day picked here closes the popup, moves the date strip to the same day and reloads page 1.
    customCalendarView.setCalendarViewAction(new CustomCalendarView.CalendarViewAction() {
      @Override public void itemOnClick(Date date) {
        popupWindow.dismiss();
        mCalendarNavView.scrollXByDate(date, GlobalData.getInstance().getGradientDrawable());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        mCurrentDate = formatter.format(date);
        mCommonParamBean.page_index = 1;
        getClassesList();
      }

      // The calendar receives the range and the selected date only after it reports its own load
      // as complete.
      @Override public void loadComplete() {
        customCalendarView.initCalendar(mMinData, mMaxData, mCurrentDate,
            GlobalData.getInstance().getThemeColor());
      }
    });
    if (popupWindow != null) popupWindow = null;
    popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT, true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    ImageView iv_triangle = (ImageView) v.findViewById(R.id.iv_triangle);
    LinearLayout ll_placeholder = (LinearLayout) v.findViewById(R.id.ll_placeholder);
    LinearLayout.LayoutParams params =
        (LinearLayout.LayoutParams) ll_placeholder.getLayoutParams();

    // The full-screen popup starts with a spacer as tall as the nav bar plus the date strip, for
    // example 120 px + 90 px = 210 px, so its content begins just below them.
    params.height = rl_nav.getHeight() + ff_calendar.getHeight();
    ll_placeholder.setLayoutParams(params);
    popupWindow.showAtLocation(ll_calendar_layout, Gravity.TOP, 0, 0);
  }

  /**
   * True when no swap animation is running; the animator listener in onClick sets it false at the
   * start and true at the end.
   */
  private boolean isEnd = true;
}
