/*
 * Binds each passenger of an inter-city order into a refund-selection row, using one of two
 * layouts picked by the global display mode. The caller must pass the order through setClassInfo
 * before any row binds, because binding reads the order's insurance flag, order id and seat map
 * with no null check. Tapping a row's selection icon adds the passenger to the public selectedList
 * or removes it, then notifies the optional RefundPassengerCallback so the owning screen can read
 * the new selection. Membership is decided by order_detail_id, and each row redraws its check
 * state from selectedList whenever it binds.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.common.core.utils.StringUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CarSeatSelectedDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InsuranceDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 兼容双模式
 */
public class RefundPassengerAdapter extends MmRecyclerDefaultAdapter<OrderPassengerResult> {


    /**
     * Passengers ticked for refund. The list starts empty and row taps here add or remove entries;
     * the owner reads it after passengerChange.
     */
    public List<OrderPassengerResult> selectedList = new ArrayList<>();
    /**
     * When true, selection icons ignore taps, so neither selectedList nor the callback is touched.
     */
    private boolean isMj = false;
    private RefundPassengerCallback mRefundPassengerCallback;
    private InterCityCarOrdersInfoResult mInterCityCarOrdersInfoResult;

    public RefundPassengerAdapter(Context context, List<OrderPassengerResult> list) {
        super(context, list);
    }

    /**
     * Must run before the list binds, since every row reads this order for the insurance link and
     * the seat dialog.
     */
    public void setClassInfo(InterCityCarOrdersInfoResult interCityCarOrdersInfoResult, boolean isMj) {
        mInterCityCarOrdersInfoResult = interCityCarOrdersInfoResult;
        this.isMj = isMj;
    }
    @Override
    public int getAdapterLayoutId() {
        // Every layout used here must contain each view id bound below, because ll_other,
        // tv_idcard and tv_insurance_msg are looked up directly.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.include_order_detail_passenger_item2_care_mode;
        }
        return R.layout.include_order_detail_passenger_item2;

    }

    @Override
    protected void bindItemViewData(ViewHolder viewHolder, final OrderPassengerResult item) {
        viewHolder.setText(R.id.tv_name, item.name);

        // The insurance flag belongs to the order, so the link appears on every row or on none. A
        // tap opens the detail screen for this passenger's order_detail_id.
        if (mInterCityCarOrdersInfoResult.is_buy_insurance == 1) {
            viewHolder.setVisibility(R.id.tv_insurance_msg, true);
            viewHolder.setOnClickListener(R.id.tv_insurance_msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, InsuranceDetailActivity.class);
                    intent.putExtra("order_id", mInterCityCarOrdersInfoResult.order_id);
                    intent.putExtra("order_detail_id", item.order_detail_id);
                    mContext.startActivity(intent);
                }
            });
        } else {
            viewHolder.setVisibility(R.id.tv_insurance_msg, false);
        }

        // Any type other than 1 is labelled as a child (儿童), so the type tag is always visible.
        if (item.type == 1) {
            viewHolder.setText(R.id.tv_audlt_type, "成人");
            viewHolder.setVisibility(R.id.tv_audlt_type, true);
        } else {
            viewHolder.setText(R.id.tv_audlt_type, "儿童");
            viewHolder.setVisibility(R.id.tv_audlt_type, true);
        }


        if (item.is_carry_baby == 1) {
            viewHolder.setVisibility(R.id.tv_baby_ck, true);
        } else {
            viewHolder.setVisibility(R.id.tv_baby_ck, false);
        }


        // A seat_no of "3" shows as "3号座". A tap hands this seat to CarSeatSelectedDialog, but
        // only when the order carries seat_info.
        if (item.seat_no != null) {
            viewHolder.setText(R.id.tv_item_seat_no, item.seat_no + "号座");
            viewHolder.setVisibility(R.id.tv_item_seat_no, true);
            viewHolder.setOnClickListener(R.id.tv_item_seat_no, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mInterCityCarOrdersInfoResult.seat_info != null){
                        new CarSeatSelectedDialog(mContext, mInterCityCarOrdersInfoResult.seat_info, item.seat_no).show();
                    }

                }
            });





        } else {
            viewHolder.setText(R.id.tv_item_seat_no, "");
            viewHolder.setVisibility(R.id.tv_item_seat_no, false);
        }


        if (item.id_card != null) {
            // The label is id_type_show, a full-width colon, then id_card as returned by
            // StringUtils.encryptionID with "*".
            viewHolder.setText(R.id.tv_idcard, item.id_type_show + "：" + StringUtils.encryptionID("*", item.id_card));
            viewHolder.setVisibility(R.id.tv_idcard, true);
        } else {
            viewHolder.setVisibility(R.id.tv_idcard, false);
        }


        // Non-refundable rows get a grey name and tag, with both the seat label and the icon
        // hidden even when a seat exists. This overrides the earlier seat step.
        if (item.can_refund == 1) {
            viewHolder.setVisibility(R.id.iv_selected, true);
            viewHolder.setTextColor(R.id.tv_name, Color.parseColor("#2D2E33"));
            viewHolder.setTextBackground(mContext, R.id.tv_baby_ck, R.drawable.rounded_tag_blue_bg_02);
            // Repeats the seat check so that a recycled holder last used for a non-refundable row
            // gets its seat label back.
            viewHolder.setVisibility(R.id.tv_item_seat_no, item.seat_no != null);

        } else {
            viewHolder.setTextColor(R.id.tv_name, Color.parseColor("#DBDBE1"));
            viewHolder.setTextBackground(mContext, R.id.tv_baby_ck, R.drawable.rounded_tag_gray_bg);
            viewHolder.setVisibility(R.id.tv_item_seat_no, false);
            viewHolder.setVisibility(R.id.iv_selected, false);

        }

        // Check state is recomputed on every bind because holders are recycled and may still show
        // another passenger's icon.
        if (CheckSelected(item)) {
            viewHolder.setImageResource(R.id.iv_selected, R.mipmap.btn_stroke_confirm_p_orange);
        } else {
            viewHolder.setImageResource(R.id.iv_selected, R.mipmap.btn_pay_unchoose);
        }


        viewHolder.setOnClickListener(R.id.iv_selected, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In isMj mode a tap returns here, before any list change or callback.
                if (isMj) {
                    return;
                }
                // A second tap on a selected passenger removes it. Only the tapped holder's icon
                // is redrawn; the adapter is not notified.
                if (CheckSelected(item)) {
                    selectedList.remove(item);
                    viewHolder.setImageResource(R.id.iv_selected, R.mipmap.btn_pay_unchoose);
                } else {
                    selectedList.add(item);
                    viewHolder.setImageResource(R.id.iv_selected, R.mipmap.btn_stroke_confirm_p_orange);
                }

                // Runs after the list update, so the callback sees the new selection.
                if (mRefundPassengerCallback != null) {
                    mRefundPassengerCallback.passengerChange();
                }
            }
        });


        // Must run after the id-card and insurance steps. ll_other collapses only when both are
        // GONE, for example when there is no id_card and the order has no insurance.
        if (viewHolder.itemView.findViewById(R.id.tv_idcard).getVisibility() == View.GONE && viewHolder.itemView.findViewById(R.id.tv_insurance_msg).getVisibility() == View.GONE) {
            viewHolder.itemView.findViewById(R.id.ll_other).setVisibility(View.GONE);
        } else {
            viewHolder.itemView.findViewById(R.id.ll_other).setVisibility(View.VISIBLE);
        }


    }


    /**
     * Compares order_detail_id rather than object identity, so any entry with the same id counts
     * as selected. A null or empty list returns false at once.
     */
    private boolean CheckSelected(OrderPassengerResult item) {
        boolean result = false;
        if (selectedList == null || selectedList.size() == 0) {
            return result;
        }
        for (OrderPassengerResult selected : selectedList) {
            if (selected.order_detail_id.equals(item.order_detail_id)) {
                result = true;
                break;
            }
        }
        return result;
    }


    /**
     * Implemented by the owning screen to react to each selection toggle.
     */
    public interface RefundPassengerCallback {
        void passengerChange();
    }

    public void setmRefundPassengerCallback(RefundPassengerCallback mRefundPassengerCallback) {
        this.mRefundPassengerCallback = mRefundPassengerCallback;
    }
}
