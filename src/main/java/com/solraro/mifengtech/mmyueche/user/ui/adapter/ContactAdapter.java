/*
 * Binds contact rows showing the name, a masked ID number or the birthday, and an adult or child
 * icon, in one of two modes fixed at construction by actionType. Mode 0 is a manage list: edit and
 * delete clicks go to ContactAdapterAction, and selectedChild records checked rows by id. Mode 1
 * is a pick list: binding adds contacts whose id appears in SelectLimitBean.selectedId to
 * mSelectedList, and clicks on the tick or the row toggle membership. Clicks are capped by
 * maxSelectCount and can be vetoed by SelectedListener. setSelectLimit and setSelectedListener
 * should be called before rows bind, because binding reads both.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.common.core.utils.StringUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.SelectLimitBean;
import com.solraro.mifengtech.mmyueche.user.model.response.ContactsInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactAdapter extends MmRecyclerDefaultAdapter<ContactsInfoResult> {

    /**
     * Maps a contact id to true while that row is checked. An absent key means unchecked. Mode 0
     * binding and the delete click remove entries, and the checkbox click adds them.
     */
    public Map<String, Boolean> selectedChild = new HashMap<>();

    //是否为选择模式
    private int mActionType = 0;
    /**
     * Holds the same ContactsInfoResult objects that were bound. contains and remove depend on
     * that class's equals. It is created in the constructor only for mode 1, or lazily by
     * getSelectedList.
     */
    private List<ContactsInfoResult> mSelectedList;
    private SelectLimitBean mLimitBean;
    private SelectedListener mSelectedListener;

    @Override
    public int getAdapterLayoutId() {
        return R.layout.adapter_frequent_contact;
    }

    public ContactAdapter(Context context, List<ContactsInfoResult> list) {
        super(context, list);
    }

    public ContactAdapter(Context context, List<ContactsInfoResult> list, int actionType) {
        super(context, list);
        this.mActionType = actionType;
        if (mActionType == 1) mSelectedList = new ArrayList<>();
    }

    /**
     * Never returns null. In mode 0 this gives an empty list that binding never fills.
     */
    public List<ContactsInfoResult> getSelectedList() {
        if (mSelectedList == null) mSelectedList = new ArrayList<>();
        return mSelectedList;
    }

    @Override
    protected void bindItemViewData(final ViewHolder holder, final ContactsInfoResult data) {
        holder.setText(R.id.tv_name, data.name);
        // The birthday is shown only when there is no ID number and a birthday exists. Otherwise
        // the ID type label is used, defaulting to 身份证, followed by the number masked with "*", or
        // nothing if the number is empty.
        if (TextUtils.isEmpty(data.id_card) && !TextUtils.isEmpty(data.birthday)) {
            holder.setText(R.id.tv_code, "生日 " + data.birthday);
        } else {
            holder.setText(R.id.tv_code, (TextUtils.isEmpty(data.id_type_show) ? "身份证" : data.id_type_show) + " "
                    + (TextUtils.isEmpty(data.id_card) ? "" : StringUtils.encryptionID("*", data.id_card)));
        }
        holder.setVisibility(R.id.cb_children, false);
        holder.setVisibility(R.id.iv_role, true);
        // Type "1" shows the adult icon and "0" the child icon. Null or any other value hides the
        // icon that the previous line made visible.
        if (data.type != null && "1".equals(data.type)) {
            holder.setImageResource(R.id.iv_role, R.mipmap.icon_adult);
        } else if (data.type != null && "0".equals(data.type)) {
            holder.setImageResource(R.id.iv_role, R.mipmap.icon_child);
        } else {
            holder.setVisibility(R.id.iv_role, false);
        }
        holder.setOnClickListener(R.id.iv_edit, v -> {
            if (action != null) {
                action.edit(data);
            }
        });
        if (mActionType == 0) {
            holder.setVisibility(R.id.tv_frequent_contact_item_select, false);
            holder.setVisibility(R.id.iv_delete, true);
            // The rotation is reset on every bind, so a recycled view shows the delete icon at 0
            // degrees whatever rotation it carried before.
            ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.iv_delete);
            if (imageView != null) {
                imageView.setRotation(0);
            }
            holder.setOnClickListener(R.id.iv_delete, v -> {
                // With no action set, the delete click does nothing, and selectedChild keeps its
                // entry.
                if (action != null) {
                    selectedChild.remove(data.id);
                    action.delete(data);
                }
            });
            // Child rows (type "0") are dropped from selectedChild on each bind, so they never
            // stay recorded as checked.
            if ("0".equals(data.type)) {
                if (selectedChild.size() > 0) {
                    selectedChild.remove(data.id);
                }
            } else {
                // The box is checked only when the map holds true for this id. A missing key or
                // false leaves it unchecked.
                if (selectedChild.size() > 0 && selectedChild.get(data.id) != null && selectedChild.get(data.id)) {
                    holder.setChecked(R.id.cb_children, true);
                } else {
                    holder.setChecked(R.id.cb_children, false);
                }
            }
            // Each click flips the map entry: a present true value is removed, and otherwise true
            // is stored.
            holder.setOnClickListener(R.id.cb_children, v -> {
                if (selectedChild.size() > 0 && selectedChild.get(data.id) != null && selectedChild.get(data.id)) {
                    selectedChild.remove(data.id);
                } else {
                    selectedChild.put(data.id, true);
                }
            });
        } else if (mActionType == 1) {//是选择模式
            holder.setVisibility(R.id.tv_frequent_contact_item_select, true);
            holder.setVisibility(R.id.iv_delete, false);
            boolean selectedId = false;
            // Wrapping both sides in commas matches whole ids only. For example, selectedId "3,12"
            // becomes ",3,12,", which contains ",12," but not ",1,", so id "1" is not added.
            if (mLimitBean != null && ("," + mLimitBean.selectedId + ",").contains("," + data.id + ",")) {
                if (!mSelectedList.contains(data))
                    mSelectedList.add(data);
            }
            // An exact match of the whole selectedId string also adds the contact, guarded against
            // duplicates like the check above.
            if (mLimitBean != null && mLimitBean.selectedId.equals(data.id)) {
                if (!mSelectedList.contains(data))
                    mSelectedList.add(data);
            }
            // The row's selected look comes only from the ids in the limit bean, not from
            // mSelectedList. With no limit bean, the empty array leaves the row unselected.
            String[] selectedIdList = mLimitBean == null ? new String[0] : mLimitBean.selectedId.split(",");
            if (selectedIdList != null && selectedIdList.length > 0) {
                for (int i = 0; i < selectedIdList.length; i++) {
                    if (selectedIdList[i].equals(data.id)) {
                        selectedId = true;
                        break;
                    }
                }
            }
            if (selectedId) {
                holder.setSelect(R.id.tv_frequent_contact_item_select, true);
                holder.setSelect(R.id.layout_frequent_contact_root, true);
            } else {
                holder.setSelect(R.id.tv_frequent_contact_item_select, false);
                holder.setSelect(R.id.layout_frequent_contact_root, false);
            }
            //禁用selected事件
            ImageView selectImg = (ImageView) holder.itemView.findViewById(R.id.tv_frequent_contact_item_select);
            // Only ID_TYPE_IDCARD contacts keep the tick enabled. The row click below returns
            // early for every other type.
            if (!data.id_type.equals("ID_TYPE_IDCARD")) {
                selectImg.setEnabled(false);
            } else {
                selectImg.setEnabled(true);
            }
            // Tapping a selected tick deselects it and removes the contact. Otherwise the count is
            // checked first: with maxSelectCount 2 and two already picked, a third tap only shows
            // notChoosePrompt.
            holder.setOnClickListener(R.id.tv_frequent_contact_item_select, v -> {
                if (v.isSelected()) {
                    v.setSelected(false);
                    holder.setSelect(R.id.layout_frequent_contact_root, false);
                    mSelectedList.remove(data);
                } else {
                    //超过最大选择数量
                    if (mLimitBean != null && getSelectedCount() >= mLimitBean.maxSelectCount) {
                        ToastUtils.show(mContext, mLimitBean.notChoosePrompt);
                    } else {
                        // A listener returning false blocks the selection silently, with no
                        // prompt. Without a listener every pick under the cap is accepted.
                        if (mSelectedListener != null && mSelectedListener.isSelected(data)) {
                            v.setSelected(true);
                            holder.setSelect(R.id.layout_frequent_contact_root, true);
                            mSelectedList.add(data);
                        } else if (mSelectedListener == null) {
                            v.setSelected(true);
                            holder.setSelect(R.id.layout_frequent_contact_root, true);
                            mSelectedList.add(data);
                        }
                    }
                }
            });
            // Mirrors the tick handler, but keys off the row's own selected state and updates the
            // tick to match.
            holder.setOnClickListener(R.id.layout_frequent_contact_root, v -> {
                if (!data.id_type.equals("ID_TYPE_IDCARD")) {
                    return;
                }
                if (v.isSelected()) {
                    v.setSelected(false);
                    holder.setSelect(R.id.tv_frequent_contact_item_select, false);
                    mSelectedList.remove(data);
                } else {
                    if (mLimitBean != null && getSelectedCount() >= mLimitBean.maxSelectCount) {
                        ToastUtils.show(mContext, mLimitBean.notChoosePrompt);
                    } else {
                        if (mSelectedListener != null && mSelectedListener.isSelected(data)) {
                            v.setSelected(true);
                            holder.setSelect(R.id.tv_frequent_contact_item_select, true);
                            mSelectedList.add(data);
                        } else if (mSelectedListener == null) {
                            v.setSelected(true);
                            holder.setSelect(R.id.tv_frequent_contact_item_select, true);
                            mSelectedList.add(data);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns 0 in mode 0, where the list may not exist, so the cap check cannot fail on null.
     */
    private int getSelectedCount() {
        return mSelectedList == null ? 0 : mSelectedList.size();
    }

    public interface ContactAdapterAction {
        void edit(ContactsInfoResult data);

        void delete(ContactsInfoResult data);
    }

    /**
     * While null, edit and delete clicks are ignored.
     */
    private ContactAdapterAction action;

    public void setAction(ContactAdapterAction action) {
        this.action = action;
    }

    /**
     * Passing null disables preselection and the selection cap.
     */
    public void setSelectLimit(SelectLimitBean limitBean) {
        mLimitBean = limitBean;
    }

    public void setSelectedListener(SelectedListener selectedListener) {
        mSelectedListener = selectedListener;
    }

    /**
     * Returns true to allow a contact to be selected. Returning false leaves it unselected.
     */
    public interface SelectedListener {
        boolean isSelected(ContactsInfoResult data);
    }
}
