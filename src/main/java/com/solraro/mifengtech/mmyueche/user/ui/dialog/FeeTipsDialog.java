/*
 * Shows a fee notice built from three strings passed to the constructor (an amount, a start text
 * and an end text) plus the customer service phone from the system config. The window is 270dp
 * wide and shifted vertically by a margin derived from the status bar and close-view heights.
 * Confirm closes the dialog and then calls consult(); the close icon only dismisses; tapping the
 * phone calls callPhone() and leaves the dialog open. Both callbacks go through a
 * FeeTipsDialogAction set with setAction.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.response.SystemConfig;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

public class FeeTipsDialog extends DefaultDialog {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;


    private String lq_amount;
    private String startStr;
    private String endStr;

    public FeeTipsDialog(Context context) {
        super(context);
    }

    /**
     * The only constructor that stores the display strings. With the others, lq_amount, startStr
     * and endStr stay null.
     */
    public FeeTipsDialog(Context context, String lq_amount, String startStr, String endStr) {
        super(context);
        this.lq_amount = lq_amount;
        this.startStr = startStr;
        this.endStr = endStr;
    }

    public FeeTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public FeeTipsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void initLoad() {
        super.initLoad();
        SystemConfig systemConfig = SystemConfigManager.getInstance().getSystemConfig();
        // Without a system config, tv_phone keeps the text from the layout.
        if (null != systemConfig) {
            tv_phone.setText(systemConfig.customer_service_phone);
        }
        // Wraps the amount as "￥<amount>元", for example "￥20元" for "20".
        tv_amount.setText("￥" + lq_amount + "元");
        tv_start.setText(startStr);
        tv_end.setText(endStr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_feetips;
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams params) {
        // 270dp is converted to pixels for the current screen density.
        params.width = DisplayUtil.dip2px(getContext(), 270);
        // The sum is a float because getDimension returns float, so the division is not truncated
        // to zero. Example: status bar 60px, close view 100px, screen 1600px gives -(160 / 2) /
        // 1600 = -0.05. verticalMargin is a fraction of the container height, so the window moves
        // by 5% of the screen height.
        params.verticalMargin = -((ScreenUtils.getStatusHeight(getContext()) +
                getContext().getResources().getDimension(R.dimen.close_view_height)) / 2) /
                ScreenUtils.getScreenHeight(getContext());
    }

    @OnClick({R.id.btn_confirm, R.id.iv_close, R.id.tv_phone})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Dismissed before consult() runs, so the dialog is already closing when the host
                // reacts.
                dismiss();
                if (null != action) {
                    action.consult();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_phone:
                // Unlike confirm, the phone tap does not dismiss, so the dialog stays visible
                // after the call request.
                if (null != action) {
                    action.callPhone();
                }
                break;
        }

    }

    public void setAction(FeeTipsDialogAction action) {
        this.action = action;
    }

    /**
     * Null until setAction is called. Confirm and close still dismiss without it, and the phone
     * tap then does nothing.
     */
    private FeeTipsDialogAction action;

    public interface FeeTipsDialogAction {
        void consult();

        void callPhone();
    }
}
