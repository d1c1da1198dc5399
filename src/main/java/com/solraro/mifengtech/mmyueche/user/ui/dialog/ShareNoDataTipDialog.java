package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;

/**
 * Tells the user that no trip can be shared right now.
 */
public class ShareNoDataTipDialog extends OneBtnTipDialog {

    public ShareNoDataTipDialog(Context context) {
        super(context);
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        setContent("温馨提示", "您当前没有可以分享的行程");
        setBtnText("我知道了");
    }
}
