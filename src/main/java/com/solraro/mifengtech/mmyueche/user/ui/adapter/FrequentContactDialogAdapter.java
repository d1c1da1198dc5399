/*
 * Binds passengers into a selection list for a dialog, recording chosen passengers in selectedMap
 * keyed by passenger id. A positive mMaxSize puts rows in selection mode. There a row tap checks
 * or unchecks the iv_selected box, after rules on ID type, child tickets, charter runs and the
 * seat limit. A value of zero or less hides the box and shows delete instead. On each passenger's
 * first bind, seleteds is searched so passengers picked earlier start checked. Edit, delete and
 * requests to fill in a child's ID card go to the FrequentContactAdapterAction given to setAction.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;
import com.solraro.mifengtech.mmyueche.user.utils.IDCardUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 描述：联系人选择弹窗adapter
 */
public class FrequentContactDialogAdapter extends MmRecyclerDefaultAdapter<CustomerPassengerGetListResult> {

    private FrequentContactAdapterAction action;
    /**
     * Current choices keyed by passenger id. Every bind sets the row's check from this map, and
     * its size is compared with mMaxSize to enforce the limit.
     */
    public Map<String, CustomerPassengerGetListResult> selectedMap = new HashMap<>();
    /**
     * Passengers chosen before the dialog opened. They are read only to decide the initial check
     * state, and a null list is allowed.
     */
    List<CustomerPassengerGetListResult> seleteds = new ArrayList<>();
    // 已经评估过是否需要自动勾选的乘客ID，每个乘客只自动勾选一次
    private final Set<String> mAutoCheckEvaluated = new HashSet<>();
    /**
     * Upper bound on the size of selectedMap. It also switches the mode: zero or less turns
     * selection off.
     */
    private int mMaxSize;
    private String maxSizeTips;
    public boolean ticket_child_status; //是否支持儿童，true 支持，false 不支持
    private boolean is_idcard = false;//儿童乘客是否需要身份证号
    private ClassesInfoResult mClassesInfoResult;
    public boolean cityAndTcuBus = false;

    /**
     * Leaves mMaxSize at 0, so rows show delete and ignore taps.
     */
    public FrequentContactDialogAdapter(Context context, List<CustomerPassengerGetListResult> data,
                                        List<CustomerPassengerGetListResult> seleteds) {
        super(context, data);
        this.seleteds = seleteds;
    }

    public FrequentContactDialogAdapter(Context context, List<CustomerPassengerGetListResult> data,
                                        List<CustomerPassengerGetListResult> seleteds,
                                        boolean ticket_child_status, boolean isIdCard, int maxSize) {
        super(context, data);
        this.seleteds = seleteds;
        this.ticket_child_status = ticket_child_status;
        this.is_idcard = isIdCard;
        mMaxSize = maxSize;
    }

    public FrequentContactDialogAdapter(Context context, List<CustomerPassengerGetListResult> data,
                                        List<CustomerPassengerGetListResult> seleteds,
                                        boolean ticket_child_status, boolean isIdCard, int maxSize, ClassesInfoResult classesInfoResult) {
        super(context, data);
        this.seleteds = seleteds;
        this.ticket_child_status = ticket_child_status;
        this.is_idcard = isIdCard;
        mMaxSize = maxSize;
        mClassesInfoResult = classesInfoResult;
    }

    /**
     * The fullest form. The shorter ones leave mClassesInfoResult null, which turns off the
     * charter rules, and cityAndTcuBus false, which limits checking to ID-card passengers.
     */
    public FrequentContactDialogAdapter(Context context, List<CustomerPassengerGetListResult> data,
                                        List<CustomerPassengerGetListResult> seleteds,
                                        boolean ticket_child_status, boolean isIdCard, int maxSize, ClassesInfoResult classesInfoResult, boolean cityAndTcuBus) {
        super(context, data);
        this.seleteds = seleteds;
        this.ticket_child_status = ticket_child_status;
        this.is_idcard = isIdCard;
        mMaxSize = maxSize;
        mClassesInfoResult = classesInfoResult;
        this.cityAndTcuBus = cityAndTcuBus;
    }

    public void setMaxSizeTips(String tips) {
        maxSizeTips = tips;
    }

    private String getMaxSizeTips() {
        // Falls back to a built-in message when no tip was set or the tip is empty.
        return TextUtils.isEmpty(maxSizeTips) ? "乘车人不能超过可售票数" : maxSizeTips;
    }

    @Override
    public int getAdapterLayoutId() {
        // Chooses the care-mode layout when GlobalData's display mode flag is true. Both layouts
        // must hold the view ids used in binding, including a CheckBox at iv_selected.
        boolean mAlderAndExclusiveCar = GlobalData.getInstance().getDisplayMode();
        return mAlderAndExclusiveCar ? R.layout.adapter_frequent_contact_dialog_care_mode : R.layout.adapter_frequent_contact_dialog;
    }

    @Override
    protected void bindItemViewData(final ViewHolder viewHolder, final CustomerPassengerGetListResult item) {
        if (mMaxSize > 0) {
            viewHolder.setVisibility(R.id.iv_selected, true);
        } else {
            viewHolder.setVisibility(R.id.iv_selected, false);
        }
        // Names over 12 characters are cut. For example, a 15-character name shows its first 12
        // characters followed by "...".
        if (item.name != null && item.name.length() > 12) {
            viewHolder.setText(R.id.tv_name, item.name.substring(0, 12) + "...");
        } else {
            viewHolder.setText(R.id.tv_name, item.name);
        }
        viewHolder.setText(R.id.tv_code, item.id_type_show + "  " + IDCardUtil.hiddenIdCard32(item.id_card));

        viewHolder.setVisibility(R.id.iv_role, true);
        if (item.type != null && item.type == 1) {
            viewHolder.setImageResource(R.id.iv_role, R.mipmap.icon_adult);
        } else if (item.type != null && item.type == 0) {
            viewHolder.setImageResource(R.id.iv_role, R.mipmap.icon_adult_gray);
        } else {
            viewHolder.setVisibility(R.id.iv_role, false);
        }
        // 自动勾选之前已选过的乘客（包车实名班次的儿童除外）
        if (seleteds != null && seleteds.size() > 0 && !mAutoCheckEvaluated.contains(item.id)) {
            mAutoCheckEvaluated.add(item.id);
            boolean isAutoCustomerInChartedCar = false;
            // Type-0 passengers on a charter run (business_mode 2 with isAuthAutoNym) are never
            // auto-checked, matching the row-tap rule that rejects them.
            if (mClassesInfoResult != null && mClassesInfoResult.business_mode == 2
                    && mClassesInfoResult.isAuthAutoNym() && item.type != null && item.type == 0) {
                isAutoCustomerInChartedCar = true;
            }
            if (!isAutoCustomerInChartedCar) {
                boolean isAutoCustomer = false;
                for (CustomerPassengerGetListResult selected : this.seleteds) {
                    // A match on id, or on an equal non-empty id_card, counts. is_carry_baby is
                    // copied from the earlier choice so it carries over.
                    if (selected != null && selected.id != null && selected.id.equals(item.id)) {
                        item.is_carry_baby = selected.is_carry_baby;
                        isAutoCustomer = true;
                        break;
                    }
                    if (selected != null && !TextUtils.isEmpty(selected.id_card) && selected.id_card.equals(item.id_card)) {
                        item.is_carry_baby = selected.is_carry_baby;
                        isAutoCustomer = true;
                        break;
                    }
                }
                if (isAutoCustomer) {
                    selectedMap.put(item.id, item);
                }
            }
        }

        // The check state comes only from selectedMap, so a recycled row never keeps the previous
        // passenger's check.
        if (selectedMap.get(item.id) != null) {
            viewHolder.setChecked(R.id.iv_selected, true);
        } else {
            viewHolder.setChecked(R.id.iv_selected, false);
        }
        final CheckBox checkBox = (CheckBox) viewHolder.itemView.findViewById(R.id.iv_selected);
        // 非 cityAndTcuBus 时只有身份证类型的乘客可以勾选
        if (cityAndTcuBus || item.id_type.equals("ID_TYPE_IDCARD")) {
            checkBox.setEnabled(true);
        } else {
            checkBox.setEnabled(false);
        }
        viewHolder.setOnClickListener(R.id.iv_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    action.edit(item);
                }
            }
        });

        // With no limit the adapter manages contacts rather than picking them: delete is shown and
        // row taps return early.
        if (mMaxSize <= 0) {
            viewHolder.setVisibility(R.id.iv_delete, true);
            viewHolder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (action != null) {
                        action.delete(item);
                    }

                }
            });
        } else {
            viewHolder.setVisibility(R.id.iv_delete, false);
        }
        // 勾选数量超过上限时撤销勾选
        viewHolder.setOnCheckedChangeListener(R.id.iv_selected, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only the message differs between charter and other runs. The test is size
                // greater than mMaxSize, one above the row-tap guard, because a row tap flips the
                // box before adding to selectedMap. Reverting fires this listener again with
                // false, which does nothing.
                if (mClassesInfoResult != null && mClassesInfoResult.business_mode == 2) {
                    if (isChecked && selectedMap.size() > mMaxSize) {
                        ToastUtils.show(mContext, "包车只需添加一名乘车人");
                        compoundButton.setChecked(!isChecked);
                    }
                } else {
                    if (isChecked && selectedMap.size() > mMaxSize) {
                        ToastUtils.show(mContext, getMaxSizeTips());
                        compoundButton.setChecked(!isChecked);
                    }
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order, and each failing one returns before the toggle:
                // selection mode, allowed ID type, charter child, unsupported child tickets, then
                // a child with no ID card when is_idcard is set.
                if (mMaxSize <= 0) {
                    return;
                } else if (!(cityAndTcuBus || item.id_type.equals("ID_TYPE_IDCARD"))) {
                    return;
                }
                if (mClassesInfoResult != null && mClassesInfoResult.business_mode == 2
                        && mClassesInfoResult.isAuthAutoNym() && item.type != null && item.type == 0) { //包车
                    ToastUtils.show(mContext, "包车班次只能添加成人乘车人");
                    return;
                }

                if (!ticket_child_status && item.type != null && item.type == 0) {   //是儿童,但是不支持儿童票
                    viewHolder.setChecked(R.id.iv_selected, false);
                    ToastUtils.show(mContext, "该车站暂不支持儿童票购买，如需购买儿童票请前往车站购买。");
                    // Unchecks the box and drops the id. This also clears a child that was
                    // auto-checked from seleteds, since auto-checking ignores ticket_child_status.
                    selectedMap.remove(item.id);
                    return;
                }

                if (is_idcard && item.type != null && item.type == 0 && (item.id_card == null || "".equals(item.id_card))) {
                    if (action != null)
                        action.perfectInfo(item);
                    return;
                }

                // The limit only blocks adding. For example, with mMaxSize 2 and two chosen,
                // tapping a third row shows the tip, while tapping a chosen row still unchecks it.
                if (selectedMap.get(item.id) == null) {
                    if (selectedMap.size() >= mMaxSize) {
                        viewHolder.setVisibility(R.id.iv_delete, false);
                        ToastUtils.show(mContext, getMaxSizeTips());
                        return;
                    }
                }
                // The map follows the box's new state, so the box and map stay in step for row
                // taps.
                viewHolder.setChecked(R.id.iv_selected, !viewHolder.isChecked(R.id.iv_selected));
                if (viewHolder.isChecked(R.id.iv_selected)) {
                    selectedMap.put(item.id, item);
                } else {
                    selectedMap.remove(item.id);
                }
            }
        });

        // ticket_type is reset on every bind from type alone: "1" for type 0, and "0" otherwise,
        // including null.
        if (item.type != null && item.type.intValue() == 0) {
            item.ticket_type = "1";
        } else {
            item.ticket_type = "0";
        }

    }

    public void setAction(FrequentContactAdapterAction action) {
        this.action = action;
    }

    public interface FrequentContactAdapterAction {

        void edit(CustomerPassengerGetListResult item);

        void delete(CustomerPassengerGetListResult item);

        /**
         * Called when a type-0 passenger needs an ID card before it can be selected.
         */
        void perfectInfo(CustomerPassengerGetListResult result);

    }
}
