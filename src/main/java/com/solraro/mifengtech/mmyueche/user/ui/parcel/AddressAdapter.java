/*
 * Shows parcel address entries as rows, each with a name-and-phone line and a partly masked detail
 * address. A tap on a row is reported to the registered listener together with the row's current
 * position.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;

import java.util.List;

public class AddressAdapter extends MmRecyclerDefaultAdapter<AddressItem> {

    public interface OnItemClickListener {
        void onItemClick(AddressItem item, int position);
    }

    /**
     * Typed as AddressBookAdapter's listener; this adapter calls only its onItemClick method.
     */
    private AddressBookAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(AddressBookAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public AddressAdapter(Context context, List<AddressItem> datas) {
        super(context, datas);
    }

    @Override
    protected void bindItemViewData(final ViewHolder holder, final AddressItem item) {

        // Example: name Li with a phone number shows as Li followed by the masked phone. If the
        // name equals the phone, only the name appears, so the same text is not shown twice. If
        // only one of the two is non-empty, it is shown alone, masked when it is the phone. If
        // both are empty the line is blanked, which also clears text left over from a recycled
        // row.
        String fromName = item.name;
        String fromPhone = item.phone;
        if (!TextUtils.isEmpty(fromName) && !TextUtils.isEmpty(fromPhone)) {
            if (!fromName.equals(fromPhone)) {
                holder.setText(R.id.tv_item_name_phone, fromName + " " + Utils.maskPhone(fromPhone));
            } else {
                holder.setText(R.id.tv_item_name_phone, fromName);
            }

        } else if (!TextUtils.isEmpty(fromName)) {
            holder.setText(R.id.tv_item_name_phone, fromName);
        } else if (!TextUtils.isEmpty(fromPhone)) {
            holder.setText(R.id.tv_item_name_phone, Utils.maskPhone(fromPhone));
        } else {
            holder.setText(R.id.tv_item_name_phone, "");
        }
        holder.setText(R.id.tv_item_detail_address, Utils.maskHalfString(item.detail_address));

        // The position is read at click time through getLayoutPosition, so it reflects any moves
        // since binding; the tap is ignored when no listener is set.
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(item, holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_parcel_address;
    }

}
