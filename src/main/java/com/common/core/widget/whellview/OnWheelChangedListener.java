package com.common.core.widget.whellview;

/**
 * Called whenever the wheel's current item changes, while scrolling too.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
