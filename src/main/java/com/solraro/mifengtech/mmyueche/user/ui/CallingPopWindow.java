/*
 * Runs the popup shown while a car is being called. Each load fetches an advertisement, restarts a
 * one-second countdown and a progress bar sized to the configured wait time, and loops a five-dot
 * pulse animation through the handler. WaitTimeTask runs on a Timer and forwards each remaining
 * second to handleMessage as message 99, and at zero it asks the server to cancel. A successful
 * server cancel, a finished progress bar and an invalid-call error on adding a tip all end in
 * OnCallingListener.onCancelOrder. Tip amounts from httpOrderCustomerFeeSelect become two labels
 * whose tags are sent back by httpCustomerAddTip, and dismiss stops the timer and the dot loop.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.dialog.SimplePopupWindow;
import com.common.core.utils.ImageLoaderUtils;
import com.common.core.utils.ScreenUtils;
import com.common.core.utils.ToastUtils;
import com.common.core.widget.ShapeImageView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.ResponseCodeUtil;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.manager.AdvertisementManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CancelCallOrder;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerAddTip;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.OrderCustomerFeeSelect;
import com.solraro.mifengtech.mmyueche.user.model.response.CommonAdsGetResult;
import com.solraro.mifengtech.mmyueche.user.model.response.OrderCustomerFeeSelectResult;
import com.solraro.mifengtech.mmyueche.user.ui.component.BothLineProgress;
import com.solraro.mifengtech.mmyueche.user.ui.component.RoundAngleImageView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 *  正在叫车
 */
public class CallingPopWindow extends SimplePopupWindow implements View.OnClickListener,Handler.Callback {

    /**
     * Message code for fee amounts that have arrived; the message's obj carries the String[] of
     * amounts.
     */
    private static final int FEESELECT_SUCCESS = 100;

    @BindView(R.id.ll_money)
    LinearLayout ll_money;
    @BindView(R.id.fl_tip)
    FrameLayout fl_tip;
    @BindView(R.id.bp_progress)
    BothLineProgress bp_progress;
    @BindView(R.id.riv_ad)
    RoundAngleImageView riv_ad;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_waittime)
    TextView tv_waittime;
    @BindView(R.id.tv_money01)
    TextView tv_money01;
    @BindView(R.id.tv_money02)
    TextView tv_money02;
    @BindView(R.id.tv_money_calling)
    TextView tv_money_calling;
    @BindView(R.id.tv_callcarInfo)
    TextView tv_callcarInfo;
    @BindView(R.id.siv_01)
    ShapeImageView siv_01;
    @BindView(R.id.siv_02)
    ShapeImageView siv_02;
    @BindView(R.id.siv_03)
    ShapeImageView siv_03;
    @BindView(R.id.siv_04)
    ShapeImageView siv_04;
    @BindView(R.id.siv_05)
    ShapeImageView siv_05;

    private OnCallingListener mOnCallingListener;
    private String currentCallSn;
    private int currentType;
    /**
     * default_wait_time is the total wait in seconds, used for the label and the progress bar, and
     * wait_time is the counter WaitTimeTask lowers. initLoad sets both from SystemConfigManager,
     * so 10 only holds before the first load.
     */
    private int default_wait_time = 10;
    private int wait_time = 0;

    public String getCurrentCallSn() {
        return currentCallSn;
    }

    public void setOnCallingListener(OnCallingListener mOnCallingListener){
        this.mOnCallingListener = mOnCallingListener;
    }

    public void setCallSn(String command) {
        currentCallSn = command;
    }

    /**
     * Dot index from 1 to 5, wrapped back to 1 after 5; the same value is sent as the handler
     * message code that picks the dot.
     */
    private int currentpotion = 1;
    private Runnable taskAnimation = null;
    private static final int WHAT_CANCELCALL_ORDER = 10;
    private static final int WHAT_SHOW_PROGRESSDIALOG = 11;
    /**
     * Built with this popup as callback, so every message lands in handleMessage on the looper of
     * the thread that created the popup.
     */
    Handler handler = new Handler(this);

    /**
     * Bar width in pixels, measured once after layout and reused to reset the bar.
     */
    private int progressWidth = 0;

    /**
     * The timer and its task are replaced on each load and cleared by cancelTask.
     */
    private WaitTimeTask timeTask = null;
    private Timer timer = null;

    public void setCurrentType(int type) {
        this.currentType = type;
    }

    public CallingPopWindow(Context context) {
        super(context);
        setFullScreenWidth();
        super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Built on first use and shared by all five dots.
     */
    private ScaleAnimation animation = null;
    private AlphaAnimation alphaAnimation = null;

    @Override
    protected void initView() {
        super.initView();
        this.setEveryTimeLoad(true);
        this.setFullScreenWidth();
    }

    @Override
    protected void initLoad() {

        // The ad request is asynchronous; its callback fills riv_ad later, independent of the
        // countdown.
        httpGetActivitiesAd();
        // 叫车等待时长，超时后自动取消叫车
        wait_time = default_wait_time = SystemConfigManager.getInstance().getCallOrderWaitTime();

        // The dot loop is created and posted once per showing; dismiss removes it. Later loads
        // reuse the running loop instead of starting a second one.
        if (taskAnimation == null) {
            // The runnable schedules its next run before doing its work, so it repeats every 400
            // ms and sends 1,2,3,4,5,1… A full sweep of the five dots takes 2 seconds.
            taskAnimation = new Runnable() {
                @Override
                public void run() {
                    handler.postDelayed(this, 400);
                    if (currentpotion > 5)
                        currentpotion = 1;
                    handler.sendEmptyMessage(currentpotion);
                    currentpotion++;
                }
            };
            // The first tick runs right away instead of after 400 ms.
            handler.post(taskAnimation);
        }

        // Undoes what tipsAnimation and hideMoneyAnimation leave behind, so a reused popup starts
        // with the tip offer hidden until fees arrive.
        resetUI(currentType);
        // Posting to the bar defers this until after layout; before layout getWidth would return
        // 0.
        bp_progress.post(new Runnable() {
            @Override
            public void run() {
                // Measured only once, so later loads keep the first width.
                if(progressWidth <= 0) {
                    progressWidth = bp_progress.getWidth();
                }
                // Any countdown from an earlier load is stopped before a new one starts, so only
                // one runs.
                if(timeTask != null) {
                    timeTask.cancel();
                    timeTask = null;
                }
                if(timer != null){
                    timer.cancel();
                    timer = null;
                }
                // A zero delay with a 1000 ms period makes the first tick immediate. With a wait
                // of 10, the label shows 10,9,…,1 over the ticks at 0–9 s, and the tick at 10 s
                // triggers the server cancel.
                timer = new Timer(true);
                timeTask = new WaitTimeTask();
                timer.schedule(timeTask, 0, 1000);
                // 开始设定的超时自动取消
                tv_waittime.setText(default_wait_time + "s");
                bp_progress.startRunProgress(default_wait_time, 10, 1, progressWidth);
            }
        });

        // When the bar runs out, this path shows a failure toast, stops the countdown and tells
        // the listener directly; it does not send the server cancel request.
        bp_progress.setOnBothLineProgressFinishListener(new BothLineProgress.OnBothLineProgressFinishListener() {

            @Override
            public void onFinished() {
                showToast(getContext().getResources().getString(R.string.tip_call_order_fail));
                cancelTask();
                bp_progress.stopProgress();
                if(mOnCallingListener != null){
                    mOnCallingListener.onCancelOrder();
                }
                bp_progress.resetViewWidth(progressWidth);
            }
        });
    }

    /**
     * 重置进度条
     */
    public void resetProgress(){
        // Uses the width measured on load, which is still 0 if the bar has not been laid out yet.
        bp_progress.resetViewWidth(progressWidth);
    }

    /**
     * The null checks let this run when nothing is scheduled. Both references are cleared so the
     * next load creates fresh ones.
     */
    public void cancelTask(){
        if(timer != null) {
            timer.cancel();
        }
        if(timeTask != null){
            timeTask.cancel();
        }
        timeTask = null;
        timer = null;
    }

    private void resetUI(int type){
        tv_money01.setX(0);
        tv_money02.setX(0);
        tv_money01.setVisibility(View.INVISIBLE);
        tv_money02.setVisibility(View.INVISIBLE);
        tv_tips.setScaleX(1.f);
        tv_tips.setScaleY(1.f);
        tv_tips.setVisibility(View.GONE);
        ll_money.setVisibility(View.GONE);
        fl_tip.setVisibility(View.GONE);
    }

    /**
     * 加钱
     */
    public void tipsAnimation(){
        // The tip prompt shrinks to nothing on both axes over 800 ms and is hidden when the Y
        // animation ends. Meanwhile the two amounts appear and slide apart by their own widths
        // over 500 ms: tv_money01 moves left and tv_money02 moves right.
        ObjectAnimator tipsAnimatorX = ObjectAnimator.ofFloat(tv_tips,"scaleX",1.f,0.f);
        tipsAnimatorX.setDuration(800);
        tipsAnimatorX.start();
        ObjectAnimator tipsAnimatorY = ObjectAnimator.ofFloat(tv_tips,"scaleY",1.f,0.f);
        tipsAnimatorY.setDuration(800);
        tipsAnimatorY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tv_tips.setVisibility(View.GONE);
            }
        });
        tipsAnimatorY.start();
        tv_money01.setVisibility(View.VISIBLE);
        tv_money02.setVisibility(View.VISIBLE);
        ObjectAnimator toRightAnimation = ObjectAnimator.ofFloat(tv_money01, "translationX",
                0, -tv_money01.getWidth());
        toRightAnimation.setDuration(500);
        toRightAnimation.start();

        ObjectAnimator toLeftAnimation = ObjectAnimator.ofFloat(tv_money02, "translationX",
                0, tv_money02.getWidth());
        toLeftAnimation.setDuration(500);
        toLeftAnimation.start();
    }

    // 隐藏费用
    public void hideMoneyAnimation(final TextView v01, final TextView v02, final LinearLayout ll, int screenWidth) {
        // 向左滑动
        ObjectAnimator toLeftAnimation = ObjectAnimator.ofFloat(v01, "translationX",
                0 - v01.getWidth(), -screenWidth);
        toLeftAnimation.setDuration(800);
        toLeftAnimation.start();

        // 向右滑动
        ObjectAnimator toRightAnimation = ObjectAnimator.ofFloat(v02, "translationX",
                v02.getWidth() + 0, screenWidth);
        toRightAnimation.setDuration(800);
        toRightAnimation.start();

        // The row ll is shown only once the right-hand slide has finished.
        toRightAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ll.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The money labels send their tag, which holds the bare amount without the currency sign set
     * in FEESELECT_SUCCESS.
     */
    @OnClick({R.id.tv_tips, R.id.tv_money01, R.id.tv_money02, R.id.riv_ad})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tips:
                tipsAnimation();
                break;

            case R.id.tv_money01:
                httpCustomerAddTip(tv_money01.getTag()+"");
                break;

            case R.id.tv_money02:
                httpCustomerAddTip(tv_money02.getTag()+"");
                break;

            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message sources: the dot loop (1–5), WaitTimeTask (99), the fee request and the
        // cancel-order callbacks. All of them are handled here on the handler's thread.
        switch (msg.what) {
            case WHAT_SHOW_PROGRESSDIALOG:
                showProgressDialog();
                break;
            case WHAT_CANCELCALL_ORDER:
                // Without a listener this message changes nothing, and the bar and countdown keep
                // their state.
                if(mOnCallingListener != null){
                    cancelTask();
                    bp_progress.stopProgress();
                    bp_progress.resetViewWidth(progressWidth);
                    mOnCallingListener.onCancelOrder();
                }
                break;
            case 1:
                startAnimation(siv_01);
                break;
            case 2:
                startAnimation(siv_02);
                break;
            case 3:
                startAnimation(siv_03);
                break;
            case 4:
                startAnimation(siv_04);
                break;
            case 5:
                startAnimation(siv_05);
                break;
            case 99:
                // WaitTimeTask sends only positive counts, so the last label shown is "1s".
                if(msg.arg1 > 0){
                    tv_waittime.setText(msg.arg1 + "s");
                }
                break;
            case FEESELECT_SUCCESS:
                // A fee of "5,10" splits to ["5","10"], giving labels "￥5" and "￥10" with tags "5"
                // and "10". Fewer than two entries leave the tip offer hidden.
                String[] strings = (String[])msg.obj;
                if(strings != null && strings.length > 1){
                    tv_money01.setText("￥" + strings[0]);
                    tv_money01.setTag(strings[0]);
                    tv_money02.setText("￥" + strings[1]);
                    tv_money02.setTag(strings[1]);

                    fl_tip.setVisibility(View.VISIBLE);
                    tv_tips.setVisibility(View.VISIBLE);
                }
                break;
        }
        return true;
    }

    @Override
    public void dismiss() {
        // Removing the pending dot runnable and nulling it lets the next load's null check start a
        // fresh loop.
        cancelTask();
        if (taskAnimation != null) {
            handler.removeCallbacks(taskAnimation);
            taskAnimation = null;
        }
        super.dismiss();
    }

    /**
     * 开始圆点移动动画
     */
    private void startAnimation(View imageView) {
        // A new set is built for each dot, but the scale and alpha animations inside it are
        // shared. Each pulse grows from 0 to 1.5 around the view centre while fading in over 300
        // ms, and without fill-after the dot returns to normal.
        AnimationSet animationSet = new AnimationSet(false);
        // float pivotX, float pivotY，中心点坐标
        if (animation == null) {
            animation = new ScaleAnimation(0.0f, 1.5f, 0.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            animation.setFillAfter(false);
        }

        if (alphaAnimation == null) {
            alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(300);
            alphaAnimation.setFillAfter(false);
        }

        animationSet.addAnimation(animation);
        animationSet.addAnimation(alphaAnimation);
        imageView.startAnimation(animationSet);// 开始播放动画
    }

    /**
     * The fee string from the result is split on commas and posted as FEESELECT_SUCCESS, so the
     * views change in handleMessage. Any exception while reading the result, such as a null fee,
     * is printed and the tip offer stays hidden.
     */
    public void httpOrderCustomerFeeSelect(int type){
        OrderCustomerFeeSelect orderCustomerFeeSelect = new OrderCustomerFeeSelect();
        orderCustomerFeeSelect.area_id = GlobalData.getInstance().getCurrentCityId();
        orderCustomerFeeSelect.car_type = type + "";
        orderCustomerFeeSelect.b_type = "1";
        new MainPageTask(this).order_customer_fee_select(orderCustomerFeeSelect,
                1,
                new SimpleCallback<BaseResponse<OrderCustomerFeeSelectResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<OrderCustomerFeeSelectResult> response, int messageType) {
                        try{
                            OrderCustomerFeeSelectResult orderCustomerFeeSelectResult = response.getResult();
                            String[] strings = orderCustomerFeeSelectResult.fee.split(",");
                            handler.obtainMessage(FEESELECT_SUCCESS, strings).sendToTarget();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 加价
     *
     * @param tip
     */
    private void httpCustomerAddTip(final String tip) {
        // Sends the chosen tip for the current call. On success it shows the amount in
        // tv_money_calling and slides both options off screen.
        CustomerAddTip mCustomerAddTip = new CustomerAddTip();
        mCustomerAddTip.call_sn = currentCallSn;
        mCustomerAddTip.tip = tip;
        new MainPageTask(this).customer_add_tip(mCustomerAddTip, 1,
                new SimpleCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response, int messageType) {
                        tv_money_calling.setText(tip);
                        hideMoneyAnimation(tv_money01, tv_money02, ll_money, ScreenUtils.getScreenWidth(getContext()));
                    }

                    @Override
                    public void onError(ResponseException re, int messageType) {
                        // A null mapping means only the server message is shown. A non-null
                        // message means the call is no longer valid, so the popup closes and the
                        // listener is told to cancel.
                        String erroMsg = ResponseCodeUtil.validityCallOrder(re.getResult_state() + "");
                        if (erroMsg == null) {
                            ToastUtils.show(getContext(), re.getResult_msg());
                        } else {
                            ToastUtils.show(getContext(), erroMsg);
                            CallingPopWindow.this.dismiss();
                            if(mOnCallingListener != null){
                                mOnCallingListener.onCancelOrder();
                            }
                        }
                    }
                });
    }

    /**
     * 取消行程
     */
    public void cancelCallOrder() {
        httpCancelCallOrder();
    }

    /**
     * 取消叫车
     */
    private void httpCancelCallOrder() {
        // Shows a progress dialog on start. Success posts WHAT_CANCELCALL_ORDER so the stop and
        // the listener call run in handleMessage. An error only shows a toast, leaving the
        // countdown state as it is.
        CancelCallOrder cancelCallOrderBo = new CancelCallOrder();
        cancelCallOrderBo.call_sn = currentCallSn;
        new MainPageTask(this).cancel_call_order(cancelCallOrderBo, 1,
                new SimpleCallback<BaseResponse<String>>() {

                    @Override
                    public void onStart(int messageType) {
                        // post消息对象到消息队列，在当前线程中显示对话框。
                        handler.sendEmptyMessage(WHAT_SHOW_PROGRESSDIALOG);
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> response, int messageType) {
                        // post消息对象到消息队列，在当前线程中取消
                        handler.sendEmptyMessage(WHAT_CANCELCALL_ORDER);
                    }

                    @Override
                    public void onFinish(int messageType) {
                        // 关闭对话框
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException re, int messageType) {
                        showToast(re.getResult_msg());
                    }
                });
    }

    @Override
    public int getAnimationStyle() {
        return R.style.PopupWindowBottomIn;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboutcarwaiting;
    }


    private void httpGetActivitiesAd() {
        AdvertisementManager mAdvertisementManager = MmApplication.getInstance().getAdvertisementManager();
        mAdvertisementManager.getAdvertisement(3,
                new AdvertisementManager.AdvertisementCallback() {
                    @Override
                    public void onAdvertisementCallback(List<CommonAdsGetResult> advertisementList) {
                        // Only the first ad is used, and its html string is kept as riv_ad's tag;
                        // a null or empty list leaves the image unchanged.
                        if (advertisementList == null || advertisementList.size() <= 0) {
                            return;
                        }
                        final CommonAdsGetResult advertisement = advertisementList.get(0);
                        ImageLoaderUtils.displayImage(advertisement.image, riv_ad);
                        riv_ad.setTag(advertisement.html);
                    }
                });
    }

    /**每隔多秒 车辆还没有开始执行就自动取消当前任务*/
    private class WaitTimeTask extends TimerTask{

        @Override
        public void run() {
            // Runs on the Timer thread and hands values to the handler. The post-decrement sends
            // the current count and then lowers it.
            if(wait_time > 0){
                Message msg = new Message();
                msg.what = 99;
                msg.arg1 = wait_time--;
                handler.sendMessage(msg);
            }else{
                // At zero it requests the server cancel, then stops the timer so this branch runs
                // once.
                cancelCallOrder();
                cancelTask();
            }
        }
    }

    /**
     * Called from each cancel path: server cancel success, the progress bar finishing, and an
     * invalid call when adding a tip.
     */
    public interface OnCallingListener{
        void onCancelOrder();
    }
}
