/*
 * A DefaultDialog subclass that passes its context straight to the superclass and returns 0 as its
 * layout id.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;

import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

public class AdvertisementDialog extends DefaultDialog {
    public AdvertisementDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
