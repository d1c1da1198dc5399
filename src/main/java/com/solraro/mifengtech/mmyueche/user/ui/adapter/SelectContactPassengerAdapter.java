/*
 * Shows the passenger list for choosing riders; each row has a name, masked phone, a check mark,
 * and edit and delete buttons. While binding, each row is compared with the caller's list of
 * already chosen passengers. A match is stored in selectedMap under the row's id, and that map
 * decides the check mark. Edit and delete taps go to the FrequentContactAdapterAction given
 * through setAction. In care display mode a different row layout is used.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.view.View;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Description 选择联系人列表
 */
public class SelectContactPassengerAdapter extends MmRecyclerDefaultAdapter<CustomerPassengerGetListResult> {

    /**
     * Checked passengers keyed by id. Binding only adds entries, so a row stays checked after
     * leaving seleteds until the caller removes its entry. Because the map is public, callers can
     * read and change it directly.
     */
    public Map<String, CustomerPassengerGetListResult> selectedMap = new HashMap<String, CustomerPassengerGetListResult>();
    /**
     * Passengers already chosen, passed in by the caller and read but not changed on every bind.
     * Their is_carry_baby values are copied onto matching rows.
     */
    List<CustomerPassengerGetListResult> seleteds = new ArrayList<CustomerPassengerGetListResult>();
    private boolean is_idcard = false;
    private ClassesInfoResult mClassesInfoResult;
    private FrequentContactAdapterAction action;
    private int mMaxSize;
    public boolean ticket_child_status;

    public SelectContactPassengerAdapter(Context context, List<CustomerPassengerGetListResult> itemDataList,
                                         List<CustomerPassengerGetListResult> seleteds) {
        super(context, itemDataList);
        this.seleteds = seleteds;
    }

    public SelectContactPassengerAdapter(Context context, List<CustomerPassengerGetListResult> itemDataList,
                                         List<CustomerPassengerGetListResult> seleteds,boolean ticket_child_status, boolean is_idcard, int mMaxSize) {
        super(context, itemDataList);
        this.seleteds = seleteds;
        this.ticket_child_status = ticket_child_status;
        this.is_idcard = is_idcard;
        this.mMaxSize = mMaxSize;
    }

    public SelectContactPassengerAdapter(Context context, List<CustomerPassengerGetListResult> itemDataList,
                                         List<CustomerPassengerGetListResult> seleteds,boolean ticket_child_status, boolean is_idcard, int mMaxSize, ClassesInfoResult mClassesInfoResult) {
        super(context, itemDataList);
        this.seleteds = seleteds;
        this.ticket_child_status = ticket_child_status;
        this.is_idcard = is_idcard;
        this.mMaxSize = mMaxSize;
        this.mClassesInfoResult = mClassesInfoResult;
    }

    @Override
    public int getAdapterLayoutId() {
        // GlobalData's display mode switches to the care-mode row layout. bindItemViewData
        // addresses the same IDs whichever layout is chosen.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.adapter_select_contact_passenger_care_mode;
        }
        return R.layout.adapter_select_contact_passenger;
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, final CustomerPassengerGetListResult item) {
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_code, Utils.maskPhone(item.phone));

        // A chosen passenger matches a row when the ids are equal or, failing that, when the
        // id_card numbers are equal. For example, a chosen entry with a different id but the same
        // id_card still checks the row. The first match copies is_carry_baby onto item, records
        // item under item.id and ends the search. flag is recomputed for each entry, so only the
        // current entry counts.
        if (null != seleteds && seleteds.size() > 0) {
            Iterator<CustomerPassengerGetListResult> iterator = seleteds.iterator();
            boolean flag = false;
            while (iterator.hasNext()) {
                CustomerPassengerGetListResult tmp = iterator.next();
                //乘车人id相等，或身份证号相等，则视为同一乘车人
                if (null != tmp && null != tmp.id && tmp.id.equals(item.id)) {
                    flag = true;
                    //保证item中是已选乘车人最新的携带儿童值
                    item.is_carry_baby = tmp.is_carry_baby;
                } else if (null != tmp && null != tmp.id_card && tmp.id_card.equals(item.id_card)) {
                    flag = true;
                    //保证item中是已选乘车人最新的携带儿童值
                    item.is_carry_baby = tmp.is_carry_baby;
                } else {
                    flag = false;
                }
                if (flag) {
                    selectedMap.put(item.id, item);
                    break;
                }
            }
        }

        // The check mark depends only on selectedMap, so entries the caller put there check rows
        // even when seleteds is empty.
        if (selectedMap.get(item.id) != null) {
            holder.setChecked(R.id.iv_selected, true);
        } else {
            holder.setChecked(R.id.iv_selected, false);
        }

        // Taps do nothing until setAction has supplied a callback. Each listener holds the final
        // item, so it reports this row's passenger.
        holder.setOnClickListener(R.id.iv_edit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action != null) {
                    action.edit(item);
                }
            }
        });
        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action != null) {
                    action.delete(item);
                }
            }
        });

    }

    public void setAction(FrequentContactAdapterAction action) {
        this.action = action;
    }

    /**
     * 编辑、删除乘车人回调
     */
    public interface FrequentContactAdapterAction {
        void edit(CustomerPassengerGetListResult data);

        void delete(CustomerPassengerGetListResult data);
    }
}
