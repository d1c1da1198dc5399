/*
 * Shows the details of one parcel order, fetched by the order number passed in the intent.
 * getViews looks up the views, and initLoad requests the detail through ParcelTask. On success the
 * result is stored in mOrderInfoResult and refreshUI fills the sender/receiver, goods, refund and
 * fee sections. Sections without data are hidden or keep their layout text. The outer container is
 * made visible only at the end of refreshUI. Tapping the goods photo opens a preview of all the
 * order's images.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.ParcelTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ImageUnit;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.image.ImageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.model.CustomerInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.model.RefundResult;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.model.SmallExpressOrderInfoResult;

import java.util.ArrayList;

public class OrderInformationActivity extends DefaultActivity {
    private LinearLayout llSenderInfo, llReceiverInfo, llOrderInfo, llRefundInfo, llFeeDetail, ll_order_info_container;
    private TextView tvSenderNamePhone, tvSenderAddress, tvReceiverNamePhone, tvReceiverAddress, tvOrderSn, tvOrderTime,
            tvGoodsType, tvWeightVolume, tvRemark;
    private ImageView ivGoodsPhoto;
    private TextView tvBasePrice, tvExtraPrice, tvTotalPrice, tvRefundTime, tvRefundStatus, tvRefundServiceFee,
            tvRefundTotalPrice;
    /**
     * Set only by the success callback. refreshUI returns while it is null, and refreshRefundInfo
     * relies on refreshUI having checked it first.
     */
    private SmallExpressOrderInfoResult mOrderInfoResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_parcel_order_information;

    }

    @Override
    public void initViews(Bundle instanceState) {
        super.initViews(instanceState);
        // refreshUI writes to every field looked up here, so these lookups must have run before a
        // reply arrives.
        getViews();
    }

    private void getViews() {
        llSenderInfo = (LinearLayout) findViewById(R.id.ll_sender_info);
        tvSenderNamePhone = (TextView) findViewById(R.id.tv_sender_name_phone);
        tvSenderAddress = (TextView) findViewById(R.id.tv_sender_address);
        llReceiverInfo = (LinearLayout) findViewById(R.id.ll_receiver_info);
        tvReceiverNamePhone = (TextView) findViewById(R.id.tv_receiver_name_phone);
        tvReceiverAddress = (TextView) findViewById(R.id.tv_receiver_address);
        llOrderInfo = (LinearLayout) findViewById(R.id.ll_order_info);
        tvOrderSn = (TextView) findViewById(R.id.tv_order_sn);
        tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        tvGoodsType = (TextView) findViewById(R.id.tv_goods_type);
        tvWeightVolume = (TextView) findViewById(R.id.tv_weight_volume);
        ivGoodsPhoto = (ImageView) findViewById(R.id.iv_goods_photo);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        llFeeDetail = (LinearLayout) findViewById(R.id.ll_fee_detail);
        tvBasePrice = (TextView) findViewById(R.id.tv_base_price);
        tvExtraPrice = (TextView) findViewById(R.id.tv_extra_price);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        // The total price colour comes from a colour string in the global config, which
        // Color.parseColor must be able to parse.
        tvTotalPrice.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        llRefundInfo = (LinearLayout) findViewById(R.id.ll_refund_info);
        tvRefundTime = (TextView) findViewById(R.id.tv_refund_time);
        tvRefundStatus = (TextView) findViewById(R.id.tv_refund_status);
        tvRefundServiceFee = (TextView) findViewById(R.id.tv_refund_service_fee);
        tvRefundTotalPrice = (TextView) findViewById(R.id.tv_refund_total_price);
        ll_order_info_container = (LinearLayout) findViewById(R.id.ll_order_info_container);
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("订单详情");
        String order_sn = getIntent().getStringExtra("order_sn");
        httpOrderDetail(order_sn);
    }

    private void httpOrderDetail(String order_sn) {
        // An empty or missing order number sends no request, so refreshUI never runs and the
        // container keeps its layout visibility.
        if (TextUtils.isEmpty(order_sn)) return;
        new ParcelTask(this).orderDetail(order_sn, new ProgressResponseCallback<BaseResponse<SmallExpressOrderInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<SmallExpressOrderInfoResult> result, int id) {
                // getResult() may be null, in which case refreshUI returns at once and nothing is
                // shown.
                mOrderInfoResult = result.getResult();
                refreshUI();
            }

            @Override
            public void onError(ResponseException exception, int id) {
                // Errors get only the base callback's handling; no part of the page is filled.
                super.onError(exception, id);
            }
        });

    }

    private void refreshUI() {
        if (mOrderInfoResult == null) return;
        //1.info
        CustomerInfoResult customer_info = mOrderInfoResult.customer_info;
        if (customer_info != null) {
            llSenderInfo.setVisibility(View.VISIBLE);
            llReceiverInfo.setVisibility(View.VISIBLE);

            // Name and phone are joined by a space. For example, "Li" and "123" give "Li 123", a
            // phone alone gives " 123", and neither leaves the builder empty.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(customer_info.send_customer_name)) {
                builder.append(customer_info.send_customer_name);
            }
            if (!TextUtils.isEmpty(customer_info.send_customer_phone)) {
                builder.append(" ");
                builder.append(customer_info.send_customer_phone);
            }

            // The address is set only when a name or phone exists, so an address with neither is
            // not shown.
            if (builder.length() > 0) {
                tvSenderNamePhone.setText(builder.toString());//发件人信息
                tvSenderAddress.setText(customer_info.send_address);//发件地址
            }
            builder = new StringBuilder();
            if (!TextUtils.isEmpty(customer_info.receive_customer_name)) {
                builder.append(customer_info.receive_customer_name);
            }
            if (!TextUtils.isEmpty(customer_info.receive_customer_phone)) {
                builder.append(" ");
                builder.append(customer_info.receive_customer_phone);
            }

            if (builder.length() > 0) {
                tvReceiverNamePhone.setText(builder.toString());//收件人信息
                tvReceiverAddress.setText(customer_info.receive_address);//地址
            }
        } else {
            llSenderInfo.setVisibility(View.GONE);
            llReceiverInfo.setVisibility(View.GONE);
        }

        //2.order info
        //订单号
        tvOrderSn.setText(mOrderInfoResult.order_sn);
        //订单时间
        tvOrderTime.setText(mOrderInfoResult.order_time);
        //物品信息
        final GoodsParam itemInfo = mOrderInfoResult.item_info;
        if (itemInfo != null) {
            //物品类型
            tvGoodsType.setText(itemInfo.item_name);//物品类型
            //物品重量体积
            StringBuilder builder = new StringBuilder();
            // The separator is added only when a weight came first. For example, weight "2" and
            // volume "0.5" give "2kg   不超过0.5M³", and volume alone gives "不超过0.5M³".
            if (!TextUtils.isEmpty(itemInfo.estimate_weight)) {
                builder.append(itemInfo.estimate_weight);
                builder.append("kg");
            }
            if (!TextUtils.isEmpty(itemInfo.volumn)) {
                if (builder.length() > 0) {
                    builder.append("   ");
                }
                builder.append("不超过");
                builder.append(itemInfo.volumn);
                builder.append("M³");
            }
            tvWeightVolume.setText(builder.toString());
            //物品图片
            if (!TextUtils.isEmpty(itemInfo.item_images)) {
                // item_images is a comma-separated list of URLs; the first one becomes the
                // thumbnail, and a tap hands all of them to the preview.
                final String[] images = itemInfo.item_images.split(",");
                Glide.with(this).load(images[0]).into(ivGoodsPhoto);
                ivGoodsPhoto.setVisibility(View.VISIBLE);
                ivGoodsPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The units are rebuilt on each tap from the image array captured when the
                        // page was filled.
                        ArrayList<ImageUnit> units = new ArrayList<>();
                        for (String image : images) {
                            ImageUnit unit = new ImageUnit();
                            unit.url = image;
                            units.add(unit);
                        }
                        if (units.size() > 0) {
                            // The preview always opens on the first image.
                            imagePreview(units, 0);
                        }
                    }
                });
            } else {
                ivGoodsPhoto.setVisibility(View.GONE);
            }
            //物品备注
            tvRemark.setText(TextUtils.isEmpty(itemInfo.remark) ? "无" : itemInfo.remark);
        }

        //3.退款信息
        refreshRefundInfo();

        //4.price info
        if (itemInfo != null) {
            //基础费用
            if (!TextUtils.isEmpty(itemInfo.first_weight_fee)) {
                // Each fee is shown with a ￥ prefix; an empty value leaves that view's existing
                // text.
                tvBasePrice.setText("￥" + itemInfo.first_weight_fee);
            }
            //续重费
            if (!TextUtils.isEmpty(itemInfo.continued_weight_fee)) {
                tvExtraPrice.setText("￥" + itemInfo.continued_weight_fee);
            }
            //支付总费用
            if (!TextUtils.isEmpty(itemInfo.total_price)) {
                tvTotalPrice.setText("￥" + itemInfo.total_price);
            }
        }

        // The container is shown only after every section has been filled, so a partly filled page
        // never appears.
        ll_order_info_container.setVisibility(View.VISIBLE);
    }

    private void refreshRefundInfo() {
        // Orders without refund data hide the refund section; otherwise each field is filled only
        // when it has a value.
        RefundResult refundResult = mOrderInfoResult.refundResult;
        if (refundResult == null) {
            llRefundInfo.setVisibility(View.GONE);
            return;
        }
        llRefundInfo.setVisibility(View.VISIBLE);
        //1.退款时间
        if (!TextUtils.isEmpty(refundResult.refund_datetime)) {
            tvRefundTime.setText(refundResult.refund_datetime);
        }
        //2.退款状态
        //2=已退款，3=退款失败，其余为退款中
        String statusString = "退款中";
        int refund_status = refundResult.refund_status;
        if (refund_status == 2) {
            statusString = "已退款";
        } else if (refund_status == 3) {
            statusString = "退款失败";
        }
        tvRefundStatus.setText(statusString);
        //3.服务费
        if (!TextUtils.isEmpty(refundResult.service_amount)) {
            tvRefundServiceFee.setText("￥" + refundResult.service_amount);
        }
        //4.退款金额
        if (!TextUtils.isEmpty(refundResult.refund_amount)) {
            tvRefundTotalPrice.setText("￥" + refundResult.refund_amount);
        }
    }

    /**
     * ImageActivity receives the index as position + 1, so position 0 is sent as 1; the three
     * boolean extras are flags that ImageActivity reads.
     */
    private void imagePreview(ArrayList<ImageUnit> imageUnits, int position) {
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putExtra("imageunits", imageUnits);
        intent.putExtra("index", (position + 1));
        intent.putExtra("isSaveImage", false);
        intent.putExtra("hide_delete", true);
        intent.putExtra("hide_back", true);
        startActivity(intent);
    }
}
