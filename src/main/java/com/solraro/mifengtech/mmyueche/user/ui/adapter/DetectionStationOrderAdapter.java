/*
 * Renders a list of detection-station bookings, one row per CompanyInfoResult, and passes cancel
 * and delete taps to a callback that the screen sets. The base adapter calls onCreateViewHolder to
 * inflate a row and bindItemViewData to fill it. bindItemViewData turns numeric codes on the item
 * into status and service-type labels, and it shows the action buttons only when the item allows
 * them. The callback can be set or replaced at any time, because the click listeners read the
 * field when clicked, not when bound.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.CompanyInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class DetectionStationOrderAdapter extends MmRecyclerBaseAdapter<CompanyInfoResult, DetectionStationOrderAdapter.ViewHolder> {

    /**
     * Stays null until the setter runs, and clicks that arrive while it is null do nothing.
     */
    private DetectionStationOrderAdapterCallback detectionStationOrderAdapterCallback;

    public void setDetectionStationOrderAdapterCallback(DetectionStationOrderAdapterCallback detectionStationOrderAdapterCallback) {
        this.detectionStationOrderAdapterCallback = detectionStationOrderAdapterCallback;
    }

    public DetectionStationOrderAdapter(Context context) {
        super(context);
    }

    public DetectionStationOrderAdapter(Context context, List<CompanyInfoResult> dataList) {
        super(context, dataList);
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, final CompanyInfoResult item) {

        // Date and time are joined by one space, and a null part appears as the text null through
        // string concatenation.
        holder.tv_booking_date.setText(item.booking_date + " " + item.booking_time);

        // Status 1 is shown as booked, 2 as completed and 0 as cancelled; any other code clears
        // the label so a recycled row does not keep an old status.
        if (item.status == 1) {
            holder.tv_status.setText("已预约");
        } else if (item.status == 2) {
            holder.tv_status.setText("已完成");
        } else if (item.status == 0) {
            holder.tv_status.setText("已取消");
        } else {
            holder.tv_status.setText("");
        }
        holder.tv_plate_num.setText(item.plate_num);
        holder.tv_vehicle_type_name.setText(item.vehicle_type_name);
        // Any take_type other than 1, including unknown codes, is labelled as the customer going
        // to the station.
        if (item.take_type == 1) {
            holder.tv_take_type.setText("上门代办");
        } else {
            holder.tv_take_type.setText("自行到站");
        }
        // The listener is set again on each bind so that it captures the current item; when
        // cancelling is not allowed, the button is hidden instead.
        if (item.can_cancel == 1) {
            holder.tv_can_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (detectionStationOrderAdapterCallback != null) {
                        detectionStationOrderAdapterCallback.cancel(item);
                    }
                }
            });
            holder.tv_can_cancel.setVisibility(View.VISIBLE);
        } else {
            holder.tv_can_cancel.setVisibility(View.GONE);
        }
        if (item.can_delete == 1) {
            holder.tv_can_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (detectionStationOrderAdapterCallback != null) {
                        detectionStationOrderAdapterCallback.delete(item);
                    }
                }
            });
            holder.tv_can_delete.setVisibility(View.VISIBLE);
        } else {
            holder.tv_can_delete.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.detection_station_order, parent, false));
    }

    /**
     * Implemented by the hosting screen to act on the tapped booking; the adapter itself changes
     * no data.
     */
    public interface DetectionStationOrderAdapterCallback {
        void cancel(CompanyInfoResult result);
        void delete(CompanyInfoResult result);
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        @BindView(R.id.tv_booking_date)
        TextView tv_booking_date;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_plate_num)
        TextView tv_plate_num;
        @BindView(R.id.tv_vehicle_type_name)
        TextView tv_vehicle_type_name;
        @BindView(R.id.tv_take_type)
        TextView tv_take_type;
        @BindView(R.id.tv_can_cancel)
        TextView tv_can_cancel;
        @BindView(R.id.tv_can_delete)
        TextView tv_can_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
