/*
 * Displays the full detail of one express delivery order and lets the user open the goods photo or
 * leave through the back icon. initLoad reads order_id from the starting Intent, sets the
 * highlight color on the two amount views, and then calls expressOrderInfo. That call requests the
 * order asynchronously. On success setUI fills the sender, receiver, goods, pickup time, price and
 * optional refund sections. On failure the server message is shown as a toast. The view fields are
 * filled by CJSSOrderMessageDetailActivity_ViewBinding.
 */
package com.solraro.mifengtech.mmyueche.user.ui.express;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.GlideUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ImageUnit;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.image.ImageActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.util.ArrayList;

public class CJSSOrderMessageDetailActivity extends DefaultActivity {
    @BindView(R.id.tv_jjr)
    TextView tv_jjr;
    @BindView(R.id.tv_jjr_dh)
    TextView tv_jjr_dh;
    @BindView(R.id.tv_jjr_dz)
    TextView tv_jjr_dz;
    @BindView(R.id.tv_sjr)
    TextView tv_sjr;
    @BindView(R.id.tv_sjr_dh)
    TextView tv_sjr_dh;
    @BindView(R.id.tv_sjr_dz)
    TextView tv_sjr_dz;

    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_order_datetime)
    TextView tv_order_datetime;
    @BindView(R.id.tv_goods_info)
    TextView tv_goods_info;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_collection_time)
    TextView tv_collection_time;

    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_weight_add_price)
    TextView tv_weight_add_price;
    @BindView(R.id.tv_actual_amount)
    TextView tv_actual_amount;
    @BindView(R.id.iv_goods_img_path)
    ImageView iv_goods_img_path;

    @BindView(R.id.ll_refund_info)
    LinearLayout ll_refund_info;
    @BindView(R.id.tv_refund_datetime)
    TextView tv_refund_datetime;
    @BindView(R.id.tv_refund_status)
    TextView tv_refund_status;
    @BindView(R.id.tv_service_amount)
    TextView tv_service_amount;
    @BindView(R.id.tv_refund_amount)
    TextView tv_refund_amount;

    @BindView(R.id.ll_goods_img)
    LinearLayout ll_goods_img;
    @BindView(R.id.ll_remark)
    LinearLayout ll_remark;


    /**
     * Starts as an empty string. initLoad replaces it with the "order_id" Intent extra, which is
     * null when the extra is absent, and the value is passed to the request unchanged.
     */
    String order_id = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_cjss_order_message_detail;
    }

    @Override
    public void initLoad() {
        order_id = getIntent().getStringExtra("order_id");

        // Color.parseColor throws IllegalArgumentException unless the global secondary color is a
        // form it accepts, such as "#RRGGBB".
        tv_actual_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        tv_refund_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));

        // The request is sent last, so the asynchronous result writes into views whose colors are
        // already set.
        expressOrderInfo(order_id);
    }

    @OnClick(R.id.iv_stroke_back)
    public void onClick(View view) {
        // The only id handled is the back icon, which simply finishes the activity.
        switch (view.getId()) {
            case R.id.iv_stroke_back:
                finishActivity();
                break;
        }
    }

    /**
     * 快件速送订单详情
     *
     * @param order_id
     */
    public void expressOrderInfo(String order_id) {
        // A new task is created for each request, with this activity passed as its context.
        InterCityCarTask task = new InterCityCarTask(this);
        task.expressOrderInfo(order_id, new SimpleCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> bean, int type) {
                // A missing response body or result is ignored silently, so the views keep
                // whatever the layout defines.
                if (bean == null || bean.getResult() == null)
                    return;
                setUI(bean.getResult());
            }

            @Override
            public void onError(ResponseException e, int type) {
                // Failures only show the server's result message. There is no retry, and the
                // screen stays unfilled.
                showToast(e.getResult_msg());
            }
        });
    }

    private void setUI(final InterCityCarOrdersInfoResult bean) {
        if (bean == null)
            return;
        tv_jjr.setText(bean.sender_info.sender);
        tv_jjr_dh.setText(bean.sender_info.sender_phone);
        // The area name and the detailed address are joined with no separator; for example, area
        // "A" and address "B1" display as "AB1".
        tv_jjr_dz.setText(bean.sender_info.collection_area_name + bean.sender_info.collection_address);

        tv_sjr.setText(bean.receiver_info.receiver);
        tv_sjr_dh.setText(bean.receiver_info.receiver_phone);
        tv_sjr_dz.setText(bean.receiver_info.receive_area_name + bean.receiver_info.receive_address);

        tv_order_no.setText(bean.order_sn);
        tv_order_datetime.setText(bean.order_datetime);
        tv_goods_info.setText(bean.goods_info.goods_type_value);
        // Weight and volume are shown with units. For example, weight 5 and volume 0.2 display as
        // "5kg   不超过0.2m³".
        tv_weight.setText(bean.goods_info.weight + "kg   不超过" + bean.goods_info.volume + "m³");

        // The image row is made visible only when a path exists. When the path is null this method
        // leaves its visibility as the layout defines it.
        if (bean.goods_info.goods_img_path != null) {
            GlideUtils.loadImageCache(CJSSOrderMessageDetailActivity.this, bean.goods_info.goods_img_path, iv_goods_img_path, R.mipmap.icon_default);
            iv_goods_img_path.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer receives a single-item list whose unit carries the placeholder
                    // resource and the photo URL, together with index 1 and flags that hide its
                    // delete and back controls.
                    ArrayList<ImageUnit> units = new ArrayList<ImageUnit>();
                    ImageUnit unit = new ImageUnit(R.mipmap.icon_default);
                    unit.url = bean.goods_info.goods_img_path;
                    units.add(unit);
                    Intent intent = new Intent(getActivity(), ImageActivity.class);
                    intent.putExtra("imageunits", units);
                    intent.putExtra("index", 1);
                    intent.putExtra("hide_delete", true);
                    intent.putExtra("hide_back", true);
                    startActivity(intent);
                }
            });
            ll_goods_img.setVisibility(View.VISIBLE);
        }

        // A null remark hides the row, while any non-null remark, including an empty one, shows
        // it.
        if (bean.goods_info.remark != null) {
            tv_remark.setText(bean.goods_info.remark);
            ll_remark.setVisibility(View.VISIBLE);
        } else {
            ll_remark.setVisibility(View.GONE);
        }

        // collection_time is "date time"; show "今天" instead of the date when it is today
        String[] timeParts = bean.collection_time.split(" ");
        // Only the date part before the first space is tested. When it is today's date, the line
        // shows "今天" followed by the time part; otherwise the original string is shown unchanged.
        if (CommonUtils.isToday(timeParts[0])) {
            tv_collection_time.setText("今天 " + timeParts[1]);
        } else {
            tv_collection_time.setText(bean.collection_time);
        }

        // The amounts are prefixed with the yuan sign exactly as received, with no number
        // formatting. The weight surcharge also gets a leading plus sign.
        tv_price.setText("￥" + bean.price);
        tv_weight_add_price.setText("+￥" + bean.weight_add_price);
        tv_actual_amount.setText("￥" + bean.actual_amount);

        // The refund block is shown only when refund_info is present and is hidden otherwise, so a
        // screen never keeps refund values from nowhere.
        if (bean.refund_info != null) {
            tv_refund_datetime.setText(bean.refund_info.refund_datetime);
            tv_refund_status.setText(getRefundStatus(bean.refund_info.refund_status));
            // A missing service amount displays as "￥0.00" rather than "￥null".
            if (bean.refund_info.service_amount != null) {
                tv_service_amount.setText("￥" + bean.refund_info.service_amount);
            } else {
                tv_service_amount.setText("￥0.00");
            }
            tv_refund_amount.setText("￥" + bean.refund_info.refund_amount);
            ll_refund_info.setVisibility(View.VISIBLE);
        } else {
            ll_refund_info.setVisibility(View.GONE);
        }
    }

    /**
     * Maps refund codes 1 to 4 to fixed status labels. Any other code, including 0, returns an
     * empty string, so the status view shows blank.
     */
    private String getRefundStatus(int refundStatus) {
        String status = "";
        switch (refundStatus) {
            case 1:
                status = "未申请";
                break;
            case 2:
                status = "退款中";
                break;
            case 3:
                status = "已退款";
                break;
            case 4:
                status = "退款失败";
                break;
        }
        return status;
    }

}
