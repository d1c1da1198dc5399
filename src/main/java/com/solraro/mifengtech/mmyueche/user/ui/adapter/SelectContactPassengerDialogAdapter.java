/*
 * Shows contacts in a dialog list; each row has a name, phone, a check mark, and edit and delete
 * buttons. Only the row whose id equals the id passed to setSelectedItem is checked. Delete taps
 * go to the SelectContactDialogListener, and edit taps open InterAddContactPersonActivity directly
 * with the contact. In care display mode a different row layout is used.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.response.ContactsInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterAddContactPersonActivity;

import java.util.List;

/**
 * @Description 选择联系人列表
 */
public class SelectContactPassengerDialogAdapter extends MmRecyclerDefaultAdapter<CustomerPassengerGetListResult> {

    /**
     * Id of the checked contact; null leaves every row unchecked.
     */
    private String selectedId;
    private SelectContactDialogListener mSelectContactDialogListener;

    public SelectContactPassengerDialogAdapter(Context context) {
        super(context);
    }
    public SelectContactPassengerDialogAdapter(Context context, List<CustomerPassengerGetListResult> itemDataList) {
        super(context, itemDataList);
    }

    /**
     * Only stores the id; rows show the change when they are bound again.
     */
    public void setSelectedItem(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public int getAdapterLayoutId() {
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.adapter_select_contact_passenger_dialog_care_mode;
        } else {
            return R.layout.adapter_select_contact_passenger_dialog;
        }
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, final CustomerPassengerGetListResult item) {
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_phone, item.phone);

        // Deleting is left to the listener, and the adapter's list is not changed here.
        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectContactDialogListener != null) {
                    mSelectContactDialogListener.deleteContact(item);
                }
            }
        });

        // The item is wrapped in a ContactsInfoResult and passed as a Serializable extra under the
        // key "CONTACT". mContext starts the activity.
        holder.setOnClickListener(R.id.iv_edit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactsInfoResult contactsInfoResult = new ContactsInfoResult(item);
                Intent intent = new Intent(mContext, InterAddContactPersonActivity.class);
                Bundle extras = new Bundle();
                extras.putSerializable("CONTACT", contactsInfoResult);
                intent.putExtras(extras);
                mContext.startActivity(intent);
            }
        });

        // Every branch sets the check state, so a reused row never keeps the mark of an earlier
        // contact.
        if (selectedId != null) {
            if (item.id.equals(selectedId)) {
                holder.setChecked(R.id.iv_selected, true);
            } else {
                holder.setChecked(R.id.iv_selected, false);
            }
        } else {
            holder.setChecked(R.id.iv_selected, false);
        }
    }

    /**
     * Without a listener, delete taps are ignored.
     */
    public void setmSelectContactDialogListener(SelectContactDialogListener mSelectContactDialogListener) {
        this.mSelectContactDialogListener = mSelectContactDialogListener;
    }

    public interface SelectContactDialogListener {
        void deleteContact(CustomerPassengerGetListResult bean);
    }

}
