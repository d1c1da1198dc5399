/*
 * Shows the result page after a parcel order is placed: it reads the order number from the
 * launching intent, looks up its views, then asks ParcelTask for the order detail and, on success,
 * stores the result and fills each section from it. The stored result is shared with the notify
 * button, which can only share once the fetch has returned share_info. The nav bar and the detail
 * button both reopen OrderInfoActivity with the same order number, and send-again opens
 * ParcelMainActivity with no extras.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.task.ParcelTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.model.CustomerInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.model.SmallExpressOrderInfoResult;

public class CreateOrderSuccessActivity extends DefaultActivity {

    /**
     * Order number taken from the "order_sn" intent extra; it is used for the fetch and passed on
     * unchanged to both detail links.
     */
    private String order_sn;

    //ui
    private ImageView ivSuccessIcon;
    private TextView tvSuccessTitle;
    private TextView tvSuccessTips;
    private TextView tvPickupTimeLabel;
    private TextView tvTrackingNumber;
    private TextView tvSenderNamePhone;
    private TextView tvSenderAddress;
    private TextView tvReceiverNamePhone;
    private TextView tvReceiverAddress;
    private TextView tvOrderNo;
    private TextView tvGoodsType;
    private TextView tvWeightVolume;
    private TextView tvContactTime;
    private TextView tvBasePrice;
    private TextView tvExtraWeightPrice;
    private TextView tvTotalPrice;
    private LinearLayout llSenderInfo;
    private LinearLayout llReceiverInfo;
    private TextView btn_order_detail, btn_notify_receiver, btn_send_again;
    private LinearLayout ll_pickup_date, ll_root;
    /**
     * Latest order detail from the fetch; it stays null until onSuccess runs, so taps on the
     * notify button do nothing before then.
     */
    private SmallExpressOrderInfoResult mOrderInfoResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_parcel_create_order_success;
    }

    @Override
    public void initLoad() {
        // The listener reads order_sn when tapped, not when built, so the assignment below is
        // still seen by it.
        showNavTitleDefault("小件快运", new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //启动到订单详情页
                Intent intent = new Intent(CreateOrderSuccessActivity.this, OrderInfoActivity.class);
                intent.putExtra("order_sn", order_sn);
                startActivityWithAnim(intent, true);
            }
        });
        // The extra is read and the views are looked up before the fetch starts, so refreshUI has
        // both ready when the callback fires.
        this.order_sn = getIntent().getStringExtra("order_sn");
        getViews();
        httpOrderDetail(order_sn);
    }

    private void getViews() {
        ivSuccessIcon = findViewById(R.id.iv_success_icon);
        tvSuccessTitle = findViewById(R.id.tv_success_title);
        tvSuccessTips = findViewById(R.id.tv_success_tips);
        tvPickupTimeLabel = findViewById(R.id.tv_pickup_time_label);
        tvTrackingNumber = findViewById(R.id.tv_tracking_number);
        tvSenderNamePhone = findViewById(R.id.tv_sender_name_phone);
        tvSenderAddress = findViewById(R.id.tv_sender_address);
        tvReceiverNamePhone = findViewById(R.id.tv_receiver_name_phone);
        tvReceiverAddress = findViewById(R.id.tv_receiver_address);
        tvOrderNo = findViewById(R.id.tv_order_no);
        tvGoodsType = findViewById(R.id.tv_goods_type);
        tvWeightVolume = findViewById(R.id.tv_weight_volume);
        tvContactTime = findViewById(R.id.tv_contact_time);
        tvBasePrice = findViewById(R.id.tv_base_price);
        tvExtraWeightPrice = findViewById(R.id.tv_extra_weight_price);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        // The total price color comes from the global secondary color string and is set once here,
        // not in refreshUI.
        tvTotalPrice.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));

        llSenderInfo = findViewById(R.id.ll_sender_info);
        llReceiverInfo = findViewById(R.id.ll_receiver_info);
        btn_order_detail = findViewById(R.id.btn_order_detail);
        btn_order_detail.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                //启动到订单详情页
                Intent intent = new Intent(CreateOrderSuccessActivity.this, OrderInfoActivity.class);
                intent.putExtra("order_sn", order_sn);
                startActivityWithAnim(intent, true);
            }
        });
        btn_notify_receiver = findViewById(R.id.btn_notify_receiver);
        btn_notify_receiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks are needed: the result is null before the fetch returns, and
                // share_info may be absent from it.
                if (mOrderInfoResult != null && mOrderInfoResult.share_info != null) {
                    WeChatUtils.shareOrder(mOrderInfoResult.share_info, getActivity());
                }
            }
        });
        btn_send_again = findViewById(R.id.btn_send_again);
        btn_send_again.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                //启动到小件快运首页
                Intent intent = new Intent(CreateOrderSuccessActivity.this, ParcelMainActivity.class);
                startActivityWithAnim(intent, true);
            }
        });
        ll_pickup_date = findViewById(R.id.ll_pickup_date);
        ll_root = findViewById(R.id.ll_root);
    }

    private void httpOrderDetail(String order_sn){
        ParcelTask task = new ParcelTask(this);
        // Only onSuccess is overridden here; on any other outcome mOrderInfoResult keeps its old
        // value and the page is not refreshed.
        task.orderDetail(order_sn, new ProgressResponseCallback<BaseResponse<SmallExpressOrderInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<SmallExpressOrderInfoResult> response, int id) {
                mOrderInfoResult = response.getResult();
                refreshUI();
            }
        });
    }

    private void refreshUI() {

        // With no result, every view keeps its layout state and ll_root is not made visible.
        if (mOrderInfoResult == null) return;

        // service_type 1 picks the pickup-time tip and shows both pickup time rows; any other
        // value shows the service-point tip and hides them.
        if(mOrderInfoResult.service_type == 1){
            tvSuccessTips.setText("请在取件时间前往约定地点，做好寄件准备！");
        }else{
            tvSuccessTips.setText("请自行前往服务点完成寄件！");
        }

        if(mOrderInfoResult != null &&
                mOrderInfoResult.service_type == 1 &&
                mOrderInfoResult.pickup_date != null){
            StringBuilder builder = new StringBuilder();
            builder.append("上门取件时间：");
            // Date and time are each optional: with date D and time T the label reads the prefix
            // plus "D T", with only T it reads the prefix plus "T", and with neither only the
            // prefix shows.
            if(!TextUtils.isEmpty(mOrderInfoResult.pickup_date)) {
                builder.append(mOrderInfoResult.pickup_date);
                builder.append(" ");
            }
            if(!TextUtils.isEmpty(mOrderInfoResult.pickup_time)) {
                builder.append(mOrderInfoResult.pickup_time);
            }
            tvPickupTimeLabel.setText(builder.toString());
            tvPickupTimeLabel.setVisibility(View.VISIBLE);
        }
        else{
            tvPickupTimeLabel.setVisibility(View.GONE);
        }
        // The tracking number comes from item_info.courier_code; if item_info is null, the view
        // keeps its layout text.
        if (mOrderInfoResult.item_info != null) {
            tvTrackingNumber.setText(mOrderInfoResult.item_info.courier_code);
        }
        CustomerInfoResult infoResult = mOrderInfoResult.customer_info;
        // Sender and receiver blocks are shown or hidden together, based only on whether
        // customer_info exists. An empty name leaves the name line untouched, and a phone is only
        // added after a name.
        if(infoResult != null) {

            if(!TextUtils.isEmpty(infoResult.send_customer_name)) {
                StringBuilder builder = new StringBuilder(infoResult.send_customer_name);
                if(!TextUtils.isEmpty(infoResult.send_customer_phone)) {
                    builder.append(" ");
                    builder.append(infoResult.send_customer_phone);
                }
                tvSenderNamePhone.setText(builder.toString());
            }
            if(!TextUtils.isEmpty(infoResult.send_address)) {
                tvSenderAddress.setText(infoResult.send_address);
            }
            llSenderInfo.setVisibility(View.VISIBLE);

            if(!TextUtils.isEmpty(infoResult.receive_customer_name)) {
                StringBuilder builder = new StringBuilder(infoResult.receive_customer_name);
                if(!TextUtils.isEmpty(infoResult.receive_customer_phone)) {
                    builder.append(" ");
                    builder.append(infoResult.receive_customer_phone);
                }
                tvReceiverNamePhone.setText(builder.toString());
            }
            if(!TextUtils.isEmpty(infoResult.receive_address)) {
                tvReceiverAddress.setText(infoResult.receive_address);
            }
            llReceiverInfo.setVisibility(View.VISIBLE);
        }
        else{
            llSenderInfo.setVisibility(View.GONE);
            llReceiverInfo.setVisibility(View.GONE);
        }
        tvOrderNo.setText(mOrderInfoResult.order_sn);
        GoodsParam goodsParam = mOrderInfoResult.item_info;
        if(goodsParam != null &&
                !TextUtils.isEmpty(goodsParam.item_name)) {
            tvGoodsType.setText(goodsParam.item_name);
        }
        if(goodsParam != null) {
            StringBuilder builder = new StringBuilder();
            // Example: weight "2" and volume "0.5" give "2kg   不超过0.5M³"; volume alone gives
            // "不超过0.5M³" with no leading spaces, and with neither the view is set to an empty
            // string.
            if(!TextUtils.isEmpty(goodsParam.estimate_weight)){
                builder.append(goodsParam.estimate_weight);
                builder.append("kg");
            }
            if(!TextUtils.isEmpty(goodsParam.volumn)) {
                if(builder.length() > 0) builder.append("   ");
                builder.append("不超过");
                builder.append(goodsParam.volumn);
                builder.append("M³");
            }
            tvWeightVolume.setText(builder.toString());
        }
        if (mOrderInfoResult.service_type == 1){
            // Same date and time joining as the pickup label, without the prefix, used for the
            // contact-time row.
            StringBuilder builder = new StringBuilder("");
            if(!TextUtils.isEmpty(mOrderInfoResult.pickup_date)) {
                builder.append(mOrderInfoResult.pickup_date);
                builder.append(" ");
            }
            if(!TextUtils.isEmpty(mOrderInfoResult.pickup_time)) {
                builder.append(mOrderInfoResult.pickup_time);
            }
            tvContactTime.setText(builder.toString());
            ll_pickup_date.setVisibility(View.VISIBLE);
        } else{
            ll_pickup_date.setVisibility(View.GONE);
        }
        // Fees are read through item_info, the same object as goodsParam, and shown as given after
        // the ￥ sign, with no number formatting.
        if (goodsParam != null) {
            tvBasePrice.setText("￥" + mOrderInfoResult.item_info.first_weight_fee);
            tvExtraWeightPrice.setText("￥" + mOrderInfoResult.item_info.continued_weight_fee);
            tvTotalPrice.setText("￥" + mOrderInfoResult.item_info.total_price);
        }

        // The root is revealed only here, after every section above has been filled.
        ll_root.setVisibility(View.VISIBLE);
    }

}
