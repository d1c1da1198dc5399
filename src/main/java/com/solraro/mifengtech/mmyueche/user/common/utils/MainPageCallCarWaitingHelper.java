/*
 * Drives a waiting panel for the current call: it inflates the panel into a caller-supplied
 * container, pulses five images in turn, and offers two tip amounts to add. showCalling must run
 * first, because it assigns the view fields that the click handler and the network callbacks use.
 * A self-rescheduling Runnable sends codes 1 to 5 through the Handler, and handleMessage animates
 * the matching image. Tapping a tip button posts an add-tip request; its result either slides the
 * buttons away or, for a mapped error code, tears the panel down and calls the registered action.
 */
package com.solraro.mifengtech.mmyueche.user.common.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.core.utils.ScreenUtils;
import com.common.core.utils.ToastUtils;
import com.common.core.widget.ShapeImageView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerAddTip;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.OrderCustomerFeeSelect;
import com.solraro.mifengtech.mmyueche.user.model.response.OrderCustomerFeeSelectResult;

public class MainPageCallCarWaitingHelper implements View.OnClickListener, Handler.Callback {
    private LinearLayout rootView;
    private Context mContext;
    private TextView tv_tips;
    private TextView tv_callcarInfo;
    private TextView tv_money_calling;
    private TextView tv_money01;
    private TextView tv_money02;
    private LinearLayout ll_money;
    private FrameLayout fl_tip;


    private ShapeImageView siv_01, siv_02, siv_03, siv_04, siv_05;
    private String currentCallSn;
    /**
     * Built with this class as its Callback, so messages land in handleMessage; it attaches to the
     * looper of the thread that constructs the helper.
     */
    Handler handler = new Handler(this);
    private MainPageCallCarWaitingHelperAction mainPageCallCarWaitingHelperAction;

    public MainPageCallCarWaitingHelper(LinearLayout rootView, Context mContext,String currentCallSn) {
        this.rootView = rootView;
        this.mContext = mContext;
        this.currentCallSn = currentCallSn;
    }


    public void showCalling() {
        // Clearing first means a repeat call replaces the panel instead of stacking a second one.
        rootView.removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_aboutcarwaiting, null);
        siv_01 = view.findViewById(R.id.siv_01);
        siv_02 = view.findViewById(R.id.siv_02);
        siv_03 = view.findViewById(R.id.siv_03);
        siv_04 = view.findViewById(R.id.siv_04);
        siv_05 = view.findViewById(R.id.siv_05);
        tv_tips = view.findViewById(R.id.tv_tips);
        tv_tips.setOnClickListener(this);
        tv_money01 = view.findViewById(R.id.tv_money01);
        tv_money01.setOnClickListener(this);
        tv_money02 = view.findViewById(R.id.tv_money02);
        tv_money02.setOnClickListener(this);
        tv_money_calling = view.findViewById(R.id.tv_money_calling);
        tv_callcarInfo = view.findViewById(R.id.tv_callcarInfo);
        fl_tip = view.findViewById(R.id.fl_tip);
        ll_money = view.findViewById(R.id.ll_money);
        rootView.addView(view);
        // Removing before posting keeps a single loop running; two posted copies would each
        // reschedule themselves and double the pulse rate.
        handler.removeCallbacks(taskAnimation);
        handler.post(taskAnimation);
        // Sent after the views are found, because its success callback writes straight into
        // tv_money01, tv_money02 and fl_tip.
        httpOrderCustomerFeeSelect();

    }

    // 加价页面的动画效果
    public void tipsAnimation() {
        // tv_tips shrinks to zero on both axes over 800 ms; it is set GONE only when the Y
        // animation ends, so the layout does not shift mid-animation.
        ObjectAnimator fadeSX = ObjectAnimator.ofFloat(tv_tips, "scaleX", 1f, 0f);
        fadeSX.setDuration(800);
        fadeSX.start();
        ObjectAnimator fadeSY = ObjectAnimator.ofFloat(tv_tips, "scaleY", 1f, 0f);
        fadeSY.setDuration(800);
        fadeSY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tv_tips.setVisibility(View.GONE);
            }
        });
        fadeSY.start();
        tv_money01.setVisibility(View.VISIBLE);
        tv_money02.setVisibility(View.VISIBLE);
        //分别向左右滑动
        ObjectAnimator rightfade = ObjectAnimator.ofFloat(this.tv_money01, "translationX", 0, -tv_money01.getWidth());
        rightfade.setDuration(500);
        rightfade.start();
        ObjectAnimator leftfade = ObjectAnimator.ofFloat(this.tv_money02, "translationX", 0, tv_money02.getWidth());
        leftfade.setDuration(500);
        leftfade.start();

    }

    public void hideMoneyAnimation(TextView tv01, TextView tv02, LinearLayout ll_money, int screenWidth) {
        //分别向左右滑出屏幕
        ObjectAnimator rightfade = ObjectAnimator.ofFloat(tv01, "translationX", 0 - tv01.getWidth(), -screenWidth);
        rightfade.setDuration(800);
        rightfade.start();
        ObjectAnimator leftfade = ObjectAnimator.ofFloat(tv02, "translationX", 0 + tv02.getWidth(), screenWidth);
        leftfade.setDuration(800);
        leftfade.start();
        // Adding the listener after start still works because the animation ends later, not inside
        // start(); ll_money here is the parameter, which shadows the field.
        leftfade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ll_money.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The tag holds the amount string stored by the fee response; if that response never
        // arrived, getTag() is null and the concatenation sends "null".
        if (R.id.tv_money01 == v.getId()) {
            httpCustomerAddTip(tv_money01.getTag() + "");
        }
        if (R.id.tv_money02 == v.getId()) {
            httpCustomerAddTip(tv_money02.getTag() + "");
        }
        if (R.id.tv_tips == v.getId()) {
           tipsAnimation();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 1 to 5 pulse siv_01 to siv_05; any other code is ignored but still reported as
        // handled.
        switch (msg.what) {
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
        }
        return true;
    }

    /**
     * Created once on first use and shared by all five views, each call wrapping them in a fresh
     * AnimationSet; the pulse scales 0 to 1.5 about the centre while fading in over 300 ms, then
     * snaps back because fill-after is off.
     */
    private ScaleAnimation animation = null;
    private AlphaAnimation alphaAnimation = null;

    private void startAnimation(View view) {
        AnimationSet animationSet = new AnimationSet(false);
        if (animation == null) {
            animation = new ScaleAnimation(0F, 1.5F, 0F, 1.5F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            animation.setDuration(300);
            animation.setFillAfter(false);
        }
        if (alphaAnimation == null) {
            alphaAnimation = new AlphaAnimation(0f, 1.0f);
            alphaAnimation.setDuration(300);
            alphaAnimation.setFillAfter(false);
        }
        animationSet.addAnimation(animation);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }

    /**
     * Next image index in 1..5; the Runnable wraps it back to 1 once it passes 5.
     */
    private int currentpotion = 1;
    private boolean isStop = false;

    /**
     * Reschedules itself 400 ms ahead before sending, so codes run 1,2,3,4,5,1,... one every 400
     * ms; the loop ends only when the runnable is removed from the handler, as onError does.
     */
    private Runnable taskAnimation = new Runnable() {
        @Override
        public void run() {
            if (isStop) {

            } else {
                handler.postDelayed(this, 400);
                if (currentpotion > 5) {
                    currentpotion = 1;
                }
                handler.sendEmptyMessage(currentpotion);
                currentpotion++;
            }
        }
    };

    /**
     * The area comes from the current city in GlobalData; car_type and b_type are both sent as
     * "1".
     */
    public void httpOrderCustomerFeeSelect() {
        OrderCustomerFeeSelect orderCustomerFeeSelect = new OrderCustomerFeeSelect();
        orderCustomerFeeSelect.area_id = GlobalData.getInstance().getCurrentCityId();
        orderCustomerFeeSelect.car_type = "1";
        orderCustomerFeeSelect.b_type = "1";
        new MainPageTask(this).order_customer_fee_select(orderCustomerFeeSelect, 1, new SimpleCallback<BaseResponse<OrderCustomerFeeSelectResult>>() {
            @Override
            public void onSuccess(BaseResponse<OrderCustomerFeeSelectResult> result, int requestId) {
                try {
                    // fee is a comma-separated pair, e.g. "5,10" gives buttons showing ￥5 and ￥10
                    // with tags "5" and "10"; fewer than two parts, or a null result, throws
                    // inside the try and fl_tip stays as it was.
                    String[] strings = result.getResult().fee.split(",");
                    tv_money01.setText("￥" + strings[0]);
                    tv_money01.setTag(strings[0]);
                    tv_money02.setText("￥" + strings[1]);
                    tv_money02.setTag(strings[1]);
                    fl_tip.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void httpCustomerAddTip(String tip) {
        CustomerAddTip customerAddTip = new CustomerAddTip();
        // Uses the call id given to the constructor and the tapped button's tag as the tip amount.
        customerAddTip.call_sn = currentCallSn;
        customerAddTip.tip = tip;
        new MainPageTask(this).customer_add_tip(customerAddTip, 1, new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> result, int requestId) {
                hideMoneyAnimation(tv_money01, tv_money02, ll_money, ScreenUtils.getScreenWidth(mContext));

            }

            @Override
            public void onStart(int requestId) {

            }

            @Override
            public void onError(ResponseException responseException, int requestId) {
                // A null mapping only shows the server's message and keeps the panel; otherwise
                // the mapped text is shown, the container is emptied and hidden, the pulse loop
                // stops and the action is asked to reset navigation.
                String s = ResponseCodeUtil.validityCallOrder(String.valueOf(responseException.getResult_state()));
                if (s == null) {
                    ToastUtils.show(mContext, responseException.getResult_msg());
                } else {
                    ToastUtils.show(mContext, s);
                    rootView.removeAllViews();
                    handler.removeCallbacks(taskAnimation);
                    rootView.setVisibility(View.GONE);
                    if (mainPageCallCarWaitingHelperAction != null) {
                        mainPageCallCarWaitingHelperAction.resetNav();
                    }
                }

            }

            @Override
            public void onFinish(int requestId) {

            }
        });
    }

    /**
     * Optional; when it is unset, the error path skips resetNav.
     */
    public void setMainPageCallCarWaitingHelperAction(MainPageCallCarWaitingHelperAction mainPageCallCarWaitingHelperAction) {
        this.mainPageCallCarWaitingHelperAction = mainPageCallCarWaitingHelperAction;
    }

    /**
     * Host callback; resetNav is called only from the add-tip error path, after the panel is
     * removed.
     */
    public interface MainPageCallCarWaitingHelperAction {
        void resetNav();
    }
}
