package com.common.core.widget.autowraptab;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Supplies the views of a wrapping tab row: createView makes the view of a position, onBindView
 * fills it from datas.
 */
public abstract class AutoWrapAdapter<T> {

    protected List<T> datas;

    public AutoWrapAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract int getItemCount();

    public abstract View createView(Context context, int position);

    public abstract void onBindView(View v, int position);
}
