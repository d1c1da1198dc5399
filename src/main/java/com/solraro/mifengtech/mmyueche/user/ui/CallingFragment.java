/*
 * Fragment shown after a call is placed. It pulses five icons in turn, offers two tip amounts
 * fetched from the server, sends a chosen tip, and can cancel the call. One Handler built on this
 * fragment carries the UI work: a repeating runnable sends messages 1 to 5 to animate the icons,
 * message 100 brings the fee list from requestCallCarFee, and message 10 reports a successful
 * cancel to the CallStatus listener. The fragment hides itself on attach and shows itself again in
 * startCalling. startCalling stores the call serial that addTip and cancelCall send, so it needs
 * to run before them.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ImageLoaderUtils;
import com.common.core.utils.ScreenUtils;
import com.common.core.utils.ToastUtils;
import com.common.core.widget.ShapeImageView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.CallStatus;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.ResponseCodeUtil;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.manager.AdvertisementManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CancelCallOrder;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerAddTip;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.OrderCustomerFeeSelect;
import com.solraro.mifengtech.mmyueche.user.model.response.CommonAdsGetResult;
import com.solraro.mifengtech.mmyueche.user.model.response.OrderCustomerFeeSelectResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;
import com.solraro.mifengtech.mmyueche.user.ui.component.RoundAngleImageView;

import java.util.List;

public class CallingFragment extends DefaultFragment implements Handler.Callback, View.OnClickListener {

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

    @BindView(R.id.riv_ad)
    RoundAngleImageView riv_ad;

    @BindView(R.id.tv_money01)
    TextView tv_money01;
    @BindView(R.id.tv_money02)
    TextView tv_money02;

    @BindView(R.id.ll_money)
    LinearLayout ll_money;

    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_money_calling)
    TextView tv_money_calling;

    @BindView(R.id.tv_callcarInfo)
    TextView tv_callcarInfo;

    @BindView(R.id.fl_tip)
    FrameLayout fl_tip;

    /**
     * Which icon (1 to 5) the next tick pulses. It wraps back to 1 after 5.
     */
    private int tickIndex = 1;
    /**
     * Created only by the first startCalling. Because it is then non-null, later calls do not
     * start a second tick loop.
     */
    private Runnable tickRunnable = null;
    /**
     * Uses this fragment as its callback, so every message lands in handleMessage on the looper of
     * the thread that constructs the fragment. The same handler also runs the tick runnable.
     */
    Handler handler = new Handler(this);
    /**
     * Serial of the current call. startCalling sets it, and tip and cancel requests send it.
     */
    private String callSn;

    /**
     * Saved in onAttach and used for toasts and for the screen width.
     */
    private Context context;

    /**
     * Plays a 300 ms pop-in on v: scale from 0 to 1.5 around its centre, together with alpha from
     * 0 to 1. Fill-after is off, so v returns to its normal size and opacity once the animation
     * ends.
     */
    private void playIconAnimation(View v) {
        AnimationSet animeset = new AnimationSet(false);
        // The scale and alpha animations are built once and shared by all five icons. Each call
        // wraps them in a fresh set.
        if (scaleAnim == null) {
            scaleAnim = new ScaleAnimation(0f, 1.5f, 0f, 1.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setDuration(300);
            scaleAnim.setFillAfter(false);
        }
        if (alphaAnim == null) {
            alphaAnim = new AlphaAnimation(0f, 1.0f);
            alphaAnim.setDuration(300);
            alphaAnim.setFillAfter(false);
        }
        animeset.addAnimation(scaleAnim);
        animeset.addAnimation(alphaAnim);
        v.startAnimation(animeset);
    }

    private ScaleAnimation scaleAnim = null;
    private AlphaAnimation alphaAnim = null;

    /**
     * Starts a new fee request for carType, then puts the tip views back to their starting state.
     * Both amounts move back to x 0 and are hidden, and the prompt returns to full scale. The
     * prompt, the amount row and the tip frame stay gone until new fees arrive in message 100.
     */
    public void resetTipViews(int carType) {
        requestCallCarFee(carType);
        tv_money01.setX(0);
        tv_money02.setX(0);
        tv_money01.setVisibility(View.INVISIBLE);
        tv_money02.setVisibility(View.INVISIBLE);
        tv_tips.setScaleX(1.0f);
        tv_tips.setScaleY(1.0f);
        tv_tips.setVisibility(View.GONE);
        ll_money.setVisibility(View.GONE);
        fl_tip.setVisibility(View.GONE);
    }

    /**
     * Over 800 ms, slides tvLeft from one width left of its place to -offset and tvRight from one
     * width right to +offset, then shows llMoney. For example, with offset 1080 and a 200 px
     * label, tvLeft moves from -200 to -1080.
     */
    public void animateMoneyOut(final TextView tvLeft, final TextView tvRight,
                                final LinearLayout llMoney, int offset) {
        ObjectAnimator moveLeft = ObjectAnimator.ofFloat(tvLeft, "translationX", 0 - tvLeft.getWidth(), -offset);
        moveLeft.setDuration(800);
        moveLeft.start();

        ObjectAnimator moveRight = ObjectAnimator.ofFloat(tvRight, "translationX", 0 + tvRight.getWidth(), offset);
        moveRight.setDuration(800);
        moveRight.start();
        // Adding the listener after start() still works, because the end event comes 800 ms later
        // on the same thread.
        moveRight.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                llMoney.setVisibility(View.VISIBLE);
            }
        });
    }

    private CallStatus.CallStatusListener statusListener;

    /**
     * Told onCallCancelled in two cases: when a cancel succeeds, or when a tip is refused with a
     * message from validityCallOrder. It may be null, and each use checks for that.
     */
    public void setStatusListener(CallStatus.CallStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.activity_aboutcarwaiting;
    }

    /**
     * Requests the tip options for the current city and carType with b_type "1". The result's fee
     * field is a comma-separated list, so "5,10" becomes {"5", "10"}.
     */
    public void requestCallCarFee(int carType) {
        OrderCustomerFeeSelect calltips = new OrderCustomerFeeSelect();
        calltips.area_id = GlobalData.getInstance().getCurrentCityId();
        calltips.car_type = "" + carType;
        calltips.b_type = "1";
        new MainPageTask(this)
                .order_customer_fee_select(calltips, 1, new SimpleCallback<BaseResponse<OrderCustomerFeeSelectResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<OrderCustomerFeeSelectResult> response, int requestCode) {
                        String[] tips = null;
                        // Any failure, such as a null result or fee, is printed and dropped, and
                        // the tip views stay hidden.
                        try {
                            tips = response.getResult().fee.split(",");
                            // Sent through the handler as message 100, so the views are changed in
                            // handleMessage.
                            Message msg = handler.obtainMessage(100, tips);
                            msg.sendToTarget();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    /**
     * Shows the fragment, records callSn, and starts the icon tick loop on the first call only.
     * Later calls only replace callSn.
     */
    public void startCalling(String callSn) {
        getActivity().getSupportFragmentManager().beginTransaction().show(this).commit();
        this.callSn = callSn;
        if (null == tickRunnable) {
            tickRunnable = new Runnable() {
                @Override
                public void run() {
                    // Reschedules itself before doing its work, so the loop runs every 400 ms
                    // until onDestroyView clears the handler. After siv_05, tickIndex is 6 and
                    // resets to 1, so the icons pulse 1,2,3,4,5,1,… and a full round takes 2 s.
                    handler.postDelayed(this, 400);
                    if (tickIndex > 5) {
                        tickIndex = 1;
                    }
                    handler.sendEmptyMessage(tickIndex);
                    tickIndex++;
                }
            };
            handler.post(tickRunnable);
        }
    }

    /**
     * Sends the chosen tip for the current call. On success it shows the tip and slides the
     * amounts out, using the screen width as the offset. On error, if
     * ResponseCodeUtil.validityCallOrder maps the result_state to a message, that message is
     * shown, the fragment hides and the listener gets onCallCancelled. Any other error shows the
     * server's message.
     */
    public void addTip(final String tip) {
        CustomerAddTip addtip = new CustomerAddTip();
        addtip.call_sn = callSn;
        addtip.tip = tip;
        new MainPageTask(this).customer_add_tip(addtip, 1, new SimpleCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response, int requestCode) {
                tv_money_calling.setText(tip);
                animateMoneyOut(tv_money01, tv_money02, ll_money, ScreenUtils.getScreenWidth(context));
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                String message = ResponseCodeUtil.validityCallOrder("" + e.getResult_state());
                if (message == null) {
                    ToastUtils.show(context, e.getResult_msg());
                } else {
                    ToastUtils.show(context, message);
                    switchFragment();
                    if (statusListener != null) {
                        statusListener.onCallCancelled();
                    }
                }
            }
        });
    }

    @Override
    protected void initLoad() {
        loadAds();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null); // the tick would pulse icons no longer bound
        super.onDestroyView();
    }

    /**
     * Each message returns true, marking it handled. Codes other than 1 to 5, 10 and 100 do
     * nothing.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                playIconAnimation(siv_01);
                break;
            case 2:
                playIconAnimation(siv_02);
                break;
            case 3:
                playIconAnimation(siv_03);
                break;
            case 4:
                playIconAnimation(siv_04);
                break;
            case 5:
                playIconAnimation(siv_05);
                break;
            case 10:
                if (null != statusListener) {
                    statusListener.onCallCancelled();
                }
                break;
            // Needs at least two amounts. The raw values are also stored as tags, so a tap can
            // send them without the currency sign. With fewer than two amounts the tip views stay
            // hidden.
            case 100:
                String[] tips = (String[]) msg.obj;
                if (null != tips) {
                    if (tips.length > 1) {
                        tv_money01.setText("￥" + tips[0]);
                        tv_money01.setTag(tips[0]);
                        tv_money02.setText("￥" + tips[1]);
                        tv_money02.setTag(tips[1]);
                        fl_tip.setVisibility(View.VISIBLE);
                        tv_tips.setVisibility(View.VISIBLE);

                    }
                }
                break;
        }
        return true;
    }

    /**
     * Hides the fragment rather than removing it, and allows state loss so it can run from network
     * callbacks after the activity has saved its state. It does nothing when there is no activity.
     */
    public void switchFragment() {
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }

    /**
     * Shrinks the prompt to nothing over 800 ms and hides it when that ends. Meanwhile both
     * amounts appear and slide apart by their own widths over 500 ms.
     */
    public void playTipDismissAnimation() {
        // 提示信息消失
        ObjectAnimator scaleXToZero = ObjectAnimator.ofFloat(tv_tips, "scaleX", 1.0f, 0);
        scaleXToZero.setDuration(800);
        scaleXToZero.start();

        ObjectAnimator scaleYToZero = ObjectAnimator.ofFloat(tv_tips, "scaleY", 1.0f, 0);
        scaleYToZero.setDuration(800);
        scaleYToZero.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tv_tips.setVisibility(View.GONE);
            }
        });
        scaleYToZero.start();
        // 金额出现
        tv_money01.setVisibility(View.VISIBLE);
        tv_money02.setVisibility(View.VISIBLE);


        ObjectAnimator moveLeft = ObjectAnimator.ofFloat(tv_money01, "translationX", 0.0f, -tv_money01.getWidth());
        moveLeft.setDuration(500);
        moveLeft.start();

        ObjectAnimator moveRight = ObjectAnimator.ofFloat(tv_money02, "translationX", 0.0f, tv_money02.getWidth());
        moveRight.setDuration(500);
        moveRight.start();

    }

    /**
     * Cancels the current call and shows a progress dialog for as long as the request runs. On
     * success it sends message 10, so the listener runs in handleMessage. On failure it shows the
     * server's message.
     */
    public void cancelCall() {
        CancelCallOrder ccp = new CancelCallOrder();
        ccp.call_sn = callSn;
        new MainPageTask(this).cancel_call_order(ccp, 1, new SimpleCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response, int requestCode) {
                handler.sendEmptyMessage(10);
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                CallingFragment.this.showToast(e.getResult_msg());
            }

            @Override
            public void onStart(int requestCode) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Shows the first type-3 ad in riv_ad and keeps its html field as the view's tag. A null or
     * empty list leaves the view unchanged.
     */
    public void loadAds() {
        MmApplication.getInstance().getAdvertisementManager().getAdvertisement(3, new AdvertisementManager.AdvertisementCallback() {
            @Override
            public void onAdvertisementCallback(List<CommonAdsGetResult> result) {
                if (null != result && result.size() > 0){
                    CommonAdsGetResult commonAdsGetResult = result.get(0);
                    ImageLoaderUtils.display(commonAdsGetResult.image, riv_ad);
                    riv_ad.setTag(commonAdsGetResult.html);
                }
            }
        });
    }

    /**
     * Hides itself as soon as it attaches, so it stays invisible until startCalling shows it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        switchFragment();
        this.context = context;
    }

    @Override
    @OnClick({R.id.tv_tips, R.id.tv_money01, R.id.tv_money02, R.id.tv_callcar_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tips:
                playTipDismissAnimation();
                break;
            case R.id.tv_money01:
                addTip("" + tv_money01.getTag());
                break;
            case R.id.tv_money02:
                addTip("" + tv_money02.getTag());
                break;
            case R.id.tv_callcar_back:
                cancelCall();
                break;
        }
    }
}
