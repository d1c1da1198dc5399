/*
 * Shows one coupon package's details and lets the user buy it. initLoad reads the package serial
 * from the launching Intent and requests that package for the logged-in user. The success callback
 * fills in the image, validity line, prices, tag chips, numbered coupon rows, buy button and usage
 * rules, and only then reveals the content area. The loaded detail is kept in a field so the buy
 * button can send its price with the order request. A created order goes to the order info screen,
 * either directly or after a payment dialog, and this screen then finishes.
 */
package com.solraro.mifengtech.mmyueche.user.ui.couppkg;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.manager.AppManager;
import com.common.core.utils.GlideUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.PkgCoupTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.CoupPkgList;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.WarpLinearLayout;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectPayMethodDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.TcuBusOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;

import org.json.JSONObject;

/**
 * View fields are assigned by CouponProductInfoActivity_ViewBinding from the ids in their
 * annotations and set back to null on unbind.
 */
public class CouponProductInfoActivity extends DefaultActivity {
    @BindView(R.id.iv_primary_img_url)
    ImageView iv_primary_img_url;
    @BindView(R.id.tv_coup_pkg_name)
    TextView tv_coup_pkg_name;
    @BindView(R.id.tv_origin_price)
    TextView tv_origin_price;
    @BindView(R.id.tv_coup_pkg_price)
    TextView tv_coup_pkg_price;
    @BindView(R.id.tagLayout)
    WarpLinearLayout tagLayout;
    @BindView(R.id.ll_coup_details)
    LinearLayout ll_coup_details;
    @BindView(R.id.tv_use_rule_title)
    TextView tv_use_rule_title;
    @BindView(R.id.ll_use_rule)
    LinearLayout ll_use_rule;
    @BindView(R.id.tv_is_sale)
    TextView tv_is_sale;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_use_rule_content)
    TextView tv_use_rule_content;
    @BindView(R.id.tv_expired_desc)
    TextView tv_expired_desc;

    /**
     * Replaced in initLoad by the Intent extra, which is null if the launcher did not supply one;
     * the same value is sent with both the detail and the order request.
     */
    private String coup_pkg_sn = "";
    /**
     * Stays null until the detail request succeeds, and orderCreate does nothing while it is null.
     */
    CoupPkgList coupPkgDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coup_pkg_product_info;
    }

    @Override
    public void initLoad() {
        // Must be read before coupPkgDetail runs, because that request sends this value as the
        // package to load.
        coup_pkg_sn = getIntent().getStringExtra("coup_pkg_sn");
        coupPkgDetail();
    }

    @OnClick(R.id.iv_back) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
        }
    }

    /**
     * Without a logged-in user this returns before any request, so no progress dialog, message or
     * content appears.
     */
    private void coupPkgDetail() {
        UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
        if (userInfoResult == null) {
            return;
        }
        // The task is tagged with TcuBusOrdersFragment's simple class name, and onStart and
        // onFinish wrap the request in the progress dialog.
        new PkgCoupTask(TcuBusOrdersFragment.class.getSimpleName()).coupPkgDetail(coup_pkg_sn, userInfoResult.user_sn,
                new ResponseCallback<BaseResponse<CoupPkgList>>() {
                    @Override public void onStart(int requestId) {
                        showProgressDialog();
                    }

                    @Override public void onFinish(int requestId) {
                        dismissProgressDialog();
                    }

                    // A failed load shows the server's message and closes the screen, because
                    // there is nothing to display.
                    @Override public void onError(ResponseException e, int requestId) {
                        showToast(e.getResult_msg());
                        finishActivity();
                    }

                    @Override public void onSuccess(BaseResponse<CoupPkgList> baseResponse, int requestId) {
                        // A null response or result is ignored without a message, and ll_content
                        // is not made visible.
                        if (baseResponse != null && baseResponse.getResult() != null) {
                            CoupPkgList couponPkgList = baseResponse.getResult();
                            coupPkgDetail = couponPkgList;
                            // No image is requested for an empty URL; otherwise the rounded
                            // drawable resource is passed along with it.
                            if (!TextUtils.isEmpty(couponPkgList.primary_img_url)) {
                                GlideUtils.loadImage(getActivity(), couponPkgList.primary_img_url, iv_primary_img_url,
                                    R.drawable.rounded_e2e3e5_bg_5);
                            }
                            // expired_type picks the validity line: 1 shows the server's
                            // expired_desc as it is, 2 joins the start and end dates around a
                            // separator, and any other value hides the line.
                            if (couponPkgList.expired_type == 1) {
                                tv_expired_desc.setText(coupPkgDetail.expired_desc);
                                tv_expired_desc.setVisibility(View.VISIBLE);
                            } else if (couponPkgList.expired_type == 2) {
                                tv_expired_desc.setText(
                                    "可用时间：" + coupPkgDetail.expired_start_date + " 至 " + coupPkgDetail.expired_end_date);
                                tv_expired_desc.setVisibility(View.VISIBLE);
                            } else {
                                tv_expired_desc.setVisibility(View.GONE);
                            }

                            tv_coup_pkg_name.setText(couponPkgList.coup_pkg_name);
                            tv_origin_price.setText(couponPkgList.origin_price);
                            // ORs the strike-through flag into the existing paint flags, so the
                            // flags already set on the paint are kept.
                            tv_origin_price.getPaint()
                                .setFlags(tv_origin_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            tv_coup_pkg_price.setText(couponPkgList.coup_pkg_price);
                            // Tags arrive as one comma-separated string, and each piece becomes a
                            // chip with 7dp horizontal padding, 2dp vertical padding and 10sp
                            // text. For example, "new,hot" gives two chips. String.split drops
                            // trailing empty pieces, so "new,hot," also gives two.
                            if (!TextUtils.isEmpty(couponPkgList.tags)) {
                                String[] tagArray = couponPkgList.tags.split(",");
                                for (String tag : tagArray) {
                                    TextView textView = new TextView(getActivity());
                                    textView.setPadding(
                                        DisplayUtil.dip2px(getActivity(), 7), DisplayUtil.dip2px(getActivity(), 2),
                                        DisplayUtil.dip2px(getActivity(), 7), DisplayUtil.dip2px(getActivity(), 2));
                                    textView.setBackground(
                                        getActivity().getResources().getDrawable(R.drawable.border_ff5250_2));
                                    textView.setTextColor(Color.parseColor("#FF5250"));
                                    textView.setText(tag);
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                                    // Chips are appended to whatever tagLayout already holds; the
                                    // only path here is the single request made from initLoad.
                                    tagLayout.addView(textView);
                                }
                            }
                            // Inflates one row per coupon in the package; a null or empty list
                            // leaves ll_coup_details untouched.
                            if (couponPkgList.coup_details != null && couponPkgList.coup_details.size() > 0) {
                                int index = 0;
                                for (CoupPkgList detail : couponPkgList.coup_details) {
                                    LinearLayout ll_item = (LinearLayout) LayoutInflater.from(CouponProductInfoActivity.this)
                                        .inflate(R.layout.include_pkg_coup_product_info_item, null);
                                    TextView tv_index = ll_item.findViewById(R.id.tv_index);
                                    // index starts at 0, so the first row shows 1; the
                                    // empty-string prefix turns the int into text.
                                    tv_index.setText("" + (index + 1));
                                    TextView tv_coup_name = ll_item.findViewById(R.id.tv_coup_name);
                                    String coup_name = detail.coup_name;
                                    // Count and unit are appended only for a positive count. Name
                                    // "Ride", count 3 and unit "x" give "Ride  3x". A count of 0
                                    // leaves only the name, and an empty unit gives "Ride  3".
                                    if (detail.coup_num > 0) {
                                        coup_name += "  " + detail.coup_num;
                                        if (!TextUtils.isEmpty(detail.coup_unit)) {
                                            coup_name += detail.coup_unit;
                                        }
                                    }
                                    tv_coup_name.setText(coup_name);
                                    TextView tv_coup_desc = ll_item.findViewById(R.id.tv_coup_desc);
                                    tv_coup_desc.setText(detail.coup_desc);

                                    TextView tv_business_type_str = ll_item.findViewById(R.id.tv_business_type_str);
                                    tv_business_type_str.setText(detail.business_type_str);
                                    TextView tv_line_name = ll_item.findViewById(R.id.tv_line_name);
                                    tv_line_name.setText(detail.line_name);
                                    View view_dividing = ll_item.findViewById(R.id.view_dividing);
                                    // no divider after the last item
                                    if (couponPkgList.coup_details.size() > 0 && index != couponPkgList.coup_details.size() - 1) {
                                        view_dividing.setVisibility(View.VISIBLE);
                                    } else {
                                        view_dividing.setVisibility(View.GONE);
                                    }
                                    ll_coup_details.addView(ll_item);
                                    index++;
                                }
                            }

                            // is_sale controls the buy button. A value of 1 shows the price with
                            // the buy label, makes the text white, enables the button and wires
                            // its click to orderCreate. A value of 2, or any other value, shows
                            // one of two unavailable labels, greys the text and disables the
                            // button without attaching a listener.
                            if (couponPkgList.is_sale == 1) {
                                tv_is_sale.setText("￥" + couponPkgList.coup_pkg_price + " 立即购买");
                                tv_is_sale.setOnClickListener(new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        orderCreate();
                                    }
                                });
                                tv_is_sale.setTextColor(Color.parseColor("#FFFFFF"));
                                tv_is_sale.setEnabled(true);
                            } else {
                                if (couponPkgList.is_sale == 2) {
                                    tv_is_sale.setText("暂不可订");
                                } else {
                                    tv_is_sale.setText("售罄");
                                }
                                tv_is_sale.setTextColor(Color.parseColor("#595959"));
                                tv_is_sale.setEnabled(false);
                            }
                            // An empty use_rule hides ll_use_rule; otherwise both the title and
                            // the rule text are shown.
                            if (!TextUtils.isEmpty(couponPkgList.use_rule)) {
                                tv_use_rule_title.setVisibility(View.VISIBLE);
                                tv_use_rule_content.setText(couponPkgList.use_rule);
                                ll_use_rule.setVisibility(View.VISIBLE);
                            } else {
                                ll_use_rule.setVisibility(View.GONE);
                            }
                            // ll_content is made visible only here, after every part above has
                            // been filled.
                            ll_content.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }

    /**
     * Creates an order for the loaded package at the price from its detail. It returns without a
     * request when no user is logged in or the detail has not loaded.
     */
    private void orderCreate() {
        UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
        if (userInfoResult == null || coupPkgDetail == null) {
            return;
        }
        new PkgCoupTask(TcuBusOrdersFragment.class.getSimpleName()).orderCreate(coup_pkg_sn, coupPkgDetail.coup_pkg_price,
            userInfoResult.user_sn, new ResponseCallback<BaseResponse<String>>() {

                @Override public void onStart(int requestId) {
                    showProgressDialog();
                }

                @Override public void onFinish(int requestId) {
                    dismissProgressDialog();
                }

                // Unlike a failed detail load, a failed order leaves the screen open so the user
                // can try again.
                @Override public void onError(ResponseException e, int requestId) {
                    showToast(e.getResult_msg());
                }

                @Override public void onSuccess(BaseResponse<String> response, int requestId) {
                    // The result is a JSON string. getString and getInt throw when a key is
                    // missing, and any exception inside this try closes the screen without a
                    // message.
                    String str = response.getResult();

                    try {
                        JSONObject json = new JSONObject(str);
                        String order_sn = json.getString("order_sn");
                        json.getString("pay_out_datetime");
                        int is_need_pay = json.getInt("is_need_pay");
                        // When is_need_pay is 1, the payment dialog opens for this order and
                        // price. Any other value skips payment and goes straight to the order
                        // screen.
                        if (is_need_pay == 1) {
                            new SelectPayMethodDialog(getActivity(), 6, new PayLayout.PayCallback() {
                                @Override public void onStartRequest() {
                                    showProgressDialog();
                                }

                                @Override public void onErrorRequest(ResponseException e, int requestId) {
                                    showToast(e.getResult_msg());
                                }

                                @Override public void onFinishRequest() {
                                    dismissProgressDialog();
                                }

                                // The order exists whether or not payment succeeds, so both
                                // outcomes open its detail screen; a failed payment shows its
                                // message first.
                                @Override public void onPaySuccess() {
                                    showToast("下单成功!");
                                    toOrderInfoActivity(order_sn);
                                }

                                @Override public void onPayFail(String msg) {
                                    showToast(msg);
                                    toOrderInfoActivity(order_sn);
                                }
                            }).showPayDialog(order_sn, coupPkgDetail.coup_pkg_price);
                        } else {
                            toOrderInfoActivity(order_sn);
                        }
                    } catch (Exception e) {
                        finishActivity();
                    }
                }
            });
    }

    /**
     * Asks AppManager to finish CouponCenterActivity, then opens CouponOrderInfoActivity with the
     * order serial and isCreate set to true. This screen finishes last, after startActivity has
     * been called.
     */
    private void toOrderInfoActivity(String order_sn) {
        AppManager.getAppManager().finishActivity(CouponCenterActivity.class);
        Intent intent = new Intent(getActivity(), CouponOrderInfoActivity.class);
        intent.putExtra("order_sn", order_sn);
        intent.putExtra("isCreate", true);
        startActivity(intent);
        finishActivity();
    }
}
