/*
 * Shows the waiting screen after a car has been called: five dots pulse in turn while the rider
 * can open a tip offer and pick one of two amounts. show() queues task, which reposts itself every
 * 400 ms and sends the next dot number to handleMessage(), which pulses that dot; dismiss()
 * removes the task. initLoad() hooks the call-failure push and fetches the two tip amounts, whose
 * raw values are kept as view tags and sent by httpCustomerAddTip() when tapped. Errors that need
 * shared handling reach the host through GiveTipsDialogAction.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.dialog.SimpleDialog;
import com.common.core.utils.ScreenUtils;
import com.common.core.utils.ToastUtils;
import com.common.core.widget.ShapeImageView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.ResponseCodeUtil;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.manager.OrderManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerAddTip;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.OrderCustomerFeeSelect;
import com.solraro.mifengtech.mmyueche.user.model.pushmessage.CallSnMessage;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaCarModelResult;
import com.solraro.mifengtech.mmyueche.user.model.response.OrderCustomerFeeSelectResult;

public class GiveTipsDialog extends SimpleDialog implements Handler.Callback, DialogInterface.OnKeyListener{

    /**
     * Set only by the cancel listener; once true, the next tick of task neither reposts nor sends
     * a message.
     */
    private boolean isStop = false;
    /**
     * Scale used for each dot pulse; built in initLoad() and reused by startAnimation(), so every
     * pulse shares one instance.
     */
    private ScaleAnimation animation = null;
    private AlphaAnimation alphaAnimation = null;
    /**
     * Order call number sent with each tip request.
     */
    private String currentSN = "";
    private String callTime = "";
    private AreaCarModelResult.ModeType carType = null;
    /**
     * Created with this dialog as its callback, so messages go to handleMessage(); it uses the
     * looper of the thread that constructs the dialog.
     */
    Handler handler = new Handler(this);
    /**
     * Next dot to pulse, 1 to 5; task wraps 6 back to 1, so ticks send 1, 2, 3, 4, 5, 1, 2 and so
     * on.
     */
    private int currentpotion = 1;
    @BindView(R.id.fl_tip)
    FrameLayout fl_tip;
    @BindView(R.id.ll_points)
    LinearLayout ll_points;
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
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_money01)
    TextView tv_money01;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_callcarInfo)
    TextView tv_callcarInfo;
    @BindView(R.id.tv_money02)
    TextView tv_money02;
    @BindView(R.id.ll_money)
    LinearLayout ll_money;

    /**
     * @param context
     * @param currentSN
     * @param carType 叫车车型
     * @param callTime 叫车时间
     */
    public GiveTipsDialog(Context context, String currentSN, AreaCarModelResult.ModeType carType, String callTime) {
        super(context);
        this.currentSN = currentSN;
        this.carType = carType;
        this.callTime = callTime;

    }
    /**
     * Leaves currentSN and callTime empty and carType null, while initLoad() and
     * httpOrderCustomerFeeSelect() both dereference carType.
     */
    public GiveTipsDialog(Context context){
        super(context);
    }

    // Cycles through the five points, pulsing one every 400 ms until stopped
    private  Runnable task =new Runnable(){
        public void run() {

            if (!isStop){
                // Reposts before sending, so the next tick is already queued. isStop being set,
                // or dismiss removing the queued tick, ends the loop.
                handler.postDelayed(this, 400);
                // After dot 5 the counter is 6, so it restarts at 1 before sending.
                if (currentpotion > 5){
                    currentpotion = 1;
                }
                handler.sendEmptyMessage(currentpotion);
                currentpotion++;
            }
        }
    };

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        // Grows from nothing to 1.5 times size around the view centre over 500 ms; without
        // fill-after the dot returns to its normal size when the pulse ends.
        animation = new ScaleAnimation(0.f,1.5f,0.f,1.5f,
                Animation.RELATIVE_TO_SELF,0.5f,
                Animation.RELATIVE_TO_SELF,0.5f);
        animation.setDuration(500);
        animation.setFillAfter(false);
        // With cancelable false the back key does not cancel, so the cancel listener runs only on
        // an explicit cancel() call.
        this.setCancelable(false);
        // For example a call time of "10:30" and a car name of "Comfort" gives "10:30-Comfort".
        tv_callcarInfo.setText(callTime+"-"+carType.name);
        // On a call-failure push the host receives the fixed failure message and the push listener
        // is unregistered, so the failure is reported at most once per registration.
        OrderManager.getInstance().setCallOrderFailListener(new OrderManager.CallOrderFailListener() {
            @Override
            public void error(CallSnMessage push) {
                if (giveTipsDialogAction != null){
                    giveTipsDialogAction.error("呼单失败");
                }
                MmApplication.getInstance().getPushManageer().unRegisterPushMessageListener("call_order_fail", OrderManager.getInstance().callOrderFailListenerPush);
            }
        } );
        // Registered under the same key that the fail callback later unregisters.
        MmApplication.getInstance().getPushManageer().registerPushMessageListener("call_order_fail", OrderManager.getInstance().callOrderFailListenerPush);
        // Fetches the two tip amounts; fl_tip is made visible only when that succeeds.
        httpOrderCustomerFeeSelect();
    }

    @OnClick({R.id.tv_tips,R.id.tv_money01,R.id.tv_money02})
    public void OnClick(View v) {

        switch (v.getId()) {
            case R.id.tv_tips:
                tipsAnimation();
                break;
            case R.id.tv_money01:
                // The tag holds the raw amount without the currency sign; if the fee query never
                // succeeded the tag is null and the concatenation sends the text "null".
                httpCustomerAddTip(tv_money01.getTag()+"");
                break;
            case R.id.tv_money02:
                httpCustomerAddTip(tv_money02.getTag()+"");
                break;
        }
    }

    /**
     * Shrinks the tip prompt to nothing over 800 ms and hides it when the vertical shrink ends,
     * while the two amounts appear and slide apart by their own widths over 500 ms, money01 to the
     * left and money02 to the right.
     */
    private void tipsAnimation(){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tv_tips, "scaleX", 1.0f, 0.0f);
        objectAnimator.setDuration(800);
        objectAnimator.start();
        final ObjectAnimator objectAnimatory = ObjectAnimator.ofFloat(tv_tips, "scaleY", 1.0f, 0.0f);
        objectAnimatory.setDuration(800);
        objectAnimatory.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden only at the end so the shrink stays visible while it runs.
                tv_tips.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimatory.start();

        tv_money01.setVisibility(View.VISIBLE);
        tv_money02.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimatori = ObjectAnimator.ofFloat(tv_money01, "translationX", 0, -tv_money01.getWidth()
                );
        objectAnimatori.setDuration(500);
        objectAnimatori.start();

        ObjectAnimator objectAnimatorio = ObjectAnimator.ofFloat(tv_money02, "translationX", 0, tv_money02.getWidth());
        objectAnimatorio.setDuration(500);
        objectAnimatorio.start();
    }

    /**
     * Starts each amount at the offset tipsAnimation() left it and slides it off its side of the
     * screen over 800 ms; when the right one finishes, ll_money is shown with the amount the tip
     * request set.
     */
    private void hideMoneyAnimation(){

        ObjectAnimator objectAnimatori = ObjectAnimator.ofFloat(tv_money01, "translationX", 0 -tv_money01.getWidth(), -ScreenUtils.getScreenWidth(getContext()));
        objectAnimatori.setDuration(800);
        objectAnimatori.start();

        ObjectAnimator objectAnimatorio = ObjectAnimator.ofFloat(tv_money02, "translationX", 0+tv_money02.getWidth(), ScreenUtils.getScreenWidth(getContext()));
        objectAnimatorio.setDuration(800);
        objectAnimatorio.start();
        objectAnimatorio.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ll_money.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The first dot pulses one second after showing, the next at 1.4 s, then every 400 ms.
        handler.postDelayed(task, 1000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancel passes through here too.
        handler.removeCallbacks(task);
    }

    @Override
    protected void initView() {
        super.initView();
        Window dialogWindow = getWindow();
        // 设置宽度全屏
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);

        // Cancel is the only path in this class that sets isStop; dismiss ends the dot loop.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isStop = true;
            }
        });
    }

    public interface GiveTipsDialogAction {
        void error(String erro);
    }

    private GiveTipsDialogAction giveTipsDialogAction;

    public void setGiveTipsDialogAction(GiveTipsDialogAction giveTipsDialogAction) {
        this.giveTipsDialogAction = giveTipsDialogAction;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_givetips;
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Each number from task picks one dot; other values are ignored but still reported as
        // handled.
        switch (msg.what){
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
     * Plays the shared scale together with a fade from transparent to opaque on the given dot;
     * AnimationSet(false) lets each child keep its own interpolator. The 300 ms branch builds the
     * scale only when initLoad() has not already done so.
     */
    private void startAnimation(View view){
        AnimationSet as=new AnimationSet(false);
        if (animation==null) {
            animation = new ScaleAnimation(0.f, 1.5f, 0.f, 1.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            animation.setFillAfter(false);
        }
        if (alphaAnimation==null) {
            alphaAnimation = new AlphaAnimation(0,1);
            animation.setDuration(300);
            animation.setFillAfter(false);
        }
        as.addAnimation(animation);
        as.addAnimation(alphaAnimation);
        view.startAnimation(as);
    }







    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key; every other key is passed on.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            return true;
        }
        return false;
    }
    /**
     * Sends the chosen tip for currentSN with request code 1; on success the amount is shown and
     * the options slide away.
     */
    public void httpCustomerAddTip(String tip){
        CustomerAddTip customerAddTip = new CustomerAddTip();
        customerAddTip.call_sn = currentSN;
        customerAddTip.tip = tip;
        new MainPageTask(this).customer_add_tip(customerAddTip, 1, new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onStart(int requestCode) {
            }
            @Override
            public void onSuccess(BaseResponse<String> response, int requestCode) {
                // Set before the slide starts, so ll_money already holds the amount when it
                // becomes visible.
                tv_money.setText("￥"+tip);
                hideMoneyAnimation();
            }
            @Override
            public void onError(ResponseException responseException, int requestCode) {
                // A null mapping keeps the error here as a toast of the server message; a non-null
                // one is passed to the host and the dialog closes, which also removes the dot
                // task.
                String error = ResponseCodeUtil.validityCallOrder(responseException.getResult_state()+"");
                if (error == null){
                    ToastUtils.show(getContext(), responseException.getResult_msg());
                }else{//表示该错误需要统一处理
                    if (giveTipsDialogAction != null){
                        giveTipsDialogAction.error(error);
                    }
                    dismiss();
                }

            }
            @Override
            public void onFinish(int requestCode) {
            }

        });
    }

    /**
     * Asks for tip amounts for the current city and carType with b_type "1"; errors are ignored,
     * leaving fl_tip's visibility unchanged.
     */
    public void httpOrderCustomerFeeSelect(){
        OrderCustomerFeeSelect req = new OrderCustomerFeeSelect();
        req.area_id = GlobalData.getInstance().getCurrentCityId();
        req.car_type = carType.type+"";
        req.b_type = "1";
        new MainPageTask(this).order_customer_fee_select(req, 1, new ResponseCallback<BaseResponse<OrderCustomerFeeSelectResult>>() {
            @Override
            public void onStart(int requestCode) {
            }
            @Override
            public void onSuccess(BaseResponse<OrderCustomerFeeSelectResult> response, int requestCode) {
                try{
                    // fee is a comma-separated list and only its first two entries are used; for
                    // "5,10" the options read "￥5" and "￥10" with tags "5" and "10".
                    String fee = response.getResult().fee;
                    String[] fees = fee.split(",");
                    tv_money01.setText("￥"+fees[0]);
                    tv_money01.setTag(fees[0]);
                    tv_money02.setText("￥"+fees[1]);
                    tv_money02.setTag(fees[1]);
                    // Reached only when both entries exist; a null fee or a single entry throws
                    // before this line, the exception is printed, and the panel's visibility is
                    // not changed, though tv_money01 may already hold the first amount.
                    fl_tip.setVisibility(View.VISIBLE);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(ResponseException responseException, int requestCode) {

            }
            @Override
            public void onFinish(int requestCode) {
            }
        });
    }
}
