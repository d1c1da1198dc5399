/*
 * Drives an intercity ride search home screen. The user picks a departure area, an arrival area,
 * an outbound date and, for round trips, a return date, then opens a class-list screen with those
 * choices. The picks live in fields and in the texts and tags of the area and date views.
 * checkActivateSubmit enables the query button from the view texts only, so it must run again
 * after any of them changes. Pickers are started for a result and their answers return through
 * onActivityResult. Banners, a notice, coupon prompts and recommended routes load in separate
 * network requests that update the screen when they answer.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.core.utils.DateUtils;
import com.common.core.utils.GlideUtils;
import com.common.core.utils.ImageLoaderUtils;
import com.common.core.utils.ScreenUtils;
import com.common.core.utils.ToastUtils;
import com.common.core.widget.banner.Banner;
import com.common.core.widget.banner.loader.ImageLoader;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.calendar.ExCalendarActivity;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.UMengUtils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.OrderListResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.BannerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClientTheme;
import com.solraro.mifengtech.mmyueche.user.model.response.ClientThemeImg;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.RecommendLinesResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageOrderPagerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CouponDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.MainNoticeDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterCityCarSelectCity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip.InterCityRoundClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip.InterCityRoundTripHolder;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.MyCouponActivity;
import com.solraro.mifengtech.mmyueche.user.ui.select.CitySelectActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.HelperMainPage;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.solraro.mifengtech.mmyueche.user.utils.StatusBarUtil;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;
import com.m7.imkfsdk.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NewMainInterCityActivity extends DefaultActivity {
    @BindView(R.id.rl_nav)
    RelativeLayout rl_nav;

    @BindView(R.id.banner_ticket)
    Banner mBannerV;

    @BindView(R.id.iv_intercity_home_bg)
    ImageView iv_intercity_home_bg;

    /**
     * Lower bound of the outbound calendar. setDefaultDate sets it to the synchronized current
     * date, and the launch methods fill it again if it is empty.
     */
    private String mMinDate;

    /**
     * Upper bound of the calendar, always derived through modifyMaxDate as three calendar months
     * after the minimum date.
     */
    private String mMaxDate;

    @BindView(R.id.tv_mSelectWeek)
    TextView tv_mSelectWeek;
    @BindView(R.id.tv_selectedDate)
    TextView tv_selectedDate;

    /**
     * Outbound date as the string given to the date helpers. setDate never leaves it empty,
     * because an empty value is replaced by the current date.
     */
    private String mSelectedDate;

    @BindView(R.id.tv_start_area)
    TextView tv_start_area;
    @BindView(R.id.tv_end_area)
    TextView tv_end_area;

    /**
     * Keeps the last chosen departure and arrival areas and merges them when login state changes.
     * initLoad creates it before anything reads it.
     */
    private InterCityCarSelectCity mCitySelector;

    /**
     * Mode values stored in mTripMode. Single is the default, and round also shows the return date
     * row and requires a return date before submitting.
     */
    private final static int TRIP_MODE_SINGLE = 1;
    private final static int TRIP_MODE_ROUND = 2;
    /**
     * Request code for the return-date calendar. Codes 205, 206 and 1000 are used inline for the
     * departure picker, the arrival picker and the outbound calendar.
     */
    private final static int CALENDAR_BACK_REQUEST_CODE = 1001;

    /**
     * 用户选择的起点终点
     */
    private SelectCityResult mStartArea = new SelectCityResult();
    /**
     * Both areas start as empty objects with no name, so the null-or-empty-name checks in onClick
     * treat them as not yet chosen. setStartArea and setEndArea may later set them to null.
     */
    private SelectCityResult mEndArea = new SelectCityResult();

    /**
     * mTripMode 当前选择的出行模式
     */
    private int mTripMode = TRIP_MODE_SINGLE;

    @BindView(R.id.btn_intercitycar_switch)
    ImageView btn_intercitycar_switch;

    @BindView(R.id.mRecyclerViewCommonlyLine)
    TagLayout mWarpCommonlyLine;

    @BindView(R.id.viewPagerOrder)
    MainPageViewPager viewPagerOrder;

    @BindView(R.id.ff_order)
    FrameLayout ff_order;

    @BindView(R.id.ll_order_index_layout)
    LinearLayout ll_order_index_layout;

    @BindView(R.id.btn_intercitycar_submit)
    Button mSubmitBtn;

    @BindView(R.id.tv_trip_single)
    TextView tv_trip_single;

    @BindView(R.id.tv_trip_round)
    TextView tv_trip_round;

    @BindView(R.id.ll_back_date)
    LinearLayout ll_back_date;

    @BindView(R.id.ll_trip_single)
    LinearLayout ll_trip_single;
    @BindView(R.id.ll_trip_round)
    LinearLayout ll_trip_round;

    @BindView(R.id.iv_back_date)
    ImageView iv_back_date;

    @BindView(R.id.tv_back_date)
    TextView tv_back_date;

    @BindView(R.id.tv_notice)
    TextView tv_notice;

    /**
     * Notice returned by getClientNotice. While it is null, tapping the notice text does nothing.
     */
    private InterCityCarInvoiceResult interCityCarInvoiceResult;

    @BindView(R.id.ll_notice_layout)
    LinearLayout ll_notice_layout;

    /**
     * Ads behind the current banner images, indexed by the banner click position. setDataForBanner
     * sets it only for a non-empty list.
     */
    private List<BannerResult> AdvertList;

    @BindView(R.id.view_single_indicator)
    View view_single_indicator;

    private void setStatusBarColor() {
        setStatusBar();
    }

    /**
     * Fills the screen in a set order. The theme images come first, then banners, coupon and
     * notice requests that run in the background. Next the saved departure is restored, or looked
     * up from the last location when none is saved and a location exists. The saved arrival is
     * applied after setStartArea, because setStartArea clears the arrival whenever a named start
     * differs from the still empty departure text. Dates, the login listener, the button style and
     * the mode UI follow, and checkActivateSubmit runs last so it sees the final texts.
     */
    @Override
    public void initLoad() {
        ClientTheme clientTheme = GlobalData.getInstance().getClientTheme();
        if (null != clientTheme && null != clientTheme.changing_over && null != btn_intercitycar_switch) {
            ImageLoaderUtils.displayImage(clientTheme.changing_over, btn_intercitycar_switch);
        }

        setThemeBg();

        initBanner();
        requestBannerData();

        //领取优惠券提示
        receiveCouponNotice();

        getClientNotice();

        mCitySelector = new InterCityCarSelectCity();
        SelectCityResult saveSelectStartCity = mCitySelector.getLastSelectStartCity();
        // Taken only when nothing is saved and a last location exists. The departure is filled
        // later by the callback of getLocationStartAreaInfo, so until then the departure text
        // stays empty and the button stays disabled. In every other case setStartArea gets the
        // saved value, which may be null.
        if (null == saveSelectStartCity && null != MmApplication.getInstance().getLocationManager() && null != MmApplication.getInstance().getLocationManager().getLastLocation()) {
            getLocationStartAreaInfo(MmApplication.getInstance().getLocationManager().getLastLocation().getAdCode());
        } else {
            setStartArea(saveSelectStartCity);
        }
        setEndArea(mCitySelector.getLastSelectArrivedCity());
        checkActivateSubmit();

        setDefaultDate();

        // Registered under this class's simple name. A login merges the selector's stored picks. A
        // logout merges with the long under the data key turned into a string, and only when a
        // bundle came with it.
        LocalBroadcast.getInstance().register(NewMainInterCityActivity.class.getSimpleName(), (action, bundle) -> {
            if ("action.user.login".equals(action)) {//登录成功
                mCitySelector.mergeDataAfterLogin();
            } else if ("action.user.logout".equals(action) && bundle != null) {//退出
                mCitySelector.mergeDataAfterLogout(String.valueOf(bundle.getLong("action.data.key")));
            }
        });

        setButton();

        setDate(null);

        updateTripModeUI(false);

        checkActivateSubmit();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Makes the same LoginUtil.clear() call used before each setIlogin in onCommonlyLineClick.
        LoginUtil.clear();
    }

    /**
     * Becomes false when a rotation of the swap button starts and true when it ends, so a tap
     * during a spin is ignored.
     */
    private boolean isEnd = true;

    /**
     * Does nothing when the mode does not change. Entering round mode with no return date sets
     * one: the current date, or the outbound date instead when DateUtil.DayCompare(mSelectedDate,
     * currentDate) holds. The submit button state is then recomputed.
     */
    private void switchTripMode(int tripMode) {
        if (mTripMode == tripMode) {
            return;
        }
        mTripMode = tripMode;
        updateTripModeUI(true);

        if (mTripMode == TRIP_MODE_ROUND && TextUtils.isEmpty(mBackDate)) {
            String currentDate = DateSynchronizationManager.getCurrentDate();
            if (!TextUtils.isEmpty(mSelectedDate) && DateUtil.DayCompare(mSelectedDate, currentDate)) {
                currentDate = mSelectedDate;
            }
            setBackDate(currentDate);
        }
        checkActivateSubmit();
    }

    /**
     * Colors the active tab with the theme color and the other one gray, shows the return date
     * views only in round mode, and repaints the pill indicator. The move is posted to the
     * indicator's queue so it runs after the pending layout pass has given the tabs their widths.
     */
    private void updateTripModeUI(boolean animate) {
        if (tv_trip_single == null || tv_trip_round == null || view_single_indicator == null) {
            return;
        }

        int themeColor = Color.parseColor(GlobalData.getInstance().getThemeColor());
        int grayColor = Color.parseColor("#2D2E33");

        boolean isSingle = mTripMode == TRIP_MODE_SINGLE;
        tv_trip_single.setTextColor(isSingle ? themeColor : grayColor);
        tv_trip_round.setTextColor(isSingle ? grayColor : themeColor);

        int backVisibility = isSingle ? View.GONE : View.VISIBLE;
        if (ll_back_date != null) {
            ll_back_date.setVisibility(backVisibility);
        }
        if (iv_back_date != null) {
            iv_back_date.setVisibility(backVisibility);
        }
        // Rebuilt on every call, so the indicator follows the current theme color. The four 50s go
        // to GradientDrawable as given.
        view_single_indicator.setBackground(GlobalData.getInstance().getGradientDrawable(50, 50, 50, 50, GlobalData.getInstance().getThemeColor()));

        view_single_indicator.post(() -> moveIndicator(animate));
    }

    /**
     * If the target tab has no width yet, a one-shot global layout listener removes itself and
     * calls this method again, so the indicator is never placed from zero-sized bounds.
     */
    private void moveIndicator(boolean animate) {
        if (view_single_indicator == null || ll_trip_single == null || ll_trip_round == null) {
            return;
        }
        View target = mTripMode == TRIP_MODE_SINGLE ? ll_trip_single : ll_trip_round;
        if (target.getWidth() == 0) {
            target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    moveIndicator(animate);
                }
            });
            return;
        }

        // Centers the indicator under the tab. For a tab with left 40 and width 200 and an
        // indicator 60 wide, the result is 40 + (200 - 60) / 2 = 110.
        float targetX = target.getLeft() + (target.getWidth() - view_single_indicator.getWidth()) / 2f;
        if (animate) {
            // Animates the x property to the target in 200 ms. When animate is false, as on the
            // first layout, it jumps there.
            ObjectAnimator.ofFloat(view_single_indicator, "x", targetX).setDuration(200).start();
        } else {
            view_single_indicator.setX(targetX);
        }
    }

    /**
     * The field is stored even when the view is missing. An empty value clears the label, and any
     * other value shows month-day, the weekday after 周, and 今天 when the date is today.
     */
    private void setBackDate(String backDate) {
        mBackDate = backDate;
        if (tv_back_date == null) {
            return;
        }

        if (TextUtils.isEmpty(backDate)) {
            tv_back_date.setText("");
        } else {
            String txtHint = DateUtils.getMMdd(backDate) + " 周" + CommonUtils.getWeek(backDate);
            if (CommonUtils.isToday(backDate)) {
                txtHint += " 今天";
            }
            tv_back_date.setText(txtHint);
        }
    }

    /**
     * Return date. Empty means not chosen yet, and round-mode submit then stops with a prompt.
     */
    private String mBackDate;

    /**
     * Each bound view sends its taps here. Most branches first check that a departure, and then an
     * arrival, have a name, and show a toast asking for the missing one.
     */
    @OnClick({R.id.ll_trip_single, R.id.ll_trip_round, R.id.ll_back_date, R.id.btn_intercitycar_switch,
            R.id.iv_left, R.id.btn_intercitycar_submit, R.id.tv_mSelectWeek, R.id.tv_selectedDate,
            R.id.tv_notice, R.id.tv_start_area, R.id.tv_end_area})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_trip_single:
                switchTripMode(TRIP_MODE_SINGLE);
                break;
            case R.id.ll_trip_round:
                switchTripMode(TRIP_MODE_ROUND);
                break;
            case R.id.ll_back_date: {
                // The rest of the branch runs only when Utils.isFastClick() returns true. The
                // submit and date branches use the same gate.
                if (Utils.isFastClick()) {
                    if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
                        ToastUtils.show(getActivity(), "请您先选择出发地");
                        return;
                    }
                    if (mEndArea == null || TextUtils.isEmpty(mEndArea.name)) {
                        ToastUtils.show(getActivity(), "请您先选择目的地");
                        return;
                    }

                    // When the maximum is not set yet, it is derived from the outbound date.
                    String sMaxDate = mMaxDate;
                    if (TextUtils.isEmpty(sMaxDate)) {
                        sMaxDate = modifyMaxDate(mSelectedDate);
                    }
                    // The return calendar starts at the outbound date, so the earliest return day
                    // is the departure day. It preselects the current return date, or the outbound
                    // date when none is chosen.
                    String selectBack = TextUtils.isEmpty(mBackDate) ? mSelectedDate : mBackDate;
                    Intent intent = ExCalendarActivity.getIntentByRange2(getActivity(), mSelectedDate, sMaxDate, selectBack);
                    startActivityForResultWithAnim(intent, CALENDAR_BACK_REQUEST_CODE);
                }
            }
            break;
            case R.id.btn_intercitycar_switch: {
                if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
                    ToastUtils.show(getActivity(), "请您先选择出发地");
                    return;
                }
                if (mEndArea == null || TextUtils.isEmpty(mEndArea.name)) {
                    ToastUtils.show(getActivity(), "请您先选择目的地");
                    return;
                }

                // Blocks a new swap while a rotation is still running. The toasts above are shown
                // even when this check stops the tap.
                if (!isEnd) {
                    return;
                }
                // Rotates to the current angle plus 360, so every swap makes one full turn from
                // wherever the button stands.
                ObjectAnimator animator = ObjectAnimator.ofFloat(btn_intercitycar_switch, "rotation", btn_intercitycar_switch.getRotation() + 360);
                animator.setDuration(300);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation, boolean isReverse) {
                        isEnd = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation, boolean isReverse) {
                        isEnd = true;
                    }
                });
                animator.start();

                // The two areas swap, the texts and tags are updated to match, and recommended
                // routes are requested for the new departure id.
                SelectCityResult swtichTemp = mStartArea;
                mStartArea = mEndArea;
                mEndArea = swtichTemp;

                tv_start_area.setText(mStartArea.name);
                tv_start_area.setTag(mStartArea);
                tv_end_area.setText(mEndArea.name);
                tv_end_area.setTag(mEndArea);

                getRecommendLines(mStartArea.id);
            }
            break;
            case R.id.iv_left:
                finishActivity();
                break;
            case R.id.btn_intercitycar_submit: {
                if (Utils.isFastClick()) {
                    if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
                        ToastUtils.show(getActivity(), "请您先选择出发地");
                        return;
                    }
                    if (mEndArea == null || TextUtils.isEmpty(mEndArea.name)) {
                        ToastUtils.show(getActivity(), "请您先选择目的地");
                        return;
                    }

                    // The selector saves the areas before the tags are read back. When a tag is
                    // set it replaces the field, so the launched screen gets the object attached
                    // to each text view.
                    mCitySelector.saveSelectStartCity(mStartArea);
                    mCitySelector.saveSelectArrivedCity(mEndArea);

                    if (null != tv_start_area.getTag()) {
                        mStartArea = (SelectCityResult) tv_start_area.getTag();
                    }

                    if (null != tv_end_area.getTag()) {
                        mEndArea = (SelectCityResult) tv_end_area.getTag();
                    }

                    UMengUtils.UMengEventClick("首页查询按钮", "首页", "中部");

                    // Round trips need a return date and open the round-trip list. Single trips go
                    // to the one-way list.
                    if (mTripMode == TRIP_MODE_ROUND) {
                        if (TextUtils.isEmpty(mBackDate)) {
                            ToastUtils.show(getActivity(), "请您选择返程日期");
                            return;
                        }
                        toRoundClassesListActivity();
                        return;
                    }

                    toClassesListActivityTemp();
                }
            }
            break;
            case R.id.tv_mSelectWeek:
            case R.id.tv_selectedDate:
                if (Utils.isFastClick()) {
                    if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
                        ToastUtils.show(getActivity(), "请您先选择出发地");
                        return;
                    }
                    if (mEndArea == null || TextUtils.isEmpty(mEndArea.name)) {
                        ToastUtils.show(getActivity(), "请您先选择目的地");
                        return;
                    }

                    // The outbound calendar uses the fixed range from setDefaultDate and comes
                    // back under request code 1000.
                    Intent intent = ExCalendarActivity.getIntentByRange2(getActivity(), mMinDate, mMaxDate, mSelectedDate);
                    startActivityForResultWithAnim(intent, 1000);
                }
                break;
            case R.id.tv_notice:
                if (interCityCarInvoiceResult == null) {
                    return;
                }
                UMengUtils.UMengEventClick("消息公告", "首页", "头部");
                new MainNoticeDialog(this, interCityCarInvoiceResult).show();
                break;
            case R.id.tv_start_area:
                // Opens the departure picker under code 205 with mode 1 and no preset area,
                // passing the selector and the current trip mode.
                startActivityForResultWithAnim(CitySelectActivity.jump2Me(getActivity(), 1, "", mCitySelector, null, mTripMode), 205);
                break;
            case R.id.tv_end_area: {
                if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
                    ToastUtils.show(getActivity(), "请您先选择出发地");
                    return;
                }
                // The arrival picker (mode 2, code 206) gets the departure's code, id and name, so
                // it can offer arrivals for that departure.
                startActivityForResultWithAnim(CitySelectActivity.jump2Me(getActivity(), 2, mStartArea.code, mStartArea.id, mCitySelector, mStartArea.name, mTripMode), 206);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Builds the submit background from the client theme. The button is gray when disabled and the
     * theme color when enabled, with 15 px corners. Without a theme it returns early and keeps the
     * layout's background. A malformed theme color throws in Color.parseColor, which the catch
     * absorbs, leaving the old background.
     */
    private void setButton() {
        try {
            ClientTheme clientTheme = GlobalData.getInstance().getClientTheme();
            if (clientTheme == null) {
                return;
            }

            ImageLoaderUtils.displayImage(clientTheme.changing_over, btn_intercitycar_switch);

            //设置状态可点击
            StateListDrawable sd = new StateListDrawable();

            GradientDrawable gdNotEnabled = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#D4D4D4"), Color.parseColor("#D4D4D4")});
            gdNotEnabled.setCornerRadius(15);

            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(clientTheme.color), Color.parseColor(clientTheme.color)});
            gd.setCornerRadius(15);

            // The minus sign makes the first entry match the not-enabled state, so the same button
            // changes color as checkActivateSubmit toggles it.
            sd.addState(new int[]{-android.R.attr.state_enabled}, gdNotEnabled);
            sd.addState(new int[]{android.R.attr.state_enabled}, gd);

            mSubmitBtn.setBackground(sd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When the new start has a name that differs from the departure text now shown, the arrival is
     * cleared, because the old arrival may not suit the new departure. A null start blanks the
     * departure. Any non-null start also reloads the recommended routes for its id.
     */
    private void setStartArea(SelectCityResult start) {
        if (null == tv_start_area) {
            return;
        }
        if (start != null && !TextUtils.isEmpty(start.name) && !start.name.equals(tv_start_area.getText().toString())) {
            mEndArea = null;
            tv_end_area.setText("");
        }
        mStartArea = start;
        tv_start_area.setText(start != null ? start.name : "");
        tv_start_area.setTag(start);
        if (start != null) {
            getRecommendLines(start.id);
        }
    }

    /**
     * Sets the field, the text and the tag together, so a later submit reads the same object back
     * from the tag. A null end blanks the text.
     */
    private void setEndArea(SelectCityResult end) {
        mEndArea = end;
        tv_end_area.setText(end != null ? end.name : "");
        tv_end_area.setTag(end);
    }

    /**
     * Reads the visible texts, not the fields. The button is enabled only when departure, arrival
     * and outbound date all show non-blank text after trimming.
     */
    private void checkActivateSubmit() {
        if (!TextUtils.isEmpty(tv_start_area.getText().toString().trim()) &&
                !TextUtils.isEmpty(tv_end_area.getText().toString().trim())
                && !TextUtils.isEmpty(tv_selectedDate.getText().toString().trim())) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK is initialized before the theme is applied.
        MmApplication.getInstance().initSDK();

        initTheme();
    }

    /**
     * Runs only for a logged-in user. A non-empty coupon list opens the coupon dialog, and an
     * empty or missing list shows nothing.
     */
    private void receiveCouponNotice() {
        if (null == GlobalData.getInstance().getLoginUserInfo()) {
            return;
        }
        new CommonServiceTask(this).receiveCouponNotice(GlobalData.getInstance().getLoginUserInfo().user_id, 1, new SimpleCallback<BaseResponse<CouponResult>>() {
            @Override
            public void onSuccess(BaseResponse<CouponResult> result, int requestId) {
                if (null != result && null != result.result && result.result.size() > 0) {
                    showCouponDialog(result.result);
                }
            }

            @Override
            public void onFinish(int requestId) {
                super.onFinish(requestId);
            }
        });
    }

    /**
     * The dialog's more() callback opens the coupon list screen.
     */
    private void showCouponDialog(List<CouponResult> result) {
        CouponDialog dialog = new CouponDialog(this, result);
        dialog.setCouponDialogCallback(new CouponDialog.CouponDialogCallback() {
            @Override
            public void more() {
                toActivityWithAnim(MyCouponActivity.class);
            }
        });
        dialog.show();
    }

    /**
     * Resets the calendar range to today through three months later and puts the outbound date
     * back to today through setDate(null).
     */
    public void setDefaultDate() {
        mMinDate = DateSynchronizationManager.getCurrentDate();
        mMaxDate = modifyMaxDate(mMinDate);
        setDate(null);
    }

    /**
     * Adds three calendar months to a yyyy-MM-dd date. Calendar clamps the day, so day 31 becomes
     * day 30 when the target month has 30 days. If parsing fails, the Calendar keeps the current
     * time and the result is three months from now.
     */
    private String modifyMaxDate(String minDate) {
        String sMaxDate;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(minDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int month = 3;
        c.add(Calendar.MONTH, month);
        sMaxDate = format.format(c.getTime());
        return sMaxDate;
    }

    /**
     * Paints the nav bar and the status bar with the theme color. Without a theme it returns and
     * leaves the defaults in place.
     */
    private void initTheme() {
        ClientTheme clientTheme = GlobalData.getInstance().getClientTheme();
        if (clientTheme == null) {
            return;
        }
        rl_nav.setBackgroundColor(Color.parseColor(clientTheme.color));
        StatusBarUtil.setStatusBarColor(this, clientTheme.color);
    }

    /**
     * An empty date means today. The day label gets month-day and the week label gets the weekday,
     * with 今天 added when the date is today. The return date is checked last so that it is compared
     * with the new outbound date.
     */
    private void setDate(String date) {
        if (TextUtils.isEmpty(date)) {
            date = DateSynchronizationManager.getCurrentDate();
        }
        mSelectedDate = date;
        String sMonthAndDay = DateUtils.getMMdd(date);
        tv_selectedDate.setText(sMonthAndDay);
        if (CommonUtils.isToday(date)) {
            tv_mSelectWeek.setText(" 周" + CommonUtils.getWeek(date) + " 今天");
        } else {
            tv_mSelectWeek.setText(" 周" + CommonUtils.getWeek(date));
        }

        if (!TextUtils.isEmpty(mBackDate) && DateUtil.DayCompare(mSelectedDate, mBackDate)) {
            // 若初始日期 大于 返回日期则 重置返回日期
            setBackDate(null);
        }
    }

    /**
     * Errors show the server message as a toast. A successful result is kept for the notice
     * dialog, and the notice row and text are shown. An empty result leaves the row as the layout
     * defined it.
     */
    private void getClientNotice() {
        ResponseCallback<BaseResponse<InterCityCarInvoiceResult>> callback = new ResponseCallback<BaseResponse<InterCityCarInvoiceResult>>() {
            @Override
            public void onStart(int requestType) {

            }

            @Override
            public void onFinish(int requestType) {

            }

            @Override
            public void onError(ResponseException exception, int requestType) {
                showToast(exception.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarInvoiceResult> result, int requestType) {
                if (result == null || result.getResult() == null) {
                    return;
                }
                interCityCarInvoiceResult = result.getResult();
                ll_notice_layout.setVisibility(View.VISIBLE);
                tv_notice.setText(interCityCarInvoiceResult.message);
                tv_notice.setVisibility(View.VISIBLE);
                tv_notice.setFocusable(true);
                tv_notice.requestFocus();
            }
        };

        new CommonServiceTask(this).getClientNotice(callback);
    }

    /**
     * Hides the route strip for null or empty data. Otherwise it rebuilds the strip with at most
     * MAX_LINE_COUNT chips, so five routes give three chips. Each chip gets a 10 dp right margin
     * and, when display mode is on, 18 sp text. The extra icon is shown only for items of type 1.
     */
    private void showCommonlyLines(List<RecommendLinesResult> data) {
        if (mWarpCommonlyLine == null) {
            return;
        }
        if (data == null || data.size() == 0) {
            mWarpCommonlyLine.setVisibility(View.GONE);
            return;
        }
        mWarpCommonlyLine.setVisibility(View.VISIBLE);
        mWarpCommonlyLine.removeAllViews();
        int size = Math.min(data.size(), MAX_LINE_COUNT);
        for (int i = 0; i < size; i++) {
            final RecommendLinesResult item = data.get(i);
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_recommend_lines_warp, mWarpCommonlyLine, false);
            TextView tvStart = itemView.findViewById(R.id.tv_start);
            TextView tvEnd = itemView.findViewById(R.id.tv_end);
            ImageView ivG = itemView.findViewById(R.id.iv_gmg);
            tvStart.setText(item.start_area_name);
            tvEnd.setText(item.end_area_name);
            if (GlobalData.getInstance().getDisplayMode()) {
                tvStart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tvEnd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
            ivG.setVisibility(item.type == 1 ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The route click may change the area fields, so the button state is
                    // recomputed afterwards.
                    onCommonlyLineClick(item);
                    checkActivateSubmit();
                }
            });

            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DisplayUtil.dip2px(this, 10);
            mWarpCommonlyLine.addView(itemView, params);
        }
    }

    /**
     * Clears any earlier LoginUtil callback, then registers one that builds both areas from the
     * route item and opens the matching class list. The areas are set only when LoginUtil calls
     * onlogin. They go into the fields but not into the area texts or the selector.
     */
    private void onCommonlyLineClick(RecommendLinesResult item) {
        LoginUtil.clear();
        LoginUtil.setIlogin(new LoginUtil.ILogin() {
            @Override
            public void onlogin() {
                SelectCityResult startArea = new SelectCityResult();
                SelectCityResult endArea = new SelectCityResult();
                startArea.id = item.start_area_id;
                startArea.code = item.start_area_code;
                startArea.name = item.start_area_name;
                endArea.id = item.end_area_id;
                endArea.code = item.end_area_code;
                endArea.name = item.end_area_name;

                if (mTripMode == TRIP_MODE_ROUND) {
                    UMengUtils.UMengEventClick("历史推荐线路", "首页", "顶部");
                    mStartArea = startArea;
                    mEndArea = endArea;
                    // A round trip launched from a route with no return date uses the outbound
                    // date as the return date.
                    if (TextUtils.isEmpty(mBackDate)) {
                        setBackDate(mSelectedDate);
                    }

                    toRoundClassesListActivity();
                } else {
                    UMengUtils.UMengEventClick("历史推荐线路", "首页", "顶部");
                    mStartArea = startArea;
                    mEndArea = endArea;

                    toClassesListActivityTemp();
                }
            }
        }, this);
    }

    /**
     * Caps the routes taken from the server through HelperMainPage.assemblyData and the chips
     * drawn by showCommonlyLines.
     */
    private static final int MAX_LINE_COUNT = 3;

    /**
     * Requests routes for a departure id, tagged with InterCityCarFragment's simple name. The
     * result goes through HelperMainPage.assemblyData with the cap before the strip is drawn, and
     * errors are shown as a toast.
     */
    private void getRecommendLines(String siteId) {
        ResponseCallback<BaseResponse<RecommendLinesResult>> callback = new ResponseCallback<BaseResponse<RecommendLinesResult>>() {
            @Override
            public void onStart(int requestType) {

            }

            @Override
            public void onFinish(int requestType) {

            }

            @Override
            public void onError(ResponseException exception, int requestType) {
                showToast(exception.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<RecommendLinesResult> result, int requestType) {
                List<RecommendLinesResult> lineList = HelperMainPage.assemblyData(result.result, MAX_LINE_COUNT);
                showCommonlyLines(lineList);
            }
        };

        new InterCityCarTask(InterCityCarFragment.class.getSimpleName()).getRecommendLines(siteId, callback);
    }

    /**
     * Returns silently when either area is null. It fills any empty date bounds the same way
     * setDefaultDate does, then passes both areas, the outbound date and the range to the one-way
     * list in extras.
     */
    private void toClassesListActivityTemp() {
        if (null == mStartArea || mEndArea == null) {
            return;
        }

        if (TextUtils.isEmpty(mMinDate)) {
            mMinDate = DateSynchronizationManager.getCurrentDate();
        }
        if (TextUtils.isEmpty(mMaxDate)) {
            mMaxDate = modifyMaxDate(mMinDate);
        }

        Intent intent = new Intent(getActivity(), ClassesListActivity.class);
        intent.putExtra("start.data.key", mStartArea);
        intent.putExtra("end.data.key", mEndArea);
        intent.putExtra("date.data.key", mSelectedDate);
        intent.putExtra("date.min.key", mMinDate);
        intent.putExtra("date.max.key", mMaxDate);
        startActivityWithAnim(intent, false);
    }

    /**
     * Same guard and date fill as the one-way launch. InterCityRoundTripHolder is reset and then
     * filled with both areas, the range and both dates, so the round-trip screens read this search
     * and not an earlier one. The intent repeats the areas and outbound dates as extras.
     */
    private void toRoundClassesListActivity() {
        if (mStartArea == null || mEndArea == null) {
            return;
        }

        if (TextUtils.isEmpty(mMinDate)) {
            mMinDate = DateSynchronizationManager.getCurrentDate();
        }
        if (TextUtils.isEmpty(mMaxDate)) {
            mMaxDate = modifyMaxDate(mMinDate);
        }

        InterCityRoundTripHolder.reset();
        InterCityRoundTripHolder holder = InterCityRoundTripHolder.getInstance();
        // The holder and the intent each get their own fixed numbers, 2 and 1, taken as they
        // stand.
        holder.tripType = 2;
        holder.startArea = mStartArea;
        holder.endArea = mEndArea;
        holder.minDate = mMinDate;
        holder.maxDate = mMaxDate;
        holder.goDate = mSelectedDate;
        holder.backDate = mBackDate;

        Intent intent = new Intent(getActivity(), InterCityRoundClassesListActivity.class);
        intent.putExtra("start.data.key", mStartArea);
        intent.putExtra("end.data.key", mEndArea);
        intent.putExtra("date.data.key", mSelectedDate);
        intent.putExtra("date.min.key", mMinDate);
        intent.putExtra("date.max.key", mMaxDate);
        intent.putExtra("round.type.key", 1);
        startActivityWithAnim(intent, false);
    }

    /**
     * Turns a location ad code into a departure area. Round mode calls getAreaInfoV3 with the
     * mode, single mode calls getAreaInfo. Only the first returned area is used. An error, an
     * empty list or a missing result leaves the departure blank through setStartArea(null).
     */
    private void getLocationStartAreaInfo(String adCode) {
        ResponseCallback<BaseResponse<AreaInfoResult>> callback = new ResponseCallback<BaseResponse<AreaInfoResult>>() {

            @Override
            public void onStart(int requestType) {

            }

            @Override
            public void onFinish(int requestType) {

            }

            @Override
            public void onError(ResponseException exception, int requestType) {
                showToast(exception.getResult_msg());
                setStartArea(null);
            }

            @Override
            public void onSuccess(BaseResponse<AreaInfoResult> result, int requestType) {

                if (result == null || result.result == null || result.result.size() <= 0) {
                    setStartArea(null);
                    return;
                }

                AreaInfoResult areaInfo = result.result.get(0);
                // Copies the names, id, code and pinyin fields so the object looks like one
                // returned by the city picker.
                SelectCityResult startCity = new SelectCityResult();
                startCity.name = areaInfo.area_name;
                startCity.id = areaInfo.area_id;
                startCity.code = areaInfo.area_code;
                startCity.pinyin = areaInfo.pinyin;
                startCity.pinyin_short = areaInfo.area_short;
                startCity.pinyin_full = areaInfo.area_full;
                setStartArea(startCity);
            }
        };

        if (mTripMode == TRIP_MODE_ROUND) {
            new InterCityCarTask(InterCityCarFragment.class.getSimpleName()).getAreaInfoV3(adCode, "", null, mTripMode, callback);
        } else {
            new InterCityCarTask(InterCityCarFragment.class.getSimpleName()).getAreaInfo(adCode, "", null, callback);
        }
    }


    /**
     * Each branch acts only on RESULT_OK, but checkActivateSubmit runs after every result,
     * including cancels.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 205:
                if (resultCode == RESULT_OK) {
                    // The departure is saved to the selector, then applied, which may clear the
                    // arrival. Then an arrival is requested for the new departure's code and
                    // area_id, and the recommended routes are loaded again for its id.
                    SelectCityResult start = (SelectCityResult) data.getSerializableExtra("city_station");
                    mCitySelector.saveSelectStartCity(start);
                    setStartArea(start);
                    requestArrivedArea(start.code, start.area_id);
                    getRecommendLines(start.id);
                }
                break;

            case 206:
                if (resultCode == RESULT_OK) {
                    SelectCityResult end = (SelectCityResult) data.getSerializableExtra("city_station");
                    // An arrival with the same id as the departure is rejected: the arrival is
                    // cleared and a toast is shown. The early return skips the trailing
                    // checkActivateSubmit, so it is called here first.
                    if (mStartArea != null && null != end && mStartArea.id.equals(end.id)) {
                        setEndArea(null);
                        showToast("出发地与目的地不能相同！");
                        checkActivateSubmit();
                        return;
                    }
                    mCitySelector.saveSelectArrivedCity(end);
                    setEndArea(end);
                }
                break;
            case 1000:
                if (resultCode == RESULT_OK) {
                    String date = data.getStringExtra("data.select.key");
                    // The calendar returns its pick under data.select.key. setDate may also clear
                    // a return date the new outbound date makes invalid.
                    setDate(date);
                }
                break;
            case CALENDAR_BACK_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    String backDate = data.getStringExtra("data.select.key");
                    setBackDate(backDate);
                }
                break;
            default:
                break;
        }
        checkActivateSubmit();
    }

    /**
     * Runs only for a logged-in user. It loads the pending trip orders into the order pager, one
     * fragment per order, and hides the pager frame when no orders come back.
     */
    private void queryPreTripOrders() {
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            return;
        }
        String userId = GlobalData.getInstance().getLoginUserInfo().user_id;
        InterCityCarTask task = new InterCityCarTask(this);
        task.queryPreTripOrders(userId, new SimpleCallback<BaseResponse<OrderListResult>>() {
            @Override
            public void onSuccess(BaseResponse<OrderListResult> result, int requestType) {
                // Dots from an earlier load are removed first, so repeated loads do not pile them
                // up.
                ll_order_index_layout.removeAllViews();
                if (null != result && result.result != null && result.result.size() > 0) {

                    List<Fragment> listViews = new ArrayList<Fragment>();
                    for (OrderListResult ov : result.result) {
                        listViews.add(MainPageOrderFragment.newInstance(ov));

                        //添加轮播图索引
                        if (result.result.size() > 1) {
                            View view = new View(getApplication());
                            if (listViews.size() == 1) {
                                view.setBackgroundResource(R.drawable.circle_gray);//默认显示第一张索引
                            } else {
                                view.setBackgroundResource(R.drawable.circle_f2f2f2);
                            }
                            //设置圆点间隔
                            LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(20, 20);
                            LayoutParams.setMargins(10, 0, 10, 0);
                            view.setLayoutParams(LayoutParams);
                            ll_order_index_layout.addView(view);
                        }
                    }

                    // The adapter gets the fragments as an array, in the order the server returned
                    // them.
                    viewPagerOrder.setAdapter(new MainPageOrderPagerAdapter(getSupportFragmentManager(), listViews.toArray(new Fragment[]{})));
                    viewPagerOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageScrollStateChanged(int arg0) {
                        }

                        @Override
                        public void onPageScrolled(int arg0, float arg1, int arg2) {
                        }

                        @Override
                        public void onPageSelected(int arg0) {
                            // 高亮当前页对应的索引圆点
                            int childCount = ll_order_index_layout.getChildCount();
                            // Only the dot at the selected index is gray and the rest are light,
                            // so dot i follows page i.
                            for (int i = 0; i < childCount; i++) {
                                if (i == arg0) {
                                    ll_order_index_layout.getChildAt(i).setBackgroundResource(R.drawable.circle_gray);
                                } else {
                                    ll_order_index_layout.getChildAt(i).setBackgroundResource(R.drawable.circle_f2f2f2);
                                }
                            }
                        }
                    });

                    ff_order.setVisibility(View.VISIBLE);
                } else {
                    ff_order.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ResponseException exception, int requestType) {
                showToast(exception.getResult_msg());
            }
        });


    }

    /**
     * Looks up arrivals for a departure code and id, calling getAreaInfoV3 in round mode and
     * getAreaInfo otherwise. Only when exactly one area comes back is it filled in as the arrival.
     * Zero or several results leave the arrival for the user to pick.
     */
    private void requestArrivedArea(String code, String id) {
        ResponseCallback<BaseResponse<AreaInfoResult>> callback = new ResponseCallback<BaseResponse<AreaInfoResult>>() {
            @Override
            public void onStart(int requestType) {

            }

            @Override
            public void onFinish(int requestType) {

            }

            @Override
            public void onError(ResponseException exception, int requestType) {
                showToast(exception.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<AreaInfoResult> result, int requestType) {
                if (result == null) {
                    return;
                }
                List<AreaInfoResult> listArea = result.result;
                if (listArea != null) {
                    if (listArea.size() == 1) {
                        AreaInfoResult areaInfo = listArea.get(0);
                        SelectCityResult areaStatus = new SelectCityResult();
                        areaStatus.id = areaInfo.area_id;
                        areaStatus.name = areaInfo.area_name;
                        areaStatus.code = areaInfo.area_code;
                        setEndArea(areaStatus);
                        // Needed because setEndArea does not refresh the button itself and this
                        // callback runs after onActivityResult has already checked it.
                        checkActivateSubmit();
                    }
                }
            }
        };

        if (mTripMode == TRIP_MODE_ROUND) {
            new InterCityCarTask(InterCityCarSelectCity.class.getSimpleName()).getAreaInfoV3("", code, id, mTripMode, callback);
        } else {
            new InterCityCarTask(InterCityCarSelectCity.class.getSimpleName()).getAreaInfo("", code, id, callback);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_intercity;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.new_theme_color;
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    //设置主题背景
    private void setThemeBg() {
        // Uses the first theme image of type 1 as the background above the banner. The bundled
        // mipmap is passed to GlideUtils as the fallback image. With no theme the method returns,
        // and with no type 1 image nothing is loaded.
        ClientTheme clientTheme = GlobalData.getInstance().getClientTheme();
        if (clientTheme == null) {
            return;
        }

        List<ClientThemeImg> themeImgs = clientTheme.theme_img;
        if (themeImgs != null && themeImgs.size() != 0) {
            for (ClientThemeImg themeImg : themeImgs) {
                if (themeImg.type == 1) {// banner 上方背景图
                    GlideUtils.loadImageCache(this, themeImg.url, iv_intercity_home_bg, R.mipmap.new_icon_intercity_home_bg);
                    break;
                }
            }
        }
    }

    /**
     * Falls back to the app's theme color resource when there is no client theme or no theme
     * color.
     */
    private void setStatusBarBgColor() {
        ClientTheme clientTheme = GlobalData.getInstance().getClientTheme();
        if (clientTheme == null || clientTheme.color == null) {
            StatusBarUtil.setStatusBarColor(getActivity(), R.color.new_theme_color);
            return;
        }
        StatusBarUtil.setStatusBarColor(getActivity(), clientTheme.color);
    }

    /**
     * Sizes the banner to the screen width minus 20 dp and a 120 dp height. If dip2px gives 60 px
     * for 20 dp, a 1080 px screen gets a 1020 px wide banner. Glide loads each path given in
     * update().
     */
    private void initBanner() {
        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        int height = DisplayUtil.dip2px(this, 120);

        ViewGroup.LayoutParams lParams = mBannerV.getLayoutParams();
        lParams.width = screenWidth - DisplayUtil.dip2px(getActivity(), 20);
        lParams.height = height;
        mBannerV.setLayoutParams(lParams);

        //设置banner样式
        mBannerV.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        mBannerV.setIndicatorGravity(6);
        mBannerV.setIndicatorMargin(0, 0, 0, ScreenUtils.dip2px(getActivity(), 10));
        //设置图片加载器
        mBannerV.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // A tap uses the position to pick the ad from AdvertList, so the list must stay in the
        // same order as the image URLs built in setDataForBanner.
        mBannerV.setOnBannerListener(position -> {
            if (Utils.isFastClick()) {
                if (AdvertList != null && AdvertList.size() > 0) {
                    HelperMainPage.adsOnClick(AdvertList.get(position), getActivity());
                }
            }
        });
        mBannerV.start();
    }

    /**
     * Ignores null or empty lists, so the last banner stays. Otherwise it keeps the ads for click
     * handling and shows their image URLs in the same order.
     */
    private void setDataForBanner(List<BannerResult> result) {
        if (result == null || result.size() == 0) {
            return;
        }

        AdvertList = result;
        //设置图片集合
        ArrayList<String> mImageUrl = new ArrayList<>();
        for (BannerResult item : result) {
            mImageUrl.add(item.ads_img);
        }
        mBannerV.update(mImageUrl);
    }

    private void requestBannerData() {
        // Asks for ads for the last city code with the arguments 1 and 4. The frequency rules come
        // from the first ad: when getAdsIsShow for key 4 refuses, nothing is shown. When it
        // allows, the show count for the same key is saved before the banner is filled and made
        // visible.
        new CommonServiceTask(this).getAdsInfo(GlobalData.getInstance().getLastCityCode(), 1, 4, new SimpleCallback<BaseResponse<BannerResult>>() {
            @Override
            public void onSuccess(BaseResponse<BannerResult> result, int requestType) {
                if (result != null && null != result.result) {
                    List<BannerResult> urlList = result.result;
                    if (urlList.isEmpty()) {
                        return;
                    }

                    int daily_limit = urlList.get(0).daily_limit;
                    int interval_seconds = urlList.get(0).interval_seconds;

                    if (!GlobalData.getInstance().getAdsIsShow(4, interval_seconds, daily_limit)) {
                        return;
                    }

                    //保存广告显示次数
                    GlobalData.getInstance().saveAdsShowCount(4);

                    if (urlList != null && urlList.size() > 0) {
                        setDataForBanner(urlList);
                        mBannerV.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(ResponseException exception, int requestType) {
                showToast(exception.getResult_msg());
            }
        });
    }
}
