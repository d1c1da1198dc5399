package com.common.core.widget.whellview.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Wheel adapter over a list: each item is a centred one-line TextView showing getItemText of its
 * element. Text size (sp) and colour are applied on every bind, so a subclass may recolour the
 * current item after calling super.getItem.
 */
public abstract class AbstractWheelTextListAdapter<T> extends AbstractWheelAdapter {

    private static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    private static final int DEFAULT_TEXT_SIZE = 18;

    protected Context mContext;
    private List<T> mList;
    private int mTextColor = DEFAULT_TEXT_COLOR;
    private int mTextSize = DEFAULT_TEXT_SIZE;

    protected AbstractWheelTextListAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    protected abstract CharSequence getItemText(T item);

    @Override
    public int getItemsCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public View getItem(int index, int currentItem, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        textView.setTextColor(mTextColor);
        textView.setText(getItemText(mList.get(index)));
        return textView;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    /**
     * In sp.
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * Shows the given list (kept by reference) and redraws the wheel.
     */
    public void replaceAllItems(List<T> list) {
        mList = list;
        notifyDataChangedEvent();
    }
}
