/*
 * Shows a tips dialog whose submit button closes the dialog and then runs a listener supplied by
 * the caller, while the close icon only closes it. The window width is the screen width minus 20
 * dp, and the submit background comes from the shared GlobalData drawable.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

public class MakeInvoiceTipsDialog extends DefaultDialog {
    @BindView(R.id.btn_two_btn_tip_submit)
    Button btn_two_btn_tip_submit;

    /**
     * Optional; when null, submit only dismisses the dialog.
     */
    private View.OnClickListener mSubmitListener;

    public MakeInvoiceTipsDialog(Context context) {
        super(context);
    }

    public void setSubmitListener(View.OnClickListener listener) {
        mSubmitListener = listener;
    }
    @OnClick({R.id.btn_two_btn_tip_submit, R.id.cv_two_btn_tip_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_two_btn_tip_submit:
                // Dismissing first means the listener runs after the dialog starts closing, and it
                // receives the submit button as its view.
                this.dismiss();
                if (null != mSubmitListener) {
                    mSubmitListener.onClick(view);
                }
                break;
            case R.id.cv_two_btn_tip_close:
                this.dismiss();
                break;
        }
    }
    @Override
    protected void initLoad() {
        super.initLoad();
        btn_two_btn_tip_submit.setBackground(GlobalData.getInstance().getGradientDrawable());
    }


    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams lp) {
        // Leaves a 20 dp margin in total; e.g. on a 1080 px wide screen where dip2px turns 20 dp
        // into 60 px, the width is 1080 - 60 = 1020 px.
        int screenWidth = ScreenUtils.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 20.0F);
        lp.width = screenWidth;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_makeinvoice_tips_btn;
    }
}
