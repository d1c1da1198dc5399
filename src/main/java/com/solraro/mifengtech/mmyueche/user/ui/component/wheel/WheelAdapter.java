/*
 * Abstract source for a wheel: how many items there are, each item by position, and its display
 * text.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component.wheel;

public abstract class WheelAdapter<T> {
    public abstract int getItemCount();

    public abstract T getItem(int position);

    public abstract String getItemText(int position);
}
