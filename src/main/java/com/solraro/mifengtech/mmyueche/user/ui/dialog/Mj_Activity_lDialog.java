/*
 * Lets the user apply or decline a discount rule from the fr_rule list of a CanJoinActivityResult.
 * The order is described by a total count and a total price. The five-argument constructor
 * preselects a rule through PriceUtils.getMjActivityId. show() rebuilds the views in initData:
 * every rule becomes a chip, and the preselected rule gets a checkable row plus a "不使用" (do not
 * use) row. Row taps update mj_use, mj_activity_id and selected_activity_id and move the check
 * mark tracked by tmpImageView. Confirm dismisses the dialog and passes those three values to
 * DialogCallback.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.dialog.SimpleDialog;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.ui.component.WarpLinearLayout;
import com.solraro.mifengtech.mmyueche.user.utils.PriceUtils;

public class Mj_Activity_lDialog extends SimpleDialog {

    @BindView(R.id.tv_stroke_confirm)
    TextView tv_stroke_confirm;
    @BindView(R.id.ll_activity_layout)
    LinearLayout ll_activity_layout;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.all_activity)
    WarpLinearLayout all_activity;
    /**
     * uuid of the chosen rule; null when no rule was preselected or the decline row was tapped.
     */
    private String mj_activity_id;
    private CanJoinActivityResult mCanJoinActivityResult;
    private int mTotalCount;
    private int mAdultCount;
    private int mChildrenCount;
    private String mAdultPrice;
    private String mChildrenPrice;
    /**
     * Whether a discount is applied. It starts from the caller's value and is set by row taps.
     */
    private boolean mj_use;
    private DialogCallback dialogCallback;
    /**
     * The icon currently shown as checked, so a new selection can uncheck the previous one and
     * keep a single check mark.
     */
    private ImageView tmpImageView;
    /**
     * Total price parsed from the caller's string; isMjConditionMet compares it with money
     * thresholds.
     */
    private double TotalMoney = 0;
    /**
     * activity_id of the chosen rule, reported alongside its uuid.
     */
    private String selected_activity_id;

    public Mj_Activity_lDialog(Context context) {
        // This constructor leaves mCanJoinActivityResult null, so initData builds no rows.
        this(context, R.style.AppDialog_Full);
        // 宽度铺满
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public Mj_Activity_lDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Stores the order figures, then preselects a rule so initData knows which row to build.
     */
    public Mj_Activity_lDialog(Context context, boolean mj_use, CanJoinActivityResult canJoinActivityResult, int totalCount, String totalPrice) {
        this(context, R.style.AppDialog_Full);
        this.mj_use = mj_use;
        this.mCanJoinActivityResult = canJoinActivityResult;
        this.mTotalCount = totalCount;
        this.mAdultCount = mAdultCount;
        this.mChildrenCount = mChildrenCount;
        this.mAdultPrice = mAdultPrice;
        this.mChildrenPrice = mChildrenPrice;
        this.TotalMoney = Utils.toDouble(totalPrice);

        if(canJoinActivityResult !=null){
            // If PriceUtils returns no rule, both ids stay null. initData then finds no match and
            // hides the confirm button.
            CanJoinActivityResult bestMjResult =PriceUtils.getMjActivityId(totalCount,TotalMoney,canJoinActivityResult.fr_rule);
            if(null != bestMjResult){
                this.mj_activity_id = bestMjResult.uuid;
                selected_activity_id=bestMjResult.activity_id;
            }
        }

        // 宽度铺满
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
    @Override
    public void show() {
        // Views are rebuilt from the current fields on every show. Selections made before a close
        // therefore carry over to the next show, because close does not undo them.
        initData();
        super.show();
    }

    @Override
    public int getLayoutId() {
        if(GlobalData.getInstance().getDisplayMode()){
            return R.layout.dialog_mj_activity_care_mode;
        }
        return R.layout.dialog_mj_activity;
    }

    @OnClick({R.id.iv_close, R.id.tv_stroke_confirm})
    public void OnClick(View view) {
        // iv_close dismisses without a callback; other ids do nothing.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_stroke_confirm:
                dismiss();
                if (null != dialogCallback) {
                    // Reports whatever the last row tap left in the fields, or the constructor's
                    // preselection if no row was tapped.
                    dialogCallback.selected(mj_use,selected_activity_id, mj_activity_id);
                }
                break;
        }
    }

    @Override
    protected void initLoad() {
        super.initLoad();
    }

    @Override
    public void initView() {
        // Tapping outside also dismisses without a callback.
        setCanceledOnTouchOutside(true);
        initDataViews();
    }

    private void initDataViews() {

    }

    public interface DialogCallback {
        void selected(boolean mj_use,String selected_activity_id, String mj_activity_id);
    }

    /**
     * Type 2 compares mTotalCount with the condition read as an int; any other type compares
     * TotalMoney with it read as a double. Example: type 2, condition "3", count 2 gives false;
     * type 1, condition "50", total 60.0 gives true.
     */
    private boolean isMjConditionMet(CanJoinActivityResult canJoinActivityResult){
        if (canJoinActivityResult == null) {
            return false;
        }
        if (canJoinActivityResult.discounts_type == 2) {
            if (mTotalCount >= Utils.toInt(canJoinActivityResult.discounts_condition)) {
                return true;
            } else {
                return false;
            }
        } else {
            if (TotalMoney >= Utils.toDouble(canJoinActivityResult.discounts_condition)) {
                return true;
            } else {
                return false;
            }
        }
    }

    private void initData() {

        // Both containers are cleared first so repeated shows do not duplicate chips or rows.
        all_activity.removeAllViews();
        ll_activity_layout.removeAllViews();
        // With a null or empty rule list nothing is added, and the confirm button keeps its layout
        // visibility.
        if (mCanJoinActivityResult != null && mCanJoinActivityResult.fr_rule != null  && mCanJoinActivityResult.fr_rule.size()>0) {
           boolean isMatched = false;

           int paddingValueInt = DisplayUtil.dip2px(getContext(), 5);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DisplayUtil.dip2px(getContext(), 5), 0, 0, 0);

            for (final CanJoinActivityResult canJoinActivityResult : mCanJoinActivityResult.fr_rule) {
                TextView textView = new TextView(getContext());
                textView.setMinWidth(DisplayUtil.dip2px(getContext(),70));
                textView.setText(canJoinActivityResult.activity_desc);
                textView.setTextColor(Color.parseColor("#6F747D"));

                if(GlobalData.getInstance().getDisplayMode()){
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                }else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                }
                textView.setPadding(paddingValueInt, paddingValueInt, paddingValueInt, paddingValueInt);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.border_gray_white);
                // Every rule gets a chip, whether or not its condition is met.
                all_activity.addView(textView);

                // Only a rule whose uuid equals the preselected mj_activity_id gets a selectable
                // row.
                if(null != mj_activity_id && mj_activity_id.equals(canJoinActivityResult.uuid)){
                    isMatched = true;

                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_mj_activity_item, null);
                    TextView tv_activity_name = (TextView) linearLayout.findViewById(R.id.tv_activity_name);
                    tv_activity_name.setText(canJoinActivityResult.activity_desc);
                    TextView tv_discounts_amount = (TextView) linearLayout.findViewById(R.id.tv_discounts_amount);
                    tv_discounts_amount.setText("-￥" + canJoinActivityResult.discounts_amount);
                    tv_discounts_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
                    final ImageView iv_checked = (ImageView) linearLayout.findViewById(R.id.iv_checked);

                    // When the condition is unmet, the checkbox is hidden and the click handler
                    // below ignores taps on the row.
                    if (isMjConditionMet(canJoinActivityResult)) {
                        // The row starts checked only if the caller passed mj_use true.
                        if (mj_use && null!=mj_activity_id && mj_activity_id.equals(canJoinActivityResult.uuid)) {
                            iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                            tmpImageView = iv_checked;
                        } else {
                            iv_checked.setImageResource(R.mipmap.icon_checkbox_bg_unselected);
                        }
                        iv_checked.setVisibility(View.VISIBLE);
                    } else {
                        iv_checked.setVisibility(View.GONE);
                    }
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The condition is checked again at tap time, which keeps unmet rules
                            // from being selected.
                            if (!isMjConditionMet(canJoinActivityResult)) {
                                return;
                            }
                            mj_activity_id = canJoinActivityResult.uuid;
                            selected_activity_id=canJoinActivityResult.activity_id;
                            mj_use = true;
                            iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                            // Skips unchecking when the previous icon is this one, so re-tapping
                            // leaves it checked.
                            if (null != tmpImageView && tmpImageView != iv_checked) {
                                tmpImageView.setImageResource(R.mipmap.icon_checkbox_bg_unselected);
                            }
                            tmpImageView = iv_checked;
                        }
                    });
                    ll_activity_layout.addView(linearLayout);
                }
            }

            // The decline row and the confirm button appear only when a preselected rule row was
            // built.
            if (isMatched) {
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_mj_activity_item, null);
                TextView tv_activity_name = (TextView) linearLayout.findViewById(R.id.tv_activity_name);
                tv_activity_name.setText("不使用");
                TextView tv_discounts_amount = (TextView) linearLayout.findViewById(R.id.tv_discounts_amount);
                tv_discounts_amount.setText("");
                tv_discounts_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
                final ImageView iv_checked = (ImageView) linearLayout.findViewById(R.id.iv_checked);
                // The decline row starts checked when no discount is in use.
                if (!mj_use) {
                    iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                    tmpImageView = iv_checked;
                } else {
                    iv_checked.setImageResource(R.mipmap.icon_checkbox_bg_unselected);
                }
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // State is cleared before the early return, so tapping an already-checked
                        // decline row still leaves no discount.
                        mj_activity_id = null;
                        selected_activity_id=null;
                        mj_use = false;
                        if (tmpImageView == iv_checked) {
                            return;
                        }
                        iv_checked.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                        if (null != tmpImageView) {
                            tmpImageView.setImageResource(R.mipmap.icon_checkbox_bg_unselected);
                        }
                        tmpImageView = iv_checked;
                    }
                });
                ll_activity_layout.addView(linearLayout);
                tv_stroke_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());
                tv_stroke_confirm.setVisibility(View.VISIBLE);
            } else {
                // With no preselected row, the only way out is the close icon, tapping outside, or
                // cancel.
                tv_stroke_confirm.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams lp) {
        // Sets the window's y offset to the full screen height in pixels.
        lp.y = ScreenUtils.getScreenHeight(getContext());
    }

    @Override
    protected int getWindowAnimations() {
        // Pairs with a translate animation for showing and hiding.
        return R.style.Animation_DialogFragmentTranslate;
    }

    public void setDialogCallback(DialogCallback callback) {
        this.dialogCallback = callback;
    }

}
