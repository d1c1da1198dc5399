/*
 * Shows a full-screen notice built from the given InterCityCarInvoiceResult. The title is hidden
 * when null or empty, and the content goes to the CustomWebView. Only the close icon or the back
 * key dismisses the notice. The result must be non-null when initLoad runs, because its fields are
 * read directly.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;
import com.solraro.mifengtech.mmyueche.user.ui.component.CustomWebView;

public class MainNoticeDialog extends DefaultDialog {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    CustomWebView tv_content;
    Context mContext;
    InterCityCarInvoiceResult mInterCityCarInvoiceResult;

    public MainNoticeDialog(Context context, InterCityCarInvoiceResult mInterCityCarInvoiceResult) {
        super(context);
        this.mContext = context;
        this.mInterCityCarInvoiceResult = mInterCityCarInvoiceResult;
    }


    @Override
    protected void initLoad() {
        super.initLoad();
        // Null and "" both count as no title, so the title view is removed from the layout rather
        // than shown empty.
        if (mInterCityCarInvoiceResult.title != null &&  !"".equals(mInterCityCarInvoiceResult.title)) {
            tv_title.setText(mInterCityCarInvoiceResult.title);
        }else {
            tv_title.setVisibility(View.GONE);
        }
        tv_content.loadDataText(mInterCityCarInvoiceResult.content);
        // Taps outside the dialog are ignored while the back key can still cancel it, leaving the
        // close icon as the only on-screen way out.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams windowLayoutParams) {
        // Both dimensions match the screen, so the dialog covers it entirely.
        windowLayoutParams.width = ScreenUtils.getScreenWidth(getContext());
        windowLayoutParams.height = ScreenUtils.getScreenHeight(getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick({R.id.iv_close})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_main_notice;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }

}
