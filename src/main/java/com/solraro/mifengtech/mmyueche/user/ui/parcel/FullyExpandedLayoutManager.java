/*
 * Linear layout manager that refuses vertical scrolling, so the RecyclerView using it lays out all
 * its items instead of scrolling them.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class FullyExpandedLayoutManager extends LinearLayoutManager {
    public FullyExpandedLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false; //RecyclerView全部铺满
    }
}
