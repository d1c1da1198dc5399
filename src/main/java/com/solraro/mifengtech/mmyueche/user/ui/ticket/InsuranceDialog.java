/*
 * Full-screen, non-cancelable dialog that lists insurance options as rows and reports the chosen
 * insurance_id, or null, to an InccuranceDialogListener. setInsuranceList supplies the list that
 * initLoad renders. initLoad picks a default row (the server-marked one, else the highest amount)
 * and draws the rows. Tapping a row changes insurance_seleted_id, and the confirm and decline
 * buttons dismiss the dialog and call the listener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ScreenUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerClassesGetlistResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

import java.util.ArrayList;
import java.util.List;

public class InsuranceDialog extends DefaultDialog {
    @BindView(R.id.ll_price_item)
    LinearLayout ll_price_item;
    /**
     * May be null, in which case both buttons just dismiss or warn without reporting anything.
     */
    private InccuranceDialogListener listener;
    /**
     * Holds the current choice; it is set by the default pick while rendering and by row taps, and
     * read by the confirm button.
     */
    private String insurance_seleted_id=null;
    private List<CustomerClassesGetlistResult.Shift.InsuranceList> mDatas=new ArrayList<>();


    public InsuranceDialog(Context context) {
        super(context);
    }

    public InsuranceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public InsuranceDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @OnClick({R.id.tv_n, R.id.tv_y})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_n:// 不选择
                // Declining dismisses first and then reports null, whatever row was highlighted.
                dismiss();
                if (listener != null) {
                    listener.selectedInsurance(null);
                }
                break;
            case R.id.tv_y:// 选择
                // With no choice, confirming shows a toast and leaves the dialog open.
                if (insurance_seleted_id == null || "".equals(insurance_seleted_id)) {
                    ToastUtils.show(getContext(),"请选择保险金额");
                } else {
                    dismiss();
                    if (listener != null) {
                        listener.selectedInsurance(insurance_seleted_id);
                    }
                }
                break;
        }
    }


    @Override
    protected void initView() {
        super.initView();
        // Turns off both outside-touch and back-key cancel, so the dialog closes only through its
        // buttons or the empty-list dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        // An empty or null list dismisses the dialog at once without calling the listener.
        if (mDatas == null || mDatas.size() == 0) {
            dismiss();
            return;
        }

        String selected_id = "";
        // 是否有默认选择
        for (CustomerClassesGetlistResult.Shift.InsuranceList i : mDatas) {
            // Entries whose insurance_id is "0" are skipped when picking a default. Among the
            // others, the last one with is_selected == 1 wins.
            if (!"0".equals(i.insurance_id)) {
                if (i.is_selected == 1) {
                    // 如果选择的时候用服务器选择的
                    selected_id = i.insurance_id;
                }
            }
        }
        if (selected_id == "") {
            // 选择最大的金额
            double maxamount = 0d;
            // The fallback picks the largest amount. The comparison is strict, so ties keep the
            // earlier entry: amounts "3", "5", "5" choose the first "5". An item must exceed 0 to
            // be picked.
            for (CustomerClassesGetlistResult.Shift.InsuranceList i : mDatas) {
                if (!"0".equals(i.insurance_id)) {
                    if (maxamount < Utils.toDouble(i.insurance_amount)) {
                        maxamount = Utils.toDouble(i.insurance_amount);
                        selected_id = i.insurance_id;
                    }
                }
            }
        }
        ll_price_item.removeAllViews();
        for (CustomerClassesGetlistResult.Shift.InsuranceList i : mDatas) {
            // Rendering stops at the first "0" entry, so rows listed after it are not shown.
            if ("0".equals(i.insurance_id)) {
                break;
            }
            View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_ticket_insurance, null);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 重置
                    resetView();
                    // 更换新皮肤
                    ((ImageView) v.findViewById(R.id.iv_selected)).setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                    // Row taps clear every check mark through resetView before marking the tapped
                    // row and storing its id.
                    insurance_seleted_id=i.insurance_id;
                }
            });

            ((TextView) v.findViewById(R.id.tv_price)).setText("￥" + i.insurance_amount);
            ((TextView) v.findViewById(R.id.tv_insurance_quota)).setText("出行保障，最高可保" + i.insurance_quota + "元");
            ImageView iv_selected = (ImageView) v.findViewById(R.id.iv_selected);

            if (!"".equals(selected_id)) {
                if (i.insurance_id.equals(selected_id)) {
                    // 选择
                    iv_selected.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                    // Storing the default here lets confirm succeed without any tap.
                    insurance_seleted_id=i.insurance_id;
                } else {
                    iv_selected.setImageResource(R.mipmap.btn_pay_unchoose);
                }
            } else {
                iv_selected.setImageResource(R.mipmap.btn_pay_unchoose);
            }
            ll_price_item.addView(v);
        }
    }

    private void resetView() {
        // Walks the current rows and sets each to the unchecked image; an empty container returns
        // at once.
        int childCount = ll_price_item.getChildCount();
        if (childCount == 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View child = ll_price_item.getChildAt(i);
            if (child != null) {
                ((ImageView) child.findViewById(R.id.iv_selected)).setImageResource(R.mipmap.btn_pay_unchoose);
            }
        }
    }

    public void setInsuranceList(List<CustomerClassesGetlistResult.Shift.InsuranceList> insuranceList) {
        // Replaces the list reference that initLoad reads; the list is not copied.
        mDatas= insuranceList;
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams params) {
        // Sizes the window to the full screen width and height.
        params.width = ScreenUtils.getScreenWidth(getContext());
        params.height = ScreenUtils.getScreenHeight(getContext());
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ticket_insurance;
    }

    /**
     * 设置点击监听接口
     *
     * @param l
     */
    public void setListener(InccuranceDialogListener l) {
        this.listener = l;
    }

    public interface InccuranceDialogListener {
        void selectedInsurance(String insurance_id);
    }
}
