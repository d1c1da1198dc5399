/*
 * Shows system messages in a RecyclerView: each row is inflated from adapter_message and filled
 * with a message's timestamp, content and an unread marker. The base adapter hands each item to
 * bindItemViewData, which casts it to CommonSystemMessageResult and passes it to bindMessage, so
 * the list given to the constructor must hold only that type.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.widget.ShapeImageView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.CommonSystemMessageResult;

import java.util.List;

public class MessageListAdapter extends RecyclerBaseAdapter {

    public MessageListAdapter(Context context, List dataList) {
        super(context, dataList);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same layout.
        return inflateViewHolder(parent, viewType);
    }

    public MessageListAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout's params resolve against it.
        return new MessageListAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_message, parent, false));
    }

    @Override
    protected void bindItemViewData(RecyclerBaseAdapter.RecyclerBaseViewHolder holder, Object item) {
        MessageListAdapter.ViewHolder viewHolder = (MessageListAdapter.ViewHolder) holder;
        CommonSystemMessageResult message = (CommonSystemMessageResult) item;
        bindMessage(viewHolder, message);
    }

    protected void bindMessage(final MessageListAdapter.ViewHolder holder, CommonSystemMessageResult message) {
        holder.tv_date.setText(message.send_timestamp);
        //0未读
        if (message.Is_read != null && message.Is_read == 0) {
            holder.tv_status.setVisibility(View.VISIBLE);
        } else {
            holder.tv_status.setVisibility(View.GONE);
        }
        holder.tv_content.setText(message.content);

    }





    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_status)
        ShapeImageView tv_status;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
