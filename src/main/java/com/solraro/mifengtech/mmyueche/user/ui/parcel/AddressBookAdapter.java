/*
 * Shows address book rows with a name-and-phone line, a half-masked address, and edit and delete
 * icons. Taps on the row, the edit icon and the delete icon are all forwarded to one listener
 * together with the row's current position. Text colour is set to black on every bind.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;

import java.util.List;

public class AddressBookAdapter extends MmRecyclerDefaultAdapter<AddressItem> {

    /**
     * One callback for each tappable area: the whole row selects the entry, and the two icons edit
     * or delete it.
     */
    public interface OnItemClickListener {
        void onItemClick(AddressItem item, int position);

        void edit(AddressItem item, int position);

        void delete(AddressItem item, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public AddressBookAdapter(Context context, List<AddressItem> datas) {
        super(context, datas);
    }

    @Override
    protected void bindItemViewData(final ViewHolder holder, final AddressItem item) {

        String fromName = item.name;
        String fromPhone = item.phone;
        // Name and phone are combined as follows: both are shown when they differ, the name alone
        // when they match, and whichever one is present otherwise. When neither is present the
        // text is set empty, which also clears text left from a recycled row.
        if (!TextUtils.isEmpty(fromName) && !TextUtils.isEmpty(fromPhone)) {
            if (!fromName.equals(fromPhone)) {
                holder.setText(R.id.tv_name, fromName + " " + Utils.maskPhone(fromPhone));
            } else {
                holder.setText(R.id.tv_name, fromName);
            }

        } else if (!TextUtils.isEmpty(fromName)) {
            holder.setText(R.id.tv_name, fromName);
        } else if (!TextUtils.isEmpty(fromPhone)) {
            holder.setText(R.id.tv_name, Utils.maskPhone(fromPhone));
        } else {
            holder.setText(R.id.tv_name, "");
        }
        // The detail address is passed through Utils.maskHalfString before it is displayed.
        holder.setText(R.id.tv_address, Utils.maskHalfString(item.detail_address));

        // Each listener captures the bound item and reads the position at click time; a tap is
        // dropped when no listener is set.
        holder.setOnClickListener(R.id.iv_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if (mOnItemClickListener != null)
                mOnItemClickListener.edit(item, holder.getLayoutPosition());
            }
        });
        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if (mOnItemClickListener != null)
                mOnItemClickListener.delete(item, holder.getLayoutPosition());
            }
        });
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(item, holder.getLayoutPosition());
            }
        });
        // Set on every bind so a recycled row never keeps a different colour.
        holder.setTextColor(R.id.tv_name, Color.parseColor("#000000"));
        holder.setTextColor(R.id.tv_address, Color.parseColor("#000000"));
    }


    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_parcel_address_book;
    }

}
