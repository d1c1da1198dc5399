package com.solraro.mifengtech.mmyueche.user.common.callback;

import android.text.Editable;
import android.widget.EditText;

/**
 * Keeps an input at most maxLength characters: text typed or pasted beyond it is cut off.
 */
public class MaxLinesWatcher extends SimpleTextWatcher {
    private final EditText mEditText;
    private final int mMaxLength;

    public MaxLinesWatcher(EditText editText, int maxLength) {
        mEditText = editText;
        mMaxLength = maxLength;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && s.length() > mMaxLength) {
            s.delete(mMaxLength, s.length());
            mEditText.setSelection(mMaxLength);
        }
    }
}
