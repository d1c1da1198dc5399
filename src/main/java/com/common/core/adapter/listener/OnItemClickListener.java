package com.common.core.adapter.listener;

import com.common.core.adapter.RecyclerBaseAdapter;

/**
 * Older name of RecyclerBaseAdapter.OnItemClickListener: a click on a list row, with the row's
 * data.
 */
public interface OnItemClickListener<T> extends RecyclerBaseAdapter.OnItemClickListener<T> {
}
