/*
 * Lists ticket cities or stations under alphabetical letter headers. For each upper-cased first
 * pinyin letter, mIndexArray records the position of the first item starting with that letter, and
 * only the row at that position shows the letter and its divider lines. The index is built in the
 * constructor and rebuilt on each full data change through a registered observer. It also feeds
 * getLetters and the SectionIndexer lookups, which use character codes as section numbers.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketCityBaseResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityStationSelectAdapter extends MmRecyclerDefaultAdapter<TicketCityBaseResult>
        implements SectionIndexer {
    //记录首字母第一次出现的的索引
    private SparseIntArray mIndexArray = new SparseIntArray();
    protected RecyclerBaseAdapter.OnItemClickListener mOnItemClickListener;

    public CityStationSelectAdapter(Context context, List<? extends TicketCityBaseResult> list) {
        // The unchecked cast allows lists of any subtype to be passed in.
        super(context,(List<TicketCityBaseResult>) list);
        // The index must exist before the first bind, because the observer only fires on later
        // changes.
        updateHeaderChar();
        // Only onChanged is overridden, so the index is rebuilt after notifyDataSetChanged but not
        // after item-range notifications.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateHeaderChar();
            }
        });
    }

    /**
     * Keeps the first position for each letter. For example, with "beijing", "baoding" and
     * "chengdu" at positions 0, 1 and 2, this gives B→0 and C→2. Items with null or empty pinyin
     * are skipped.
     */
    private void updateHeaderChar() {
        mIndexArray.clear();
        for (int i = 0; i < mList.size(); i++) {
        	TicketCityBaseResult info = mList.get(i);
            if (!TextUtils.isEmpty(info.pinyin)) {
                char firstChar = info.pinyin.toUpperCase().charAt(0);
                // A missing key gives a negative index, so later items with the same letter do not
                // overwrite the first position.
                if (mIndexArray.indexOfKey(firstChar) <= -1) {
                    mIndexArray.put(firstChar, i);
                }
            }
        }
    }

    /**
     * SparseIntArray keeps its keys in ascending order, so the letters come out sorted, for
     * example [B, C].
     */
    public List<String> getLetters() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mIndexArray.size(); i++) {
            list.add(String.valueOf((char) mIndexArray.keyAt(i)));
        }

        return list;
    }

    @Override
    protected void bindItemViewData(MmRecyclerDefaultAdapter.ViewHolder holder, TicketCityBaseResult object) {
        holder.setText(R.id.tv_name, object.name);
        if (TextUtils.isEmpty(object.full_path)) {
            holder.setVisibility(R.id.tv_city_station_select_parent, false);
        } else {
            holder.setVisibility(R.id.tv_city_station_select_parent, true);
            holder.setText(R.id.tv_city_station_select_parent, object.full_path);
        }
        // The click handler is attached only if a listener was set before this row was bound.
        if( null != mOnItemClickListener ){
            holder.setOnClickListener(R.id.layout_city_station_select_root,view->{
            	mOnItemClickListener.onItemClick(holder.itemView, object);
            });
        }

        // items without pinyin get no letter header
        char firstChar = TextUtils.isEmpty(object.pinyin) ? 0 : object.pinyin.toUpperCase().charAt(0);
        // A zero char means the item has no pinyin and gets no header. Otherwise the header shows
        // only when the recorded first position equals this holder's getWrapAdapterPosition().
        if (firstChar != 0 && mIndexArray.get(firstChar) == holder.getWrapAdapterPosition()) {
            holder.setText(R.id.tv_first_char, (firstChar + "").toUpperCase());
            holder.setVisibility(R.id.tv_first_char, true);
            // The first row in the list hides line1.
            holder.setVisibility(R.id.line1, holder.getWrapAdapterPosition() != 0);
            holder.setVisibility(R.id.line2, true);
            holder.setVisibility(R.id.line3, false);
        } else {
            holder.setVisibility(R.id.tv_first_char, false);
            holder.setVisibility(R.id.line1, false);
            holder.setVisibility(R.id.line2, false);
            holder.setVisibility(R.id.line3, true);
        }
    }

    @Override
	public void setOnItemClickListener(RecyclerBaseAdapter.OnItemClickListener<TicketCityBaseResult> onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // sectionIndex is a character code; with the example above, 'C' (67) returns 2, and a
        // letter with no items returns -1.
        return mIndexArray.get(sectionIndex, -1);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the code of the upper-cased first pinyin char. The item at this
        // position needs non-empty pinyin.
        return mList.get(position).pinyin.toUpperCase().charAt(0);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.adapter_ticket_city_select;
    }
}
