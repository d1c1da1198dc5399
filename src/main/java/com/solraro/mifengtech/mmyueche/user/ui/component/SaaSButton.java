/*
 * A button whose background is always the selector drawable from GlobalData. Every constructor
 * calls setBg after super, so this drawable replaces any background set in XML or by the style.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;

/**
 * SaaSButton
 */

public class SaaSButton extends AppCompatButton {
    private Context mcontext;
    public SaaSButton(Context context) {
        super(context);
        mcontext = context;
        setBg();
    }

    public SaaSButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        setBg();
    }

    public SaaSButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        setBg();
    }

    private void setBg(){
        this.setBackground(GlobalData.getInstance().createSelectorDrawable(mcontext));
    }
}
