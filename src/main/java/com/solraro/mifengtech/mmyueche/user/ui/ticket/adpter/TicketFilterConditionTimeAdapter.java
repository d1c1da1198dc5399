/*
 * Shows departure time slots as a single-choice list: each row displays an item's time_intervel,
 * and tapping a row gives it the selected look (checked icon, black, bold, size 18) while the
 * previously selected row goes back to the unselected look (grey, plain, size 14). The views of
 * the last selected row are kept in lastText and lastImage, which both the bind step and the click
 * listener update. The send_time given at construction preselects a row during binding by
 * simulating a click. Each click reports the item and type 3 to the optional
 * FilterConditionAdapterCallback.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.FilterConditionResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class TicketFilterConditionTimeAdapter extends MmRecyclerBaseAdapter<FilterConditionResult, TicketFilterConditionTimeAdapter.ViewHolder> {
    // Time slots only: type 3, as FilterConditionAdapter numbers its lists (3: time interval)
    private int type = 3;
    /**
     * Views of the row now shown as selected; they are always set together with lastText, so the
     * null check on lastText covers both, and null means no row has been marked yet.
     */
    private ImageView lastImage;
    private TextView lastText;
    /**
     * While false, the next row bound takes the selected look and sets this to true.
     */
    public boolean isCheck = false;
    /**
     * A value equal to an item's time_intervel preselects that item, "-1" preselects the item
     * whose time_intervel is "不限", and null preselects nothing.
     */
    private String send_time;
    private FilterConditionAdapterCallback filterConditionAdapterCallback;
    public TicketFilterConditionTimeAdapter(Context c, List<FilterConditionResult> data,String send_time) {
        super(c, data);
        this.send_time = send_time;
    }

    @Override
    protected void bindItemViewData(ViewHolder viewHolder, final FilterConditionResult item) {
        // Only 1 and 2 show name, and 3, this list's type, shows time_intervel. Any other type
        // leaves the label empty.
        switch (type) {
            case 1:
                viewHolder.tv_name.setText(item.name);
                break;
            case 2:
                viewHolder.tv_name.setText(item.name);
                break;
            case 3:
                viewHolder.tv_name.setText(item.time_intervel);
                break;
            default:
                viewHolder.tv_name.setText("");
                break;
        }
        // Only the first row bound while isCheck is false is styled as selected and stored as
        // lastText/lastImage; every later row is drawn unselected. For example, binding rows A, B
        // and C in turn marks A and leaves B and C grey.
        if (!isCheck) {
            isCheck = true;
            viewHolder.iv_selected.setImageResource(R.mipmap.icon_checkbox_bg_selected);
            viewHolder.tv_name.setTextColor(Color.parseColor("#000000"));
            lastText = viewHolder.tv_name;
            lastImage = viewHolder.iv_selected;
        } else {
            viewHolder.iv_selected.setImageResource(R.mipmap.chk_no_selected);
            viewHolder.tv_name.setTextColor(Color.parseColor("#6F747D"));
            viewHolder.tv_name.getPaint().setFakeBoldText(false);
            viewHolder.tv_name.setTextSize(14);
        }

        // The listener captures this viewHolder and item, so a tap restyles this holder's views
        // and reports the item it was bound with.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous selection is reset first so that only one row looks selected; if
                // the tapped row is itself lastText, it is reset and then styled as selected
                // again.
                if (lastText != null) {
                    lastText.setTextColor(Color.parseColor("#6F747D"));
                    lastText.getPaint().setFakeBoldText(false);
                    lastText.setTextSize(14);
                    lastImage.setImageResource(R.mipmap.chk_no_selected);
                }

                viewHolder.iv_selected.setImageResource(R.mipmap.icon_checkbox_bg_selected);
                viewHolder.tv_name.setTextSize(18);
                viewHolder.tv_name.setTextColor(Color.parseColor("#000000"));
                viewHolder.tv_name.getPaint().setFakeBoldText(true);
                // Without a callback, a tap only changes the look.
                if (filterConditionAdapterCallback != null)
                    filterConditionAdapterCallback.selectedItem(item, type);
                lastText = viewHolder.tv_name;
                lastImage = viewHolder.iv_selected;
            }
        });

        // Preselection uses performClick so it runs the same listener as a real tap: the previous
        // row, such as the first row marked above, is reset, this row is styled, and the callback
        // fires. With send_time "-1" the "不限" row is clicked; with any other non-null value, the
        // row whose time_intervel equals it.
        if (send_time!=null){
            if(!"-1".equals(send_time)&& send_time.equals(item.time_intervel))
            {
                isCheck=true;
                viewHolder.ll_item.performClick();
            }
            else if("-1".equals(send_time)&& "不限".equals(item.time_intervel))
            {
                isCheck=true;
                viewHolder.ll_item.performClick();
            }

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with attachToRoot false because the RecyclerView adds each row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_intercitycar_filter_condition_item, parent, false));
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.iv_selected)
        ImageView iv_selected;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Set this before rows are bound if preselection from send_time should also notify the caller.
     */
    public void setFilterConditionAdapterCallback(FilterConditionAdapterCallback callback) {
        this.filterConditionAdapterCallback = callback;
    }

    public interface FilterConditionAdapterCallback {
        void selectedItem(FilterConditionResult item, int type);
    }
}
