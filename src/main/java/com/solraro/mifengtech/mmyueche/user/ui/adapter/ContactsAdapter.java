/*
 * Lists phone contacts with name, number and photo, grouped under letter headers, and forwards
 * taps on the phone area to ContactsAdapterAction. A header appears only on the first item whose
 * first letter matches. This relies on mList being ordered by first letter. The layout is switched
 * to a care-mode variant by the global display mode.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.ContractUtils;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.ContactsModel;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;

import java.util.List;

public class ContactsAdapter extends MmRecyclerDefaultAdapter<ContactsModel> {

    private ContactsAdapterAction action;

    public ContactsAdapter(Context context, List<ContactsModel> list) {
        super(context, list);
    }

    @Override
    public int getAdapterLayoutId() {
        // This is read each time the layout id is requested, so the current global setting decides
        // which layout is inflated.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.adapter_contact_care_mode;
        }
        return R.layout.adapter_contact;
    }

    @Override
    protected void bindItemViewData(final ViewHolder viewHolder, final ContactsModel item) {
        viewHolder.setText(R.id.tv_name, item.contactName);
        viewHolder.setText(R.id.tv_phone, item.phoneNumber);
        View layout = viewHolder.itemView;
        if (layout == null) {
            return;
        }

        // Both lookups scan mList linearly. For [Amy, Alan, Bob], Alan is at position 1 while the
        // section for "a" starts at 0, so Alan gets no header and Bob does.
        boolean isFirst = currentPosition(item) == getPositionForSection(item.getFirstLetter());
        if (isFirst) {
            viewHolder.setVisibility(R.id.tv_typeletter, true);
            viewHolder.setText(R.id.tv_typeletter, item.getFirstLetter().toUpperCase());
        } else {
            viewHolder.setVisibility(R.id.tv_typeletter, false);
        }

        CircleImageView imageView = layout.findViewById(R.id.iv_photo);
        // A photoid of 0 means there is no photo. An id whose bytes come back null or empty also
        // falls back to the default icon.
        if (item.photoid == 0) {
            imageView.setImageResource(R.mipmap.icon_default);
        } else {
            byte[] data = ContractUtils.getPhoto(item.photoid, mContext);
            if (data == null || data.length == 0) {
                imageView.setImageResource(R.mipmap.icon_default);
            } else {
                imageView.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
            }
        }
        viewHolder.setOnClickListener(R.id.ll_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    action.selectPhone(item);
                }
            }
        });
    }

    public interface ContactsAdapterAction {
        void selectPhone(ContactsModel phone);
    }

    // 获取char在集合的位置
    public int getPositionForSection(String strChar) {
        // The comparison ignores case. The method returns -1 when no item starts with the letter,
        // so no position can match it.
        for (int i = 0; i < mList.size(); i++) {
            if (strChar.equalsIgnoreCase(mList.get(i).getFirstLetter())) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Items are matched by contact id. When nothing matches, 0 is returned, which equals the first
     * item's position.
     */
    public int currentPosition(ContactsModel item) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getContactid() == item.getContactid()) {
                return i;
            }
        }
        return 0;
    }

    public void setAction(ContactsAdapterAction action) {
        this.action = action;
    }
}
