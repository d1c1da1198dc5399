/*
 * Tip dialog for choosing another city. It shows the caller's text in front of the layout's own
 * text and offers a close button and an other-city button. A press on the other-city button is
 * handed to an OpenCityTipDialogAction that the caller sets, while close dismisses the dialog. The
 * window is also moved upward.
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
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

/**
 * 选择其他城市的tip 提示
 */
public class OpenCityTipDialog extends DefaultDialog {
    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.btn_other_city)
    Button btn_other_city;

    /**
     * Caller text that initLoad puts in front of the layout's default text.
     */
    private String cityStr;

    private OpenCityTipDialogAction openCityTipDialogAction;

    public interface OpenCityTipDialogAction {
        void toOtherCity();
    }

    @Override
    protected void initLoad() {
        // For example, content "X" and layout text "Y" give "XY"; with null content (the other
        // constructors) only the layout text remains.
        cityStr = (cityStr == null ? "" : cityStr) + tv_content.getText();
        tv_content.setText(cityStr);
        super.initLoad();
    }

    public OpenCityTipDialog(Context context, String content) {
        super(context);
        this.cityStr = content;
    }

    public OpenCityTipDialog(Context context, int theme) {
        super(context, theme);
    }

    public OpenCityTipDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @OnClick({R.id.iv_close, R.id.btn_other_city})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_other_city:
                // This button does not dismiss the dialog, so the action must close it if needed;
                // with no action set the click does nothing.
                if (openCityTipDialogAction != null) {
                    openCityTipDialogAction.toOtherCity();
                }
                break;
        }
    }

    public void setOpenCityTipDialogAction(OpenCityTipDialogAction openCityTipDialogAction) {
        this.openCityTipDialogAction = openCityTipDialogAction;
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams wlp) {
        super.onUpdateWindowLayoutParams(wlp);

        // Status bar height plus the close view's height, in pixels.
        float count = ScreenUtils.getStatusHeight(getContext()) + getContext().getResources().getDimension(R.dimen.close_view_height);

        // A negative vertical margin, as a fraction of screen height, lifts the dialog by half
        // that sum; for example, 60 + 120 px on a 1920 px screen gives -90/1920, about -0.047.
        float y = - (count / 2.0F) / ScreenUtils.getScreenHeight(getContext());
        wlp.verticalMargin = y;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_opencity_tips;
    }


}
