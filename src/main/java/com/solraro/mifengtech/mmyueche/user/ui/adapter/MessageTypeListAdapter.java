/*
 * Shows messages in a RecyclerView, one row per MessageResult. bindItemViewData sets the unread
 * marker from is_read, fills title and content, splits send_time into a date and a time through
 * getDateTimeStr, and picks the type icon from show_type. getDateTimeStr parses the fixed
 * "yyyy-MM-dd HH:mm" input pattern and reformats it, returning an empty string when parsing fails.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.MessageResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageTypeListAdapter extends MmRecyclerBaseAdapter<MessageResult, MessageTypeListAdapter.ViewHolder> {
    private String[] textArray = new String[]{"", "系统", "快车", "城际", "旅游", "租赁", "票务", "直通车"};
    private int[] idArray = new int[]{0, R.color.color_19A0F0, R.color.color_F36120, R.color.color_FF9F29, R.color.color_19CFF0, R.color.color_333333, R.color.color_FACE33, R.color.color_333333};

    public MessageTypeListAdapter(Context context, List<MessageResult> lists) {
        super(context, lists);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_message_type, parent, false));
    }


    @Override
    protected void bindItemViewData(ViewHolder holder, MessageResult data) {

        // Only a non-null is_read equal to 0 shows the marker; null or any other value hides it.
        // The else branch matters because a recycled holder may still show the marker from an
        // earlier row.
        if (data.is_read != null && data.is_read == 0) {
            holder.siv_redStatus.setVisibility(View.VISIBLE);
        } else {
            holder.siv_redStatus.setVisibility(View.GONE);
        }
        holder.tv_messageTitle.setText(data.title);
        holder.tv_messageContent.setText(data.content);
        // send_time is parsed once for each pattern; the date view gets the year-month-day part
        // and the time view gets the hours and minutes.
        holder.tv_date.setText(getDateTimeStr("yyyy-MM-dd", data.send_time));
        holder.tv_time.setText(getDateTimeStr("HH:mm", data.send_time));
        // A null show_type would throw when the switch unboxes it, so it is set to 1, and that
        // value is written back into the item itself.
        if(data.show_type == null){
            data.show_type = 1;
        }
        // Types 3 and 6 get their own icons; every other value, including the default 1, uses the
        // general icon.
        switch (data.show_type){
            case 3:
                holder.iv_messageType.setImageResource(R.mipmap.icon_msg_type_cj);
                break;
            case 6:
                holder.iv_messageType.setImageResource(R.mipmap.icon_msg_type_pw);
                break;
            default:
                holder.iv_messageType.setImageResource(R.mipmap.icon_msg_type_gg);
                break;
        }
    }



    /**
     * Formatters are created per call, so no SimpleDateFormat instance is shared between calls.
     * parse reads from the start of dateTime and can stop before trailing text such as seconds.
     * Both formatters use the default time zone, so the shown time is not shifted.
     */
    private String getDateTimeStr(String Pattern, String dateTime) {
        String dateTimeStr = "";
        SimpleDateFormat formatgggg = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date dateTimeFormat;
        try {
            dateTimeFormat = formatgggg.parse(dateTime);
            SimpleDateFormat format = new SimpleDateFormat(Pattern);
            dateTimeStr = format.format(dateTimeFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTimeStr;
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        @BindView(R.id.iv_messageType)
        ImageView iv_messageType;
        @BindView(R.id.siv_redStatus)
        ImageView siv_redStatus;
        @BindView(R.id.tv_messageTitle)
        TextView tv_messageTitle;
        @BindView(R.id.tv_messageContent)
        TextView tv_messageContent;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_date)
        TextView tv_date;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
