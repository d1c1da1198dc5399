/*
 * Base RecyclerView adapter that keeps its rows in a list and splits each bind into two steps:
 * subclasses fill the holder from the item in bindItemViewData, then the adapter attaches optional
 * click and long-click listeners that hand back that item. The list helpers change the backing
 * list directly and never call a notify method, so callers must notify the adapter after changing
 * data.
 */
package com.common.core.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerBaseAdapter<T, VH extends RecyclerBaseAdapter.RecyclerBaseViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mList;
    protected Context mContext;

    // item点击事件
    protected OnItemClickListener mOnItemClickListener;
    protected OnItemLongClickListener mOnItemLongClickListener;

    public RecyclerBaseAdapter(Context mContext) {
        this(mContext, new ArrayList<T>());
    }

    /**
     * Rejects a null list up front. The list is kept by reference, so later changes the caller
     * makes to it show up in the adapter.
     */
    public RecyclerBaseAdapter(Context mContext, List<T> mList) {
        if (null == mList) {
            throw new IllegalArgumentException("not allows null paramater");
        }
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        // setList accepts null, so this guard makes such an adapter report zero rows instead of
        // throwing.
        if (null == mList || mList.size() <= 0) {
            return 0;
        }
        return mList.size();
    }

    protected T getItem(int position) {
        return mList.get(position);
    }

    public void setList(List<T> list) {
        this.mList = list;
    }

    /**
     * Null or empty input is ignored; otherwise items are appended to the current list, which must
     * be non-null and modifiable.
     */
    public void addList(List<T> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        mList.addAll(list);
    }

    public void clear() {
        if (mList != null)
            mList.clear();
    }

    public void addItem(T item) {
        mList.add(item);
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * Reports false only when the removed element was null; an out-of-range index throws from the
     * list.
     */
    public boolean removeItem(int index) {
        return mList.remove(index) != null;
    }

    public boolean removeItem(T t) {
        return mList.remove(t);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        try {
            T item = getItem(position);
            bindItemViewData(holder, item);
            bindItemViewClickListener(holder, item);
        } catch (Exception e) {
            throw e;
        }
    }

    protected abstract void bindItemViewData(VH holder, T item);

    /**
     * The anonymous callbacks read the listener fields when a click happens, so replacing a
     * listener also reaches rows already bound. A row bound while a field was null gets no handler
     * until it is bound again.
     */
    protected final void bindItemViewClickListener(final VH holder, final T item) {
        if (mOnItemClickListener != null) {
            ((RecyclerBaseViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, item);
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            ((RecyclerBaseViewHolder) holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemLongClickListener.onItemLongClick(v, item);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    public abstract static class RecyclerBaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * 当前ViewHolder的位置 包括HeaderView
         */
        protected int mWrapAdapterPosition;

        public RecyclerBaseViewHolder(View itemView) {
            super(itemView);
        }

        protected <T extends View> T findViewById(int i) {
            return (T) itemView.findViewById(i);
        }

        public int getWrapAdapterPosition() {
            return mWrapAdapterPosition;
        }

        public void setWrapAdapterPosition(int mWrapAdapterPosition) {
            this.mWrapAdapterPosition = mWrapAdapterPosition;
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T object);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View view, T object);
    }
}
