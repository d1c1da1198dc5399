/*
 * Displays AccidentProgressResult records in a RecyclerView, one row per entry showing status,
 * type, time and an optional address, and forwards row taps to a settable listener. Each holder's
 * constructor looks up the child views once, and onBindViewHolder fills them from the item at that
 * position. Two lookup methods turn the numeric status and type codes into labels, and the status
 * label may carry HTML font markup.
 */
package com.solraro.mifengtech.mmyueche.user.ui.reporting;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.AccidentProgressResult;

import java.util.List;

public class ServiceProcessingAdapter extends RecyclerView.Adapter<ServiceProcessingAdapter.ServiceProcessingViewHolder> {
    private Context mContext;

    private List<AccidentProgressResult> items;

    /**
     * The list is stored as given, so later changes show only after the caller notifies the
     * adapter. It must not be null, because getItemCount calls size() on it.
     */
    public ServiceProcessingAdapter(Context mContext, List<AccidentProgressResult> items) {
        this.mContext = mContext;
        this.items = items;
    }

    @Override
    public ServiceProcessingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with false gives the row the RecyclerView's layout params
        // without attaching it immediately.
        return new ServiceProcessingViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_service_processiong_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ServiceProcessingViewHolder holder, int position) {
        // Html.fromHtml renders status 1's font tag as red text. Status 2 is plain text, and
        // unknown codes give an empty status.
        holder.tv_status.setText(Html.fromHtml(getStatus(items.get(position).status)));
        holder.tv_type.setText("事故类型：" + getTypeName(items.get(position).type));
        holder.tv_create_datetime.setText("事故时间：" + items.get(position).create_datetime);

        // The address view is hidden when the address is empty and made visible again otherwise,
        // because holders are reused across positions.
        if (!TextUtils.isEmpty(items.get(position).address)) {
            holder.tv_address.setText("事故地点：" + items.get(position).address);
            holder.tv_address.setVisibility(View.VISIBLE);
        } else
            holder.tv_address.setVisibility(View.GONE);

        // The item is captured at bind time, so a tap reports the record that was bound. The
        // listener field itself is read at click time, so a listener set after binding still
        // receives taps.
        final AccidentProgressResult accidentProgressResult = items.get(position);
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(accidentProgressResult);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ServiceProcessingViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item;
        private TextView tv_type;
        private TextView tv_create_datetime;
        private TextView tv_address;
        private TextView tv_status;

        public ServiceProcessingViewHolder(View itemView) {
            super(itemView);

            ll_item = itemView.findViewById(R.id.ll_item);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_create_datetime = itemView.findViewById(R.id.tv_create_datetime);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_status = itemView.findViewById(R.id.tv_status);
        }
    }

    private String getStatus(int status) {
        String statusStr = "";
        switch (status) {
            case 1:

                statusStr = "<font color='#FF5250'>处理中</font>";
                break;

            case 2:

                statusStr = "已完结";
                break;
        }

        return statusStr;
    }

    /**
     * Type codes 1 to 4 map to labels. Any other code leaves only the prefix; for example, type 7
     * shows just the prefix.
     */
    private String getTypeName(int type) {
        String typeName = "";
        switch (type) {
            case 1:
                typeName = "车辆故障";
                break;

            case 2:
                typeName = "安全事故";
                break;

            case 3:
                typeName = "医疗救援";
                break;

            case 4:
                typeName = "违法违纪";
                break;
        }

        return typeName;
    }

    private OnItemClickListener onItemClickListener;

    /**
     * The listener can be set before or after binding, since the field is read when a row is
     * tapped.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(AccidentProgressResult accidentProgressResult);
    }
}
