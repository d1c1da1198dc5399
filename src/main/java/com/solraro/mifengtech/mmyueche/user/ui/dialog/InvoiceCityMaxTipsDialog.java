/*
 * Tip dialog that shows an HTML-formatted message passed in at construction, stretched to the full
 * screen width. Both the close icon and the submit button only dismiss it.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

/**
 * 提交发票最大限制提醒弹框
 */

public class InvoiceCityMaxTipsDialog extends DefaultDialog {
    /**
     * Set only by the three-argument constructor. With the other constructors it stays null and
     * tv_tips keeps the layout's text.
     */
    private String msg;

    @BindView(R.id.btn_two_btn_tip_submit)
    Button btn_two_btn_tip_submit;

    @BindView(R.id.tv_tips)
    TextView tv_tips;


    public InvoiceCityMaxTipsDialog(Context context) {
        super(context);
    }

    public InvoiceCityMaxTipsDialog(Context context, String msg, String order_id) {
        super(context);
        this.msg = msg;
    }

    public InvoiceCityMaxTipsDialog(Context context, String order_id) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invoice_max_tips;
    }


    @Override
    protected void initLoad() {
        super.initLoad();
        // Gives the button the same shared gradient background used by the other invoice dialogs.
        btn_two_btn_tip_submit.setBackground(GlobalData.getInstance().getGradientDrawable());
        if (msg != null) {
            // Html.fromHtml turns markup in msg into styled text, so tags are rendered instead of
            // shown literally.
            tv_tips.setText(Html.fromHtml(msg));
        }
    }

    @OnClick({R.id.cv_two_btn_tip_close, R.id.btn_two_btn_tip_submit})
    public void onClick(View v) {
        // Close and submit both just dismiss; no result is reported to the caller.
        switch (v.getId()) {
            case R.id.cv_two_btn_tip_close:
                dismiss();
                break;
            case R.id.btn_two_btn_tip_submit:
                dismiss();
                break;
        }
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams params) {
        // Makes the dialog window as wide as the screen.
        params.width = ScreenUtils.getScreenWidth(getContext());
    }
}
