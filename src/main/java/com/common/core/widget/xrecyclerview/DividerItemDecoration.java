package com.common.core.widget.xrecyclerview;

import android.content.Context;

/**
 * Older name of LineItemDecoration, with Config for its DecorationParam.
 */
public class DividerItemDecoration extends LineItemDecoration {

    public DividerItemDecoration(Context context, int orientation, Config config) {
        super(context, orientation, config);
    }

    public static class Config extends DecorationParam {

        public Config(int start, int end) {
            super(start, end);
        }

        public Config setDivider(int dividerColor, int dividerHeight) {
            setDividerColorAndHeight(dividerColor, dividerHeight);
            return this;
        }
    }
}
