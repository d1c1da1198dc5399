/*
 * Shows hotel orders in a recycler list, one row per HotelOrderResult. onCreateViewHolder inflates
 * the row, and bindItemViewData, an override of the base adapter's hook, fills in the texts. The
 * same binding uses the order's status, pay_status, can_cancel, is_appraise and is_refunded to
 * decide which of the five action buttons appear. Button presses go to the single Callback set by
 * setCallback. Each listener reads that field at click time, so a callback set after binding still
 * receives the presses.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.DateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.hotel.HotelOrderResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class HotelOrdersAdapter extends MmRecyclerBaseAdapter<HotelOrderResult,HotelOrdersAdapter.ViewHolder>{

    public HotelOrdersAdapter(Context context) {
        super(context);
    }

    public HotelOrdersAdapter(Context context, List<HotelOrderResult> datas) {
        super(context, datas);
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, final HotelOrderResult item) {

        // Rows are recycled, so every visibility here and below is set in both branches. Otherwise
        // a row reused from a refunded order would keep showing the refund amount.
        if(item.is_refunded==1) {
            holder.tv_refund_amount.setVisibility(View.VISIBLE);
        } else {
            holder.tv_refund_amount.setVisibility(View.GONE);
        }

        holder.tv_order_datetime.setText(DateUtils.getMMddddHHMM(item.order_datetime));
        holder.tv_status.setText(getStatus(item));
        holder.tv_hotel_name.setText(item.hotel_name);
        holder.tv_hotel_address.setText(item.hotel_address);
        // The text is built as "checkIn - checkOut  N晚M间  roomType". For example, dates "05-01"
        // and "05-03", stay_days 2, room_num 1 and room type "大床房" give "05-01 - 05-03  2晚1间
        // 大床房". The date part is dropped when check_in_date is empty, and the room type is dropped
        // when it is empty.
        String hotel_room="";
        if(!TextUtils.isEmpty(item.check_in_date)) {
            hotel_room =item.check_in_date+" - "+item.check_out_date;
        }
        hotel_room = hotel_room+"  "+item.stay_days+"晚"+item.room_num+"间 ";
        if(!TextUtils.isEmpty(item.room_type_name)) {
            hotel_room=hotel_room+" "+item.room_type_name;
        }
        holder.tv_hotel_room.setText(hotel_room);
        holder.tv_order_amount.setText("￥"+item.order_amount);

        // Cancel appears only for a paid order (pay_status 1) that is flagged can_cancel and whose
        // status is neither 0 nor 2. For example, status 3 with pay_status 1 and can_cancel 1
        // shows it, while status 2 hides it.
        if(item.can_cancel==1 && item.status!=0 && item.status!=2 && item.pay_status==1) {
            holder.btn_cancel.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind, so a click always reports the item now shown
            // in this row, not one bound earlier.
            holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(callback!=null) {
                        callback.cancel(item);
                    }
                }
            });
        } else {
            holder.btn_cancel.setVisibility(View.GONE);
        }
        // Appraise appears for status 5 or 6 whenever is_appraise is anything other than 1.
        if(item.is_appraise!=1 && (item.status==5 || item.status==6)){
            holder.btn_appraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(callback!=null) {
                        callback.appraise(item);
                    }
                }
            });
            holder.btn_appraise.setVisibility(View.VISIBLE);
        }else {
            holder.btn_appraise.setVisibility(View.GONE);
        }
        // Delete appears for status 0 and for any refunded order, whatever its status.
        if(item.status==0||item.is_refunded==1){
            holder.btn_delete.setVisibility(View.VISIBLE);
            holder.btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(callback!=null) {
                        callback.delete(item);
                    }
                }
            });
        } else {
            holder.btn_delete.setVisibility(View.GONE);
        }
        // Pay appears only for status 1 with pay_status 0, the same pair that getStatus labels
        // 待支付. Its background is set on each bind from the gradient shared through GlobalData.
        if(item.status==1 && item.pay_status==0) {
            holder.btn_pay.setBackground(GlobalData.getInstance().getGradientDrawable());
            holder.btn_pay.setVisibility(View.VISIBLE);
            holder.btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(callback!=null) {
                        callback.pay(item);
                    }
                }
            });
        } else {
            holder.btn_pay.setVisibility(View.GONE);
        }

        // Rebook covers statuses 0, 5 and 6. A cancelled order can therefore show delete and
        // rebook together, and a finished one can show appraise and rebook together.
        if(item.status==0||item.status==6||item.status==5) {
            holder.btn_rebook.setBackground(GlobalData.getInstance().getGradientDrawable());
            holder.btn_rebook.setVisibility(View.VISIBLE);
            holder.btn_rebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(callback!=null) {
                        callback.rebook(item);
                    }
                }
            });
        }else {
            holder.btn_rebook.setVisibility(View.GONE);
        }
    }

    /**
     * Maps status to the label shown in tv_status. Status 1 is split by pay_status, statuses 5 and
     * 6 share one label, and any status outside 0–6 yields an empty string.
     */
    private String getStatus(HotelOrderResult item) {

        String result="";

        switch (item.status) {
            case 0 :
                result = "已取消";
                break;
            case 1:
                if(item.pay_status==0) result = "待支付";
                else  result = "已下单";
                break;
            case 2:
                result = "待接单";
                break;
            case 3:
                result = "已接单";
                break;
            case 4:
                result = "待入住";
                break;
            case 5:
            case 6:
                result = "已完成";
                break;
        }

        return result;
    }

    /**
     * Receives button presses from the rows. Each method gets the order bound to that row when the
     * click happens.
     */
    public interface Callback {
        void pay(HotelOrderResult item);
        void cancel(HotelOrderResult item);
        void rebook(HotelOrderResult item);
        void delete(HotelOrderResult item);
        void appraise(HotelOrderResult item);
    }

    /**
     * Null until setCallback is called. Until then clicks do nothing, because every listener
     * checks this field.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The row is inflated against parent with attachToRoot false, so its layout params come
        // from the parent while the RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.fragment_hotel_orders_item, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

        @BindView(R.id.tv_order_datetime)
        TextView tv_order_datetime;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_hotel_name)
        TextView tv_hotel_name;
        @BindView(R.id.tv_hotel_address)
        TextView tv_hotel_address;
        @BindView(R.id.tv_hotel_room)
        TextView tv_hotel_room;
        @BindView(R.id.tv_order_amount)
        TextView tv_order_amount;
        @BindView(R.id.btn_cancel)
        Button btn_cancel;
        @BindView(R.id.btn_delete)
        Button btn_delete;
        @BindView(R.id.btn_appraise)
        Button btn_appraise;
        @BindView(R.id.btn_pay)
        Button btn_pay;
        @BindView(R.id.btn_rebook)
        Button btn_rebook;
        @BindView(R.id.tv_refund_amount)
        TextView tv_refund_amount;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields below from itemView. Any id missing from
            // fragment_hotel_orders_item makes this throw.
            ButterKnife.bind(this, itemView);
        }
    }
}
