/*
 * Fills coupon rows in a RecyclerView through MmRecyclerBaseAdapter, which hands each CouponResult
 * and a reused ViewHolder to bindItemViewData. Binding picks text, visibility, colors and icons
 * from the coupon type, business type and status. It greys a row when its status is not 0 or its
 * coupon_sn equals the excluded serial. Four pieces of adapter state are read on every bind: the
 * class id (its presence hides the Use button), the selected coupon id, the excluded serial, and
 * unfoldList, the coupon ids whose detail panel is open. Setters change only later binds, and
 * tapping Use passes the row's coupon to the registered callback.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyNewCouponItemAdapter extends MmRecyclerBaseAdapter<CouponResult, MyNewCouponItemAdapter.ViewHolder> {

    /**
     * Receives the coupon when Use is tapped. It may stay null; the click handler checks it before
     * calling.
     */
    private MyNewCouponItemCallback mMyNewCouponItemCallback;

    /**
     * Only whether this is null is read. The one-argument constructor leaves it null, so every row
     * shows the Use button.
     */
    private String mClassesId; // 班次编号
    /**
     * Matched against item.coupon_id to give one row the selected background. Null or empty
     * selects none.
     */
    private String mSelectedCouponId;

    /**
     * Matched against item.coupon_sn, not coupon_config_sn, by isExcluded.
     */
    private String mExcludeCouponSn;

    /**
     * Kept on the adapter rather than in holders because holders are reused for other rows. Each
     * bind reads it to restore whether a row's panel is open. remove(Object) takes out one
     * matching entry.
     */
    private List<String> unfoldList = new ArrayList<String>();

    public MyNewCouponItemAdapter(Context context) {
        super(context);
    }

    public MyNewCouponItemAdapter(Context context, List<CouponResult> listData, String classesId) {
        super(context, listData);
        mClassesId = classesId;
    }

    /**
     * Read during binding, so rows already on screen keep their old look until they are bound
     * again.
     */
    public void setSelectedCouponId(String selectedCouponId) {
        this.mSelectedCouponId = selectedCouponId;
    }

    public void setExcludeCouponSn(String sn) {
        this.mExcludeCouponSn = sn;
    }

    @Override
    protected void bindItemViewData(final ViewHolder viewHolder, final CouponResult item) {
        if (item.coupon_io_type == 2) {//展示优惠券渠道名称
            viewHolder.tv_coupon_channel_name.setText(item.coupon_channel_name);
            viewHolder.tv_coupon_channel_name.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_coupon_channel_name.setVisibility(View.GONE);
        }
        viewHolder.mCouponNameTv.setText(" " + item.coupon_name);
        viewHolder.mValidityPeriodTv.setText(String.format(mContext.getResources().getString(R.string.coupon_validity_period), item.start_time, item.end_time));
        // The listener is attached again on every bind, so it captures the current item rather
        // than the row this holder showed before.
        if (mClassesId == null) {
            viewHolder.tv_Use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMyNewCouponItemCallback != null) {
                        mMyNewCouponItemCallback.selectedItem(item);
                    }
                }
            });
            viewHolder.tv_Use.setBackground(GlobalData.getInstance().createRoundedDrawable());
            viewHolder.tv_Use.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
            viewHolder.tv_Use.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_Use.setVisibility(View.GONE);
        }

        // This color is set again by the status block at the end of the method, which decides the
        // final amount color.
        viewHolder.mAmountTv.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));

        if (1 == item.coupon_type) {
            viewHolder.mVouchersTextTv.setText(Utils.toDouble(item.astrict) > 0 && !"0.00".equals(item.astrict) ? ("限满" + item.astrict + "元") : ("使用金额无门槛"));
            viewHolder.mAmountTv.setText(item.amount);
            viewHolder.tv_coupon_intercitycar_amount_unit.setVisibility(View.GONE);
            viewHolder.tv_symbols.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            viewHolder.tv_symbols.setVisibility(View.VISIBLE);
        } else if (2 == item.coupon_type) {
            // Works like the threshold above, using discount_amount as the cap. For example,
            // "15.00" yields "最多折扣15.00元".
            viewHolder.mVouchersTextTv.setText(Utils.toDouble(item.discount_amount) > 0 && !"0.00".equals(item.discount_amount) ? ("最多折扣" + item.discount_amount + "元") : ("折扣金额无上限"));
            viewHolder.mAmountTv.setText(getDiscountStr(item));
            viewHolder.tv_coupon_intercitycar_amount_unit.setText("折");
            viewHolder.tv_coupon_intercitycar_amount_unit.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            viewHolder.tv_coupon_intercitycar_amount_unit.setVisibility(View.VISIBLE);
            viewHolder.tv_symbols.setVisibility(View.GONE);
        } else if (3 == item.coupon_type) {
            viewHolder.mVouchersTextTv.setText("每单免" + item.free_ticket_num + "张票");
            viewHolder.mAmountTv.setText("免票券");
            viewHolder.tv_symbols.setVisibility(View.GONE);
            viewHolder.tv_coupon_intercitycar_amount_unit.setVisibility(View.GONE);
        }
        // The scope row appears only when application_scope is not empty. business_type "1" labels
        // the scope as cities; any other type labels it as lines.
        if (!TextUtils.isEmpty(item.application_scope)) {
            if ("1".equals(item.business_type)) {
                viewHolder.mRangeTextTv.setText("适用城市：" + (item.application_scope));
            } else {
                viewHolder.mRangeTextTv.setText("适用线路：" + (item.application_scope));
            }
            viewHolder.ll_scope.setVisibility(View.VISIBLE);
            // Toggles by whether the panel is currently shown. The arrow icon follows item.status,
            // and unfoldList is updated so the open state survives recycling.
            viewHolder.ll_scope.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHolder.coupon_info.isShown()) {
                        if (item.status == 0) {
                            viewHolder.iv_scope.setImageResource(R.mipmap.icon_arrow_d_black);

                        } else {
                            viewHolder.iv_scope.setImageResource(R.mipmap.new_icon_down);
                        }
                        viewHolder.coupon_info.setVisibility(View.GONE);
                        unfoldList.remove(item.coupon_id);
                    } else {
                        if (item.status == 0) {

                            viewHolder.iv_scope.setImageResource(R.mipmap.icon_arrow_u_black);
                        } else {
                            viewHolder.iv_scope.setImageResource(R.mipmap.new_icon_up);
                        }
                        viewHolder.coupon_info.setVisibility(View.VISIBLE);
                        unfoldList.add(item.coupon_id);
                    }
                }
            });
        } else {
            // The panel is hidden here, but the unfoldList check below sets coupon_info again for
            // every row, including rows without a scope.
            viewHolder.ll_scope.setVisibility(View.GONE);
            viewHolder.coupon_info.setVisibility(View.GONE);
        }
        // Restores the open or closed panel for every row. The arrow chosen here is replaced by
        // the status block at the end of the method.
        if (unfoldList.contains(item.coupon_id)) {
            viewHolder.iv_scope.setImageResource(R.mipmap.icon_arrow_u_black);
            viewHolder.coupon_info.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_scope.setImageResource(R.mipmap.icon_arrow_d_black);
            viewHolder.coupon_info.setVisibility(View.GONE);
        }
        // An empty or null selected id matches no row. Otherwise the row whose coupon_id equals it
        // gets the themed selector drawable.
        if (!TextUtils.isEmpty(mSelectedCouponId) && mSelectedCouponId.equals(item.coupon_id)) {
            viewHolder.ll_coupon.setSelected(true);
            viewHolder.ll_coupon.setBackground(GlobalData.getInstance().createSelectorDrawableOne10(mContext));
        } else {
            viewHolder.ll_coupon.setSelected(false);
            viewHolder.ll_coupon.setBackgroundResource(R.drawable.selector_coupon_select_new);
        }
        /*
         *班次日期
         */
        String classes_date = item.classes_start_date != null ? item.classes_start_date : "";
        // Joins the two dates with "至". For start A and end B the result is "A至B"; with only B it
        // is "B"; with only A it is "A"; with neither it is an empty string.
        classes_date = item.classes_end_date != null ? "".equals(classes_date) ? item.classes_end_date : classes_date + "至" + item.classes_end_date : classes_date;
        // The date line is hidden for business_type "1" even when dates exist.
        if (classes_date == null || "".equals(classes_date) || "1".equals(item.business_type)) {
            viewHolder.tv_class_datep.setVisibility(View.GONE);
        } else {
            viewHolder.tv_class_datep.setText("适用班次日期：" + classes_date);

            viewHolder.tv_class_datep.setVisibility(View.VISIBLE);
        }
        // business_type "1" shows the vehicle type, and "3" shows nothing. Any other type shows
        // the modes read from business_mode.
        if ("1".equals(item.business_type)) {
            viewHolder.tv_business_mode.setText("适用车型：" + item.can_use_vehicle_type);
            viewHolder.tv_business_mode.setVisibility(View.VISIBLE);
        } else if ("3".equals(item.business_type)) {
            viewHolder.tv_business_mode.setVisibility(View.GONE);
        } else {//拼车和包车
            String mode = null;
            // Each check only tests whether the digit appears anywhere in the string. For example,
            // "1,2" gives "拼车,包车", "2" gives "包车", and a value with neither digit hides the line.
            if (item.business_mode != null && item.business_mode.contains("1")) {
                mode = "拼车";
            }
            if (item.business_mode != null && item.business_mode.contains("2")) {
                mode = mode == null ? "包车" : mode + ",包车";
            }
            if (mode != null) {
                viewHolder.tv_business_mode.setText("适用：" + mode);
                viewHolder.tv_business_mode.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_business_mode.setVisibility(View.GONE);
            }
        }
        /*每日可使用*/
        if (item.daily_use_limit > 0) {//返回0表示不显示此属性
            viewHolder.tv_daily_use_limit.setText("每日可使用：" + item.daily_use_limit + "次");
            viewHolder.tv_daily_use_limit.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_daily_use_limit.setVisibility(View.GONE);
        }
        /*券编号*/
        if (item.coupon_config_sn == null || "".equals(item.coupon_config_sn)) {
            viewHolder.tv_coupon_config_sn.setVisibility(View.GONE);
        } else {
            viewHolder.tv_coupon_config_sn.setText("券编号：" + item.coupon_config_sn);
            viewHolder.tv_coupon_config_sn.setVisibility(View.VISIBLE);
        }
        /*适用时间段*/
        if (!TextUtils.isEmpty(item.can_use_time)) {
            viewHolder.tv_can_use_time.setText("适用时段：" + item.can_use_time);
            viewHolder.tv_can_use_time.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_can_use_time.setVisibility(View.GONE);
        }
        //是否置灰
        if (item.status != 0 || isExcluded(item)) {
            viewHolder.ll_item_layout.setBackgroundResource(R.mipmap.new_icon_coupn_item_bg_d);

            viewHolder.tv_symbols.setTextColor(Color.parseColor("#6F747D"));
            viewHolder.mAmountTv.setTextColor(Color.parseColor("#6F747D"));
            viewHolder.tv_coupon_intercitycar_amount_unit.setTextColor(Color.parseColor("#6F747D"));
            viewHolder.mValidityPeriodTv.setTextColor(Color.parseColor("#AAB1B8"));
            viewHolder.tv_class_datep.setTextColor(Color.parseColor("#6F747D"));
            viewHolder.mVouchersTextTv.setTextColor(Color.parseColor("#AAB1B8"));
            viewHolder.mCouponNameTv.setTextColor(Color.parseColor("#6F747D"));
            viewHolder.tv_apply_line.setTextColor(Color.parseColor("#6F747D"));
            viewHolder.mCouponNameTv.setCompoundDrawables(null, null, null, null);
            viewHolder.iv_scope.setImageResource(unfoldList.contains(item.coupon_id) ? R.mipmap.new_icon_up : R.mipmap.new_icon_down);
        } else {
            // Active rows pick the icon left of the name from business_type. Type "2" and any
            // unlisted type share the same icon.
            viewHolder.ll_item_layout.setBackgroundResource(R.mipmap.new_icon_coupn_item_bg);
            if ("1".equals(item.business_type)) {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_item_car_zk);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//.setBounds非常重要，必须在代码中对Drawable设置实际的长宽
                viewHolder.mCouponNameTv.setCompoundDrawables(drawable, null, null, null);
            } else if ("2".equals(item.business_type)) {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_item_car);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//.setBounds非常重要，必须在代码中对Drawable设置实际的长宽
                viewHolder.mCouponNameTv.setCompoundDrawables(drawable, null, null, null);
            } else if ("3".equals(item.business_type)) {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_item_car_tq);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//.setBounds非常重要，必须在代码中对Drawable设置实际的长宽
                viewHolder.mCouponNameTv.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_item_car);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//.setBounds非常重要，必须在代码中对Drawable设置实际的长宽
                viewHolder.mCouponNameTv.setCompoundDrawables(drawable, null, null, null);
            }
            viewHolder.tv_symbols.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            viewHolder.mAmountTv.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            viewHolder.tv_coupon_intercitycar_amount_unit.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
            viewHolder.mValidityPeriodTv.setTextColor(Color.parseColor("#6F747D"));
            viewHolder.tv_class_datep.setTextColor(Color.parseColor("#2D2E33"));
            viewHolder.mVouchersTextTv.setTextColor(Color.parseColor("#6F747D"));
            viewHolder.mCouponNameTv.setTextColor(Color.parseColor("#2D2E33"));
            viewHolder.tv_apply_line.setTextColor(Color.parseColor("#000000"));
            viewHolder.iv_scope.setImageResource(unfoldList.contains(item.coupon_id) ? R.mipmap.icon_arrow_u_black : R.mipmap.icon_arrow_d_black);

        }
    }

    /**
     * An empty exclusion serial matches nothing. Otherwise only an exact match on coupon_sn
     * excludes the row.
     */
    private boolean isExcluded(CouponResult item) {
        if (TextUtils.isEmpty(mExcludeCouponSn)) {
            return false;
        }

        if (mExcludeCouponSn.equals(item.coupon_sn)) {
            return true;
        }

        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The display mode picks the care-mode layout. Both layouts must hold every id the holder
        // binds, or binding throws when the row is created.
        if (GlobalData.getInstance().getDisplayMode()) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_coupon_intercitycar_new_care_mode, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_coupon_intercitycar_new, parent, false));
        }

    }

    /**
     * Holds the row's views, which ButterKnife fills by id in the constructor; the adapter sets
     * their contents on each bind.
     */
    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

        @BindView(R.id.tv_coupon_intercitycar_name)
        TextView mCouponNameTv;
        @BindView(R.id.tv_coupon_intercitycar_validity_period)
        TextView mValidityPeriodTv;
        @BindView(R.id.tv_coupon_intercitycar_amount)
        TextView mAmountTv;
        @BindView(R.id.tv_coupon_intercitycar_vouchers_text)
        TextView mVouchersTextTv;
        @BindView(R.id.tv_coupon_intercitycar_range_text)
        TextView mRangeTextTv;
        @BindView(R.id.tv_apply_line)
        TextView tv_apply_line;
        @BindView(R.id.tv_coupon_intercitycar_amount_unit)
        TextView tv_coupon_intercitycar_amount_unit;
        @BindView(R.id.tv_can_use_time)
        TextView tv_can_use_time;
        @BindView(R.id.coupon_info)
        LinearLayout coupon_info;
        @BindView(R.id.tv_class_date)
        TextView tv_class_datep;
        @BindView(R.id.ll_coupon)
        LinearLayout ll_coupon;
        @BindView(R.id.ll_scope)
        LinearLayout ll_scope;
        @BindView(R.id.iv_scope)
        ImageView iv_scope;
        @BindView(R.id.ll_item_layout)
        LinearLayout ll_item_layout;
        @BindView(R.id.tv_symbols)
        TextView tv_symbols;
        @BindView(R.id.tv_business_mode)
        TextView tv_business_mode;
        @BindView(R.id.tv_daily_use_limit)
        TextView tv_daily_use_limit;
        @BindView(R.id.tv_coupon_config_sn)
        TextView tv_coupon_config_sn;
        @BindView(R.id.tv_Use)
        TextView tv_Use;
        @BindView(R.id.tv_coupon_channel_name)
        TextView tv_coupon_channel_name;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the screen that hosts the list to receive the coupon whose Use button was
     * tapped.
     */
    public interface MyNewCouponItemCallback {
        void selectedItem(CouponResult couponResult);
    }

    public void setmMyNewCouponItemCallback(MyNewCouponItemCallback myNewCouponItemCallback) {
        this.mMyNewCouponItemCallback = myNewCouponItemCallback;
    }

    /**
     * Multiplies discount by 10 as a string and trims the result. For a product "8.00", the first
     * "0" sits at index 2, so the result is "8". For "8.50", the first "0" sits at index 3, so
     * only the last character is cut, giving "8.5".
     */
    private String getDiscountStr(CouponResult item) {
        String five = MoneyCalculateUtils.multiply(item.discount, "10.00");
        if (five.indexOf("0") == 2) {
            return five.substring(0, 1);
        } else {
            return five.substring(0, five.length() - 1);
        }
    }

}
