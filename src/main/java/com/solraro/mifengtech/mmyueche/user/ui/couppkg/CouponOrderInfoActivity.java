/*
 * Shows the detail of one coupon-package order, named by the "order_sn" intent extra, and offers
 * the actions its status allows. initLoad styles the pay and buy buttons and calls orderPkgDetail.
 * That method cancels any running countdown, fetches the order through PkgCoupTask, and on success
 * rebuilds the tag chips and coupon rows, fills prices and dates, then sets the status label and
 * bottom buttons from order_status. For an order awaiting payment, setOrderStatus starts
 * createPayCountDownTime, which checks server time and keeps a CountDownTimer in mCountDownTimer;
 * the timer's end and every payment result call orderPkgDetail again, so the screen is rebuilt
 * from fresh data. Cancel and refund go through confirmation dialogs to cancelOrder and
 * refundApply, and the timer is cancelled on every reload and in onDestroy.
 */
package com.solraro.mifengtech.mmyueche.user.ui.couppkg;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.DateUtils;
import com.common.core.utils.GlideUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.ServerDateCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.PkgCoupTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.CoupPkgList;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.WarpLinearLayout;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.OneBtnTipDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectPayMethodDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TwoBtnTipDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.TcuBusOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 优惠券订单详情
 */
public class CouponOrderInfoActivity extends DefaultActivity {

    @BindView(R.id.iv_primary_img_url)
    ImageView iv_primary_img_url;  //优惠券封面
    @BindView(R.id.tv_coup_pkg_name)
    TextView tv_coup_pkg_name;  //优惠券名称
    @BindView(R.id.tagLayout)
    WarpLinearLayout tagLayout;  //标签
    @BindView(R.id.ll_cancel_datetime)
    LinearLayout ll_cancel_datetime;  //取消日期
    @BindView(R.id.tv_cancel_datetime)
    TextView tv_cancel_datetime;
    @BindView(R.id.ll_cancel_reason)
    LinearLayout ll_cancel_reason;  //取消原因
    @BindView(R.id.tv_cancel_reason)
    TextView tv_cancel_reason;
    @BindView(R.id.tv_origin_price)
    TextView tv_origin_price;  //原价
    @BindView(R.id.tv_coup_pkg_price)
    TextView tv_coup_pkg_price;  //实际价格
    @BindView(R.id.ll_coup_details)
    LinearLayout ll_coup_details;  //优惠券
    @BindView(R.id.tv_used_count_total)
    TextView tv_used_count_total;  //已使用总数
    @BindView(R.id.ll_use_rule)
    LinearLayout ll_use_rule;  //使用规则
    @BindView(R.id.tv_use_rule_title)
    TextView tv_use_rule_title;  //使用规则标题
    @BindView(R.id.tv_use_rule_content)
    TextView tv_use_rule_content;  //使用规则内容
    @BindView(R.id.tv_order_sn)
    TextView tv_order_sn;  //订单编号
    /**
     * Validity-period row; setOrderStatus shows it for every status except 4 (refunded), where the
     * refund date and amount rows take its place.
     */
    @BindView(R.id.ll_yxq)
    LinearLayout ll_yxq;
    @BindView(R.id.tv_order_date)
    TextView tv_order_date;  //有效期(开始-结束)
    /**
     * Release-time row, shown only when the order has a non-empty release_datetime.
     */
    @BindView(R.id.ll_release_datetime)
    LinearLayout ll_release_datetime;
    @BindView(R.id.tv_release_datetime)
    TextView tv_release_datetime;  //发布时间
    @BindView(R.id.ll_refund_datetime)
    LinearLayout ll_refund_datetime;  //退款时间
    @BindView(R.id.tv_refund_datetime)
    TextView tv_refund_datetime;  //退款日期
    @BindView(R.id.ll_refund_amount)
    LinearLayout ll_refund_amount;  //退款金额
    @BindView(R.id.tv_refund_amount)
    TextView tv_refund_amount;
    /**
     * Whole detail area; only the end of a successful load sets it visible, so a failed or empty
     * load never reveals half-filled views through this code.
     */
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.tv_order_status_tips)
    TextView tv_order_status_tips;
    /**
     * Bottom action bar; the onSuccess status branches decide which of cancel, pay, buy and refund
     * it shows, or hide it entirely.
     */
    @BindView(R.id.ll_bottom_layout)
    LinearLayout ll_bottom_layout;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;  //取消按钮
    @BindView(R.id.tv_pay)
    TextView tv_pay;  //支付按钮
    /**
     * Buy-again button, shown only for statuses 0 and 5, where it opens CouponCenterActivity.
     */
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.tv_refund)
    TextView tv_refund; //退款按钮

    /**
     * Order number used for every request, the clipboard copy and the payment dialog; initLoad
     * overwrites this empty default.
     */
    String order_sn = "";
    /**
     * Non-null only while a pending-payment countdown exists; cancelCountDownTimer cancels it,
     * sets it back to null and hides the status tip.
     */
    private CountDownTimer mCountDownTimer;


    @Override
    public int getLayoutId() {
        return R.layout.activity_coup_pkg_order_info;
    }

    @Override
    public void initLoad() {
        // getStringExtra returns null when the extra is absent, so a launch without "order_sn"
        // replaces the empty default with null.
        order_sn =  getIntent().getStringExtra("order_sn");

        // Pay and buy share the gradient from GlobalData with white text; tv_buy is styled again
        // in the status 0/5 branch of onSuccess.
        tv_pay.setBackground(GlobalData.getInstance().getGradientDrawable());
        tv_pay.setTextColor(Color.parseColor("#FFFFFF"));
        tv_buy.setBackground(GlobalData.getInstance().getGradientDrawable());
        tv_buy.setTextColor(Color.parseColor("#FFFFFF"));

        // Loading starts only after styling, so the buttons look final when onSuccess first makes
        // them visible.
        orderPkgDetail();
    }

    @OnClick({R.id.iv_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The "isCreate" extra defaults to false: a plain open just finishes, while a
                // screen opened with the flag set goes to MyCouponCenterActivity instead of
                // returning to the previous screen.
                if (!getIntent().getBooleanExtra("isCreate",false)){
                    finishActivity();
                }else {
                    toActivity(MyCouponCenterActivity.class, true, true);
                }
                break;
        }
    }

    private void orderPkgDetail(){
        // Cancelled first because this method is also reached from payment callbacks and from the
        // timer's own onFinish; otherwise an older timer could keep ticking beside the new one
        // started by setOrderStatus.
        cancelCountDownTimer();

        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        // With no logged-in user nothing is requested and ll_content is never made visible by this
        // call.
        if (loginUserInfo == null) {
            return;
        }
        new PkgCoupTask(TcuBusOrdersFragment.class.getSimpleName()).orderPkgDetail(order_sn,  loginUserInfo.user_sn,
                new ResponseCallback<BaseResponse<CoupPkgList>>() {

                    @Override
                    public void onStart(int msgWhat) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int msgWhat) {
                        dismissProgressDialog();
                    }


                    @Override
                    public void onError(ResponseException exception, int msgWhat) {
                        // A failed load shows the server message and closes the screen, so the
                        // user is never left on an empty detail page.
                        showToast(exception.getResult_msg());
                        finishActivity();
                    }

                    @Override
                    public void onSuccess(BaseResponse<CoupPkgList> response, int msgWhat) {
                        // A missing body or result returns early, leaving ll_content and the
                        // action bar as they were.
                        if (response == null || response.getResult() == null) {
                            return;
                        }
                        CoupPkgList coupPkgDetail = response.getResult();

                        // Both containers are cleared because this callback runs again after
                        // payment or countdown end; without it tags and coupon rows would be
                        // appended a second time.
                        tagLayout.removeAllViews();
                        ll_coup_details.removeAllViews();

                        // The cover is loaded only when a URL exists; otherwise the image view
                        // keeps whatever it already showed.
                        if (coupPkgDetail.coup_pkg_info!=null && !TextUtils.isEmpty(coupPkgDetail.coup_pkg_info.primary_img_url)) {
                            GlideUtils.loadImage(getActivity(), coupPkgDetail.coup_pkg_info.primary_img_url, iv_primary_img_url,R.drawable.rounded_e2e3e5_bg_5);
                        }

                        if (coupPkgDetail.coup_pkg_info!=null) {
                            tv_coup_pkg_name.setText(coupPkgDetail.coup_pkg_info.coup_pkg_name);
                        }else {
                            tv_coup_pkg_name.setText("");
                        }

                        //已取消才显示取消原因
                        if (coupPkgDetail.order_status == 0){
                            // Cancel date and reason rows appear only for status 0 and only when
                            // the server filled them, each row deciding on its own.
                            if(!TextUtils.isEmpty(coupPkgDetail.cancel_datetime)){ //取消日期
                                tv_cancel_datetime.setText(coupPkgDetail.cancel_datetime);//取消日期
                                ll_cancel_datetime.setVisibility(View.VISIBLE);
                            }else {
                                ll_cancel_datetime.setVisibility(View.GONE);
                            }

                            if(!TextUtils.isEmpty(coupPkgDetail.cancel_reason)){ //取消订单的原因
                                tv_cancel_reason.setText(coupPkgDetail.cancel_reason);
                                ll_cancel_reason.setVisibility(View.VISIBLE);
                            }else {
                                ll_cancel_reason.setVisibility(View.GONE);
                            }
                        }else {
                            // Every other status hides both rows, which also clears them when a
                            // reload moves the order out of status 0.
                            ll_cancel_datetime.setVisibility(View.GONE);
                            ll_cancel_reason.setVisibility(View.GONE);
                        }

                        tv_origin_price.setText(coupPkgDetail.origin_price);//原价
                        // The strike-through bit is ORed into the existing paint flags so other
                        // flags survive; repeated reloads set the same bit again with no further
                        // effect.
                        tv_origin_price.getPaint().setFlags(tv_origin_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tv_coup_pkg_price.setText(coupPkgDetail.order_price);//实际价格

                        if (coupPkgDetail.coup_pkg_info != null && !TextUtils.isEmpty(coupPkgDetail.coup_pkg_info.tags)) {
                            // Each comma-separated tag becomes one chip: "A,B" gives two chips.
                            // String.split drops trailing empty strings, so "A,B," also gives two,
                            // but "A,,B" produces an empty chip in the middle.
                            String[] split = coupPkgDetail.coup_pkg_info.tags.split(",");
                            for (String tag : split) {
                                TextView textView = new TextView(getActivity());
                                // Chip padding of 7dp horizontal and 2dp vertical is converted to
                                // pixels through DisplayUtil.dip2px; the text size below is 10sp.
                                textView.setPadding(DisplayUtil.dip2px(getActivity(), 7), DisplayUtil.dip2px(getActivity(), 2), DisplayUtil.dip2px(getActivity(), 7), DisplayUtil.dip2px(getActivity(), 2));
                                textView.setBackground(getActivity().getResources().getDrawable(R.drawable.border_ff5250_2));
                                textView.setTextColor(Color.parseColor("#FF5250"));
                                textView.setText(tag);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                                tagLayout.addView(textView);
                            }
                        }

                        // One inflated row per coupon in server order; an empty or null list
                        // leaves the container empty after the clearing above.
                        if (coupPkgDetail.coup_details != null && coupPkgDetail.coup_details.size() > 0) {
                            int index = 0;
                            for (CoupPkgList coup : coupPkgDetail.coup_details) {
                                // Inflating with a null parent means the item root's layout_
                                // attributes are not applied; addView then gives it the
                                // LinearLayout's default parameters.
                                LinearLayout inflate = (LinearLayout) LayoutInflater.from(CouponOrderInfoActivity.this).inflate(R.layout.include_pkg_coup_product_info_item, null);

                                TextView tvUnUsedCount = inflate.findViewById(R.id.tv_un_used_count);//剩余
                                // The remaining count is shown only for status 2. With
                                // un_used_count 3 and coup_unit "pcs", the row reads the remaining
                                // label followed by "3pcs", with 3 rendered red through
                                // Html.fromHtml.
                                if (coupPkgDetail.order_status == 2){
                                    tvUnUsedCount.setText(Html.fromHtml("剩余<font color='#FF5250'>"+coup.un_used_count+"</font>"+coup.coup_unit));
                                    tvUnUsedCount.setVisibility(View.VISIBLE);
                                }else {
                                    tvUnUsedCount.setVisibility(View.GONE);
                                }

                                int used_count = coup.used_count;//已使用
                                TextView tvIndex =  inflate.findViewById(R.id.tv_index);
                                // index is incremented before it is shown, so rows are numbered
                                // from 1; the divider check below also relies on this 1-based
                                // value.
                                index++;
                                tvIndex.setText(""+index);
                                TextView tvCouponName =  inflate.findViewById(R.id.tv_coup_name);
                                String coup_name = coup.coup_name;
                                // A positive coup_num is appended after two spaces, plus the unit
                                // when present: "Ride" with num 2 and unit "pcs" becomes "Ride
                                // 2pcs". Zero or negative leaves the name unchanged.
                                if (coup.coup_num > 0) {
                                    coup_name += "  " + coup.coup_num;
                                    if (!TextUtils.isEmpty(coup.coup_unit)) {
                                        coup_name += coup.coup_unit;
                                    }
                                }
                                tvCouponName.setText(coup_name);
                                //描述
                                TextView tv_coup_desc = inflate.findViewById(R.id.tv_coup_desc);
                                tv_coup_desc.setText(coup.coup_desc);
                                TextView tv_business_type_str = inflate.findViewById(R.id.tv_business_type_str);
                                tv_business_type_str.setText(coup.business_type_str);
                                TextView tv_line_name = inflate.findViewById(R.id.tv_line_name);
                                tv_line_name.setText(coup.line_name);

                                //分割线
                                View viewDividing = inflate.findViewById(R.id.view_dividing);
                                // Each row except the last shows a divider: with three coupons,
                                // rows 1 and 2 show it and row 3, where index equals size, hides
                                // it.
                                if (coupPkgDetail.coup_details.size() > 0 && index != coupPkgDetail.coup_details.size()) {
                                    viewDividing.setVisibility(View.VISIBLE);
                                } else {
                                    viewDividing.setVisibility(View.GONE);
                                }

                                ll_coup_details.addView(inflate);
                            }
                        }

                        // getUsedCount returns an HTML fragment, empty for statuses other than 2
                        // and 5 or with no coupons, and the empty case hides the row.
                        String usedCount = getUsedCount(coupPkgDetail);
                        if (!TextUtils.isEmpty(usedCount)) {
                            tv_used_count_total.setText(Html.fromHtml("已使用" + usedCount));
                            tv_used_count_total.setVisibility(View.VISIBLE);
                        } else {
                            tv_used_count_total.setVisibility(View.GONE);
                        }

                        // The rule title, content and container are shown together only when
                        // coup_pkg_info has a non-empty use_rule, and are hidden together
                        // otherwise.
                        if (coupPkgDetail.coup_pkg_info != null && !TextUtils.isEmpty(coupPkgDetail.coup_pkg_info.use_rule)) {
                            tv_use_rule_title.setVisibility(View.VISIBLE);
                            tv_use_rule_content.setText(coupPkgDetail.coup_pkg_info.use_rule);
                            tv_use_rule_title.setVisibility(View.VISIBLE);
                            ll_use_rule.setVisibility(View.VISIBLE);
                        } else {
                            ll_use_rule.setVisibility(View.GONE);
                            tv_use_rule_title.setVisibility(View.GONE);
                        }

                        tv_order_sn.setText(order_sn);
                        // Each reload sets a new listener, replacing the previous one. It copies
                        // the order_sn field, not the view's text, to the clipboard under the
                        // label "order_sn".
                        tv_order_sn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //获取剪贴板管理器：
                                ClipboardManager cm = (ClipboardManager) getSystemService(getActivity().CLIPBOARD_SERVICE);
                                // 创建普通字符型ClipData
                                ClipData mClipData = ClipData.newPlainText("order_sn", order_sn);
                                // 将ClipData内容放到系统剪贴板里。
                                cm.setPrimaryClip(mClipData);
                                showToast("复制成功!");
                            }
                        });
                        // Both dates are joined with the literal separator; string concatenation
                        // turns a null date into the text "null".
                        tv_order_date.setText(coupPkgDetail.expired_start_date + " 至 " + coupPkgDetail.expired_end_date);

                        if (!TextUtils.isEmpty(coupPkgDetail.release_datetime)) {
                            tv_release_datetime.setText(coupPkgDetail.release_datetime);
                            tv_release_datetime.setVisibility(View.VISIBLE);
                            ll_release_datetime.setVisibility(View.VISIBLE);
                        } else {
                            tv_release_datetime.setVisibility(View.GONE);
                            ll_release_datetime.setVisibility(View.GONE);
                        }
                       // Sets the label and tip text first; for status 1 this also starts the
                       // asynchronous server-time check that may later change the label and hide
                       // tv_pay.
                       setOrderStatus(coupPkgDetail);

                       // Bottom bar by status: 1 shows cancel and pay, 0 and 5 show buy-again, and
                       // any other status shows refund only when is_refund is 1, hiding the bar
                       // otherwise.
                       if (coupPkgDetail.order_status == 1) {//待支付
                            tv_cancel.setVisibility(View.VISIBLE);
                            tv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                   //取消订单
                                    TwoBtnTipDialog dialog = new TwoBtnTipDialog(getActivity());
                                    dialog.setContent("取消订单","是否确认取消?");
                                    dialog.setBtnText("确认取消", "暂不取消");
                                    // Cancelling only starts from the listener given to
                                    // setCancelListener; dismissing the dialog any other way sends
                                    // no request.
                                    dialog.setCancelListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            cancelOrder(order_sn);
                                        }
                                    });
                                    dialog.show();
                                }
                            });
                           tv_pay.setVisibility(View.VISIBLE);
                           tv_pay.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   // Both payment success and failure reload the order so status
                                   // and buttons follow the server; a request error only shows a
                                   // toast and leaves the screen unchanged.
                                   new SelectPayMethodDialog(getActivity(), 6, new PayLayout.PayCallback() {
                                       @Override
                                       public void onStartRequest() {
                                           showProgressDialog();
                                       }


                                       @Override
                                       public void onErrorRequest(ResponseException exception, int msgWhat) {
                                           showToast(exception.getResult_msg());
                                       }

                                       @Override
                                       public void onFinishRequest() {
                                           dismissProgressDialog();
                                       }

                                       @Override
                                       public void onPaySuccess() {
                                           showToast("支付成功!");
                                           orderPkgDetail();
                                       }

                                       @Override
                                       public void onPayFail(String msg) {
                                           showToast(msg);
                                           orderPkgDetail();
                                       }
                                   }).showPayDialog(order_sn, coupPkgDetail.order_price);
                               }
                           });

                            // Buy and refund are hidden explicitly because a reload from another
                            // status may have left them visible.
                            tv_buy.setVisibility(View.GONE);
                            tv_refund.setVisibility(View.GONE);
                            ll_bottom_layout.setBackgroundResource(R.drawable.rounded_white_bg_10);
                            ll_bottom_layout.setVisibility(View.VISIBLE);
                        } else if (coupPkgDetail.order_status == 0|| coupPkgDetail.order_status == 5) {
                            tv_cancel.setVisibility(View.GONE);
                            tv_pay.setVisibility(View.GONE);
                            // Restyled here with the same gradient and white text that initLoad
                            // applied.
                            tv_buy.setBackground(GlobalData.getInstance().getGradientDrawable());
                            tv_buy.setTextColor(Color.parseColor("#FFFFFF"));
                            tv_buy.setVisibility(View.VISIBLE);
                            tv_buy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toActivity(CouponCenterActivity.class);
                                }
                            });
                           tv_refund.setVisibility(View.GONE);
                           ll_bottom_layout.setVisibility(View.VISIBLE);
                        } else {
                            // Refund is offered only when the server sets is_refund to 1; with any
                            // other value the whole bar is hidden.
                            if (coupPkgDetail.is_refund == 1){
                                tv_cancel.setVisibility(View.GONE);
                                tv_pay.setVisibility(View.GONE);
                                tv_buy.setVisibility(View.GONE);
                                tv_refund.setTextColor(Color.parseColor("#000000"));
                                tv_refund.setBackgroundResource(R.drawable.rounded_canel_bg);
                                tv_refund.setVisibility(View.VISIBLE);
                                tv_refund.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //申请退款  退款后将无法使用此优惠券包产品，是否确认取消?
                                        TwoBtnTipDialog cancelDialog = new TwoBtnTipDialog(getActivity());
                                        cancelDialog.setContent("申请退款","退款后将无法使用此优惠券包产品，是否确认取消?");
                                        cancelDialog.setBtnText("确认退款", "暂不退款");
                                        // The refund request is sent only from this listener,
                                        // after the user confirms the warning that the package can
                                        // no longer be used.
                                        cancelDialog.setCancelListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                refundApply(order_sn);
                                            }
                                        });
                                        cancelDialog.show();
                                    }
                                });
                                // The background is removed so the lone refund button is not drawn
                                // on the white card used by the pending-payment layout.
                                ll_bottom_layout.setBackground(null);
                                ll_bottom_layout.setVisibility(View.VISIBLE);
                            }else {
                                ll_bottom_layout.setVisibility(View.GONE);
                            }
                        }

                        // Runs last, so the content appears only after every field and button has
                        // been set for the current status.
                        ll_content.setVisibility(View.VISIBLE);
                    }

                });
    }

    /**
     * Sums used_count per unit, keeping units in first-seen order through LinkedHashMap; a null
     * unit counts as "" and negative counts are skipped. Coupons (2,"pcs"), (1,"km"), (3,"pcs")
     * give pcs=5 and km=1, producing a red 5 followed by "pcs", a slash, then a red 1 followed by
     * "km".
     */
    private String getUsedCount(CoupPkgList coupPkgDetail) {
        String usedCount = "";
        if ((coupPkgDetail.order_status == 2 || coupPkgDetail.order_status == 5) && coupPkgDetail.coup_details != null && coupPkgDetail.coup_details.size() > 0) {
            Map<String, Integer> usedCountMap = new LinkedHashMap<>();
            for (CoupPkgList coupon : coupPkgDetail.coup_details) {
                if (coupon.used_count >= 0) {
                    String unit = coupon.coup_unit != null ? coupon.coup_unit : "";
                    Integer total = usedCountMap.get(unit);
                    total = total == null ? 0 : total;
                    total += coupon.used_count;
                    usedCountMap.put(unit, total);
                }
            }
            for (Map.Entry<String, Integer> entry : usedCountMap.entrySet()) {
                // Only the first entry is written without a leading slash; once one entry is added
                // the string can no longer be empty, so every later entry gets the separator.
                if ("".equals(usedCount)) {
                    usedCount += "<font color='#FF5250'>" + entry.getValue() + "</font>" + entry.getKey();
                } else {
                    usedCount += "/<font color='#FF5250'>" + entry.getValue() + "</font>" + entry.getKey();
                }
            }
        }
        return usedCount;
    }


    /**
     * Without a logged-in user nothing is sent. On success the response body is ignored, a toast
     * is shown and the screen closes; on error only the server message is shown and the screen
     * stays open.
     */
    private void cancelOrder(String orderSn) {
        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (loginUserInfo == null) {
            return;
        }
        new PkgCoupTask(TcuBusOrdersFragment.class.getSimpleName()).orderCancel(orderSn,  loginUserInfo.user_sn,
                new ResponseCallback<BaseResponse<String>>() {

                    @Override
                    public void onStart(int msgWhat) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int msgWhat) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException exception, int msgWhat) {
                        showToast(exception.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> response, int msgWhat) {
                        showToast("取消成功!");
                        finishActivity();
                    }
                });
    }

    /**
     * The second argument is sent as null. Success and failure both show a one-button dialog whose
     * button closes the screen; the failure dialog shows fixed text, not the server's message.
     */
    private void refundApply(String orderSn) {
        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (loginUserInfo == null) {
            return;
        }
        new PkgCoupTask(TcuBusOrdersFragment.class.getSimpleName()).refundApply(orderSn,null,  loginUserInfo.user_sn,
                new ResponseCallback<BaseResponse<String>>() {

                    @Override
                    public void onStart(int msgWhat) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int msgWhat) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException exception, int msgWhat) {
                        OneBtnTipDialog dialog = new OneBtnTipDialog(CouponOrderInfoActivity.this);
                        dialog.setContent("退款失败","请联系客服处理");
                        dialog.setBtnText("我知道了");
                        dialog.setSubmitListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishActivity();
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> response, int msgWhat) {
                        OneBtnTipDialog dialog = new OneBtnTipDialog(CouponOrderInfoActivity.this);
                        dialog.setContent("退款成功","已支付金额将退回原支付渠道，预计7个工作日内到账，请注意查收。");
                        dialog.setBtnText("我知道了");
                        dialog.setSubmitListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishActivity();
                            }
                        });
                        dialog.show();
                    }
                });
    }

    /**
     * The tip colour, tip visibility, refund rows and validity row are reset before the switch, so
     * a reload after a status change does not keep the previous status's state. An unknown status
     * leaves the label text as it was.
     */
    private void setOrderStatus(CoupPkgList coupPkgDetail) {
        tv_order_status_tips.setTextColor(Color.parseColor("#595959"));
        tv_order_status_tips.setVisibility(View.GONE);
        ll_refund_datetime.setVisibility(View.GONE);
        ll_refund_amount.setVisibility(View.GONE);
        ll_yxq.setVisibility(View.VISIBLE);
        switch (coupPkgDetail.order_status){
            case 0://已取消  (超时取消|取消原因)
                tv_order_status.setText("已取消");
                tv_order_status.setTextColor(Color.parseColor("#000000"));
                // This check uses device time from DateUtils, while the pending-payment path uses
                // server time. A payment-timeout tip takes precedence over the cancel reason, and
                // with neither the tip stays hidden.
                if (CommonUtils.isPayOverTime(DateUtils.getCurrentTimeStamp(), coupPkgDetail.pay_out_datetime)) {
                    tv_order_status_tips.setText("(支付超时)");
                    tv_order_status_tips.setVisibility(View.VISIBLE);
                }else if (!TextUtils.isEmpty(coupPkgDetail.cancel_reason)){
                    tv_order_status_tips.setText("("+coupPkgDetail.cancel_reason+")");
                    tv_order_status_tips.setVisibility(View.VISIBLE);
                }
                break;
            case 1: //待支付  (支付超时:秒)
                tv_order_status.setText("待支付");
                tv_order_status.setTextColor(Color.parseColor("#FF5250"));

                // No tip is shown here; it appears once the timer's first tick arrives, or as a
                // timeout message if server time is already past the deadline.
                createPayCountDownTime(coupPkgDetail.pay_out_datetime);
                break;
            case 2: //生效中
                tv_order_status.setText("生效中");
                tv_order_status.setTextColor(Color.parseColor("#FF5250"));
                break;
            case 3: //已完成
                tv_order_status.setText("已完成");
                tv_order_status.setTextColor(Color.parseColor("#000000"));
                break;
            case 4: //已退款   (退回支付渠道|退款日期|退款金额)
                tv_order_status.setText("已退款");
                tv_order_status.setTextColor(Color.parseColor("#000000"));
                tv_order_status_tips.setText("(退回支付渠道)");
                tv_order_status_tips.setVisibility(View.VISIBLE);
                ll_yxq.setVisibility(View.GONE);
                tv_refund_datetime.setText(coupPkgDetail.refund_datetime);
                ll_refund_datetime.setVisibility(View.VISIBLE);
                // The amount is shown with a yuan sign prefix; a null amount would appear as
                // "null".
                tv_refund_amount.setText("￥"+coupPkgDetail.refund_amount);
                ll_refund_amount.setVisibility(View.VISIBLE);
                break;
            case 5: //已失效
                tv_order_status.setText("已失效");
                tv_order_status.setTextColor(Color.parseColor("#000000"));
                break;
        }
    }

    /**
     * Decides against the server timestamp delivered to the callback. When the deadline has
     * passed, the screen is switched to cancelled locally, without a reload, and only the pay
     * button is hidden. Otherwise a countdown to payoutDatatime starts.
     */
    private void createPayCountDownTime(String payoutDatatime) {
        getServerTimestamp(new ServerDateCallback() {
            @Override
            public void callback(long serverTimestamp) {
                if (CommonUtils.isPayOverTime(serverTimestamp, payoutDatatime)) {
                    //支付超时
                    tv_order_status.setText("已取消");
                    tv_order_status_tips.setText("(支付超时)");
                    tv_order_status_tips.setVisibility(View.VISIBLE);
                    tv_pay.setVisibility(View.GONE);
                } else {
                    // Cancelled again here because server-time callbacks can arrive after another
                    // load started a timer; assigning without cancelling would leave the old one
                    // running unreferenced.
                    cancelCountDownTimer();
                    //支付未超时
                    mCountDownTimer = CommonUtils.createPayCountDownTime(payoutDatatime, new CommonUtils.CountDownTimerCallback() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            String totalSeconds = CommonUtils.formatRemainingTime(millisUntilFinished);
                            tv_order_status_tips.setText(totalSeconds);
                            // The red colour is set on every tick because setOrderStatus resets
                            // the tip colour to grey on each reload.
                            tv_order_status_tips.setTextColor(Color.parseColor("#FF5250"));
                            tv_order_status_tips.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFinish() {
                            // When the deadline is reached, the order is reloaded so the server's
                            // status decides the screen; orderPkgDetail cancels and clears this
                            // finished timer first.
                            orderPkgDetail();
                        }
                    });
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the timer so its onFinish cannot start a reload against a destroyed activity.
        cancelCountDownTimer();
    }

    private void cancelCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
            // The tip is hidden only when a timer existed, because it was showing that timer's
            // countdown.
            tv_order_status_tips.setVisibility(View.GONE);
        }
    }
}
