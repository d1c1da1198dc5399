package com.common.core.widget.whellview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for a wheel view adapter.
 */
public interface WheelViewAdapter {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Get a View that displays an item data set
     * @param index the item index
     * @param currentItem the currently selected item index
     * @param convertView the old view to reuse if possible
     * @param parent the parent view
     * @return the wheel item View
     */
    View getItem(int index, int currentItem, View convertView, ViewGroup parent);

    /**
     * Get a View that displays no more items
     * @param convertView the old view to reuse if possible. Note: You should check that this view
     *        is non-null and of an appropriate type before using. If it is not possible to convert
     *        this view to display the correct data, this method can create a new view.
     * @param parent the parent view
     * @return the wheel item empty View
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the observer
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this adapter via
     * {@link #registerDataSetObserver}.
     * @param observer the observer
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
