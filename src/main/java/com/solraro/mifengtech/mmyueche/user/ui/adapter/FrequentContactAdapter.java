/*
 * Binds passenger contacts into rows of adapter_frequent_contact, showing the name, then either a
 * masked or plain ID card or a birth date, plus a role icon chosen by item.type. mActionType picks
 * the row mode. Mode 0 shows delete and the cb_children toggle, whose state lives in selectedChild
 * keyed by passenger id. Mode 1 shows a select marker backed by mSelectedList, and adding to it
 * needs approval from a SelectedListener. Edit and delete taps go to the
 * FrequentContactAdapterAction given to setAction, and with none set they are ignored.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：联系人adapter
 */
public class FrequentContactAdapter extends MmRecyclerDefaultAdapter<CustomerPassengerGetListResult> {

    private FrequentContactAdapterAction action;
    private int mActionType;
    /**
     * Passenger ids whose cb_children toggle is on. Binding a type-0 row removes its id, so the
     * entries belong to other rows. The map is public, so callers read the toggles from it
     * directly.
     */
    public Map<String, Boolean> selectedChild = new HashMap<>();

    /**
     * When true, long ID cards are masked and type-1 rows show cb_children.
     */
    private boolean is_children = false;


    /**
     * Creates the list on first call, so callers get an empty list rather than null in mode 0.
     */
    public List<CustomerPassengerGetListResult> getSelectedList() {
        if (mSelectedList == null) {
            mSelectedList = new ArrayList<>();
        }
        return mSelectedList;
    }

    private List<CustomerPassengerGetListResult> mSelectedList;

    /**
     * Leaves mActionType at 0 and is_children false, so rows use the delete mode with no masking.
     */
    public FrequentContactAdapter(Context context, List<CustomerPassengerGetListResult> data) {
        super(context, data);
    }

    public FrequentContactAdapter(Context context, List<CustomerPassengerGetListResult> data, boolean is_children) {
        this(context, data, is_children, 0);
    }

    /**
     * Mode 1 gets its list here because its bind and click code read mSelectedList without a null
     * check.
     */
    public FrequentContactAdapter(Context context, List<CustomerPassengerGetListResult> data, boolean is_children, int actionType) {
        super(context, data);
        this.is_children = is_children;
        mActionType = actionType;
        if (mActionType == 1) {
            mSelectedList = new ArrayList<>();
        }
    }

    @Override
    protected void bindItemViewData(final ViewHolder holder, final CustomerPassengerGetListResult item) {
        holder.setText(R.id.tv_name, item.name);
        // A null type is treated like a non-child here and shows the ID card. Only type 0 shows a
        // birth date.
        if (item.type == null || item.type != 0) {
            if (item.id_card == null) {
                item.id_card = "";
            }
            // Masking needs at least 15 characters. For example, an 18-character card
            // ABCDEFGHIJKLMNOPQR shows as ABCDEF****QR. Shorter cards, or any card when
            // is_children is false, are shown whole.
            if (is_children && item.id_card.length() >= 15) {
                holder.setText(R.id.tv_code, "身份证 " + item.id_card.substring(0, 6) + "****" + item.id_card.substring(item.id_card.length() - 2));
            } else {
                holder.setText(R.id.tv_code, "身份证 " + item.id_card);
            }
        } else {
            if (item.birthday != null) {
                holder.setText(R.id.tv_code, "出生日期 " + item.birthday);
            } else {
                holder.setText(R.id.tv_code, "出生日期 ");
            }
        }

        // Made visible first because a recycled row may still have the icon hidden by the
        // null-type branch below.
        holder.setVisibility(R.id.iv_role, true);
        if (item.type != null && item.type == 1) {
            holder.setImageResource(R.id.iv_role, R.mipmap.icon_adult);
            if (is_children) {
                holder.setVisibility(R.id.cb_children, true);
            } else {
                holder.setVisibility(R.id.cb_children, false);
            }
        } else if (item.type != null && item.type == 0) {
            holder.setImageResource(R.id.iv_role, R.mipmap.icon_child);
            holder.setVisibility(R.id.cb_children, false);
        } else {
            holder.setVisibility(R.id.iv_role, false);
            holder.setVisibility(R.id.cb_children, false);
        }
        holder.setOnClickListener(R.id.iv_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    action.edit(item);
                }
            }
        });
        if (mActionType == 0) {
            holder.setVisibility(R.id.tv_frequent_contact_item_select, false);
            holder.setVisibility(R.id.iv_delete, true);
            // Resets any rotation left on a recycled row's delete icon.
            ImageView img_delete = (ImageView) holder.itemView.findViewById(R.id.iv_delete);
            if (img_delete != null) {
                img_delete.setRotation(0);
            }
            holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (action != null) {
                        // The id is dropped before the callback, so a deleted passenger leaves no
                        // toggle behind in selectedChild.
                        selectedChild.remove(item.id);
                        action.delete(item);
                    }
                }
            });

            // ticket_type is recomputed on every bind. Type 0 always gets "1". Other rows get "2"
            // when selectedChild holds true for the id and "0" otherwise, and their checkbox is
            // set to match.
            if (item.type != null && item.type.intValue() == 0) {
                item.ticket_type = "1";
                if (selectedChild.size() > 0) {
                    selectedChild.remove(item.id);
                }
            } else {
                if (selectedChild.size() > 0 && selectedChild.get(item.id) != null && selectedChild.get(item.id)) {
                    item.ticket_type = "2";
                    holder.setChecked(R.id.cb_children, true);
                } else {
                    item.ticket_type = "0";
                    holder.setChecked(R.id.cb_children, false);
                }
            }
            holder.setOnClickListener(R.id.cb_children, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Toggles the map entry and ticket_type together, so a later rebind of this
                    // row restores the same checkbox state.
                    if (selectedChild.size() > 0 && selectedChild.get(item.id) != null && selectedChild.get(item.id)) {
                        item.ticket_type = "0";
                        selectedChild.remove(item.id);
                    } else {
                        item.ticket_type = "2";
                        selectedChild.put(item.id, true);
                    }
                }
            });


        } else if (mActionType == 1) {
            holder.setVisibility(R.id.tv_frequent_contact_item_select, true);
            // The marker state comes from list membership, so a recycled row shows the right
            // state. contains relies on the item's equals.
            holder.itemView.findViewById(R.id.tv_frequent_contact_item_select).setSelected(mSelectedList.contains(item));
            holder.setVisibility(R.id.iv_delete, false);
            holder.setOnClickListener(R.id.tv_frequent_contact_item_select, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        v.setSelected(false);
                        mSelectedList.remove(item);
                    } else {
                        // An item is added only when a SelectedListener is set and returns true.
                        // With no listener, taps can deselect but never select.
                        if (mSelectedListener != null && mSelectedListener.isSelected(item)) {
                            v.setSelected(true);
                            mSelectedList.add(item);
                        }
                    }
                }
            });
        }
    }

    public void setAction(FrequentContactAdapterAction action) {
        this.action = action;
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.adapter_frequent_contact;
    }

    private SelectedListener mSelectedListener;

    public void setSelectedListener(SelectedListener selectedListener) {
        mSelectedListener = selectedListener;
    }

    /**
     * Asked before an item is added in mode 1; returning false blocks the selection.
     */
    public interface SelectedListener {
        boolean isSelected(CustomerPassengerGetListResult result);
    }

    public interface FrequentContactAdapterAction {

        void edit(CustomerPassengerGetListResult item);

        void delete(CustomerPassengerGetListResult item);
    }
}
