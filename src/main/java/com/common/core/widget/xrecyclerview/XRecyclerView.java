/*
 * A RecyclerView that wraps the caller's adapter in WrapAdapter, which puts the ArrowRefreshHeader
 * at position 0, the added header views next, then the caller's items, and the footer view last.
 * onTouchEvent passes finger drags to the header while the list's first row is attached, and it
 * reports a refresh when the finger lifts. onScrollStateChanged starts load-more when scrolling
 * stops at the end of the list. mDataObserver re-sends the caller adapter's change events shifted
 * by the header count, so wrapper positions stay in step. mIsLoadingData blocks a second
 * onLoadMore until loadMoreComplete.
 */
package com.common.core.widget.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView with pull-to-refresh and load-more. The adapter given to setAdapter is wrapped so
 * that the rows are: the refresh header, the added header views, the adapter's items, and the
 * load-more footer. Pulling down past the header's height and releasing calls
 * LoadingListener.onRefresh; coming to rest on the last row of a list longer than the screen
 * calls onLoadMore. refreshComplete and loadMoreComplete end the two states.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * These negative types mark the wrapper's own rows; the caller adapter must not use them, or
     * values counting down from HEADER_TYPE_BASE, as its own view types.
     */
    private static final int TYPE_REFRESH_HEADER = -5;
    private static final int TYPE_FOOTER = -3;
    /**
     * Header view types count down from here, one new type per added header.
     */
    private static final int HEADER_TYPE_BASE = -10000;
    /**
     * Finger movement is divided by this before it reaches the header: a 90px drag grows the
     * header by 30px.
     */
    private static final float DRAG_RATE = 3;

    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    /**
     * Set when onLoadMore is called and cleared only by loadMoreComplete; while set, no further
     * load-more starts.
     */
    private boolean mIsLoadingData = false;

    private final ArrowRefreshHeader mRefreshHeader;
    private final View mFootView;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<Integer> mHeaderTypes = new ArrayList<>();
    /**
     * Each added header takes the next type down (-10000, then -10001, and so on).
     * removeHeaderView does not reset the counter, so types are not reused.
     */
    private int mNextHeaderType = HEADER_TYPE_BASE;

    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    /**
     * -1 means no previous touch position; it is set again on the next event.
     */
    private float mLastY = -1;

    /**
     * Caller positions become wrapper positions by adding getHeaderViewCount. Example: with two
     * added headers, an insert at caller position 0 is sent to the wrapper as position 3.
     */
    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + getHeaderViewCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + getHeaderViewCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + getHeaderViewCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + getHeaderViewCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Both the source and the target position are shifted by the header count.
            mWrapAdapter.notifyItemMoved(fromPosition + getHeaderViewCount(), toPosition + getHeaderViewCount());
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new ArrowRefreshHeader(context);
        // Called from the constructor, so an override runs before the subclass's own field
        // initialisers and must not rely on them.
        mFootView = onCreateFootView();
        // The footer starts hidden.
        setFootState(LoadingMoreFooter.STATE_COMPLETE);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /**
     * The load-more row; XRecyclerViewInterCity uses its own footer.
     */
    protected View onCreateFootView() {
        return new LoadingMoreFooter(getContext());
    }

    protected View getFootView() {
        return mFootView;
    }

    /**
     * Shows the footer while loading (LoadingMoreFooter.STATE_LOADING) and hides it otherwise.
     */
    protected void setFootState(int state) {
        // The view from onCreateFootView must be a LoadingMoreFooter unless a subclass also
        // overrides this method, as XRecyclerViewInterCity does.
        LoadingMoreFooter footer = (LoadingMoreFooter) mFootView;
        footer.setState(state);
        if (state == LoadingMoreFooter.STATE_LOADING) {
            footer.setVisible();
        } else {
            footer.hide();
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        // Disabling also hides the footer; enabling shows nothing until the next load starts.
        if (!enabled) {
            setFootState(LoadingMoreFooter.STATE_COMPLETE);
        }
    }

    public void refreshComplete() {
        // The header shows its done text, then collapses after a short delay.
        mRefreshHeader.refreshComplate();
    }

    public void loadMoreComplete() {
        // Clearing the flag lets the next stop at the end of the list start load-more again.
        mIsLoadingData = false;
        setFootState(LoadingMoreFooter.STATE_COMPLETE);
    }

    public void addHeaderView(View view) {
        addHeaderViewIndex(mHeaderViews.size(), view);
    }

    /**
     * Inserts a header view at index among the added headers (0 is the topmost).
     */
    public void addHeaderViewIndex(int index, View view) {
        // index may run from 0 to the current count; the two lists are kept parallel, so a header
        // and its view type sit at the same index.
        mHeaderViews.add(index, view);
        mHeaderTypes.add(index, mNextHeaderType--);
        if (mWrapAdapter != null) {
            // A full refresh, because every row below the new header moves down by one.
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes every added header view.
     */
    public void removeHeaderView() {
        mHeaderViews.clear();
        mHeaderTypes.clear();
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows above the adapter's items: the refresh header and the added headers.
     */
    public int getHeaderViewCount() {
        // The +1 is the refresh header row, which is always present, even when pull refresh is
        // disabled.
        return mHeaderViews.size() + 1;
    }

    /**
     * Rows below the adapter's items: the load-more footer.
     */
    public int getFootViewCount() {
        return 1;
    }

    /**
     * Extra views added below the items; this list adds none besides the footer.
     */
    public int getBottomCount() {
        return 0;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaches the observer from the previous caller adapter so its events no longer reach the
        // new wrapper.
        if (mWrapAdapter != null) {
            mWrapAdapter.mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        // A null adapter clears the list and leaves no wrapper.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        if (adapter != null) {
            // Registered after the wrapper exists, because the observer forwards to mWrapAdapter.
            adapter.registerAdapterDataObserver(mDataObserver);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more is checked only when scrolling stops, and only if a listener is set, no load
        // is running and load-more is enabled.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || mIsLoadingData || !mLoadingMoreEnabled) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int lastVisibleItemPosition;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last position per span, and the largest is used.
            // Example: [8, 10] gives 10.
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = positions[0];
            for (int position : positions) {
                lastVisibleItemPosition = Math.max(lastVisibleItemPosition, position);
            }
        } else {
            // Other layout managers never start load-more.
            return;
        }
        // The footer takes no height until loading starts, so the end is the last row above it.
        if (layoutManager.getChildCount() > 0
                && lastVisibleItemPosition >= layoutManager.getItemCount() - 1 - getFootViewCount()
                && layoutManager.getItemCount() > layoutManager.getChildCount()
                && mRefreshHeader.getState() < BaseRefreshHeader.STATE_REFRESHING) {
            // With 20 wrapper rows the footer is row 19, so a last visible row of 18 or more
            // counts as the end. Having more rows than attached children means the list is longer
            // than the screen, and a running refresh blocks it.
            mIsLoadingData = true;
            setFootState(LoadingMoreFooter.STATE_LOADING);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If an event arrives after a reset without a down event, this seeds the position so the
        // first delta is 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a 45px downward move gives onMove(15).
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (isOnTop() && mPullRefreshEnabled) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    // While the header is being pulled the list itself does not scroll.
                    if (mRefreshHeader.getVisibleHeight() > 0 && mRefreshHeader.getState() < BaseRefreshHeader.STATE_REFRESHING) {
                        // Returning before super.onTouchEvent keeps the list from scrolling while
                        // the header is being opened or closed.
                        return false;
                    }
                }
                break;
            default:
                // Up, cancel and every other action end the gesture and clear the last position.
                mLastY = -1;
                if (isOnTop() && mPullRefreshEnabled) {
                    // releaseAction runs even when the header is closed; onRefresh is called only
                    // when it returns true, so a release during a running refresh sends nothing.
                    if (mRefreshHeader.releaseAction() && mLoadingListener != null) {
                        mLoadingListener.onRefresh();
                    }
                }
                break;
        }
        // Down events and moves that do not open the header still reach the normal RecyclerView
        // handling.
        return super.onTouchEvent(ev);
    }

    /**
     * The refresh header is attached only while the list shows its first row.
     */
    private boolean isOnTop() {
        // The row view has a parent only while RecyclerView has it attached, so this is false once
        // position 0 has scrolled off.
        return mRefreshHeader.getParent() != null;
    }

    /**
     * Wraps the user's adapter with the header and footer rows.
     */
    private class WrapAdapter extends RecyclerView.Adapter<ViewHolder> {

        private final Adapter mAdapter;
        /**
         * A view may sit in one holder only, so each header and footer view keeps the holder made for it.
         */
        private final Map<View, ViewHolder> mViewHolders = new HashMap<>();
        /**
         * The grid's own span size lookup and the one set over it, put back when this adapter is detached.
         */
        private GridLayoutManager mGridManager;
        private GridLayoutManager.SpanSizeLookup mUserLookup;
        private GridLayoutManager.SpanSizeLookup mSpanSizeLookup;

        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
        }

        /**
         * The wrapper's rows are: 0 the refresh header, 1 up to the header count minus one the
         * added headers, the caller items, and the last row the footer.
         */
        private boolean isRefreshHeader(int position) {
            return position == 0;
        }

        private boolean isHeader(int position) {
            return position >= 1 && position < getHeaderViewCount();
        }

        private boolean isFooter(int position) {
            return position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            // There are always at least two rows, even when the caller adapter is empty. Example:
            // two headers and five items give 1 + 2 + 5 + 1 = 9 rows: header row 0, headers 1 and
            // 2, items 3 to 7, footer 8.
            return getHeaderViewCount() + mAdapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (isRefreshHeader(position)) {
                return TYPE_REFRESH_HEADER;
            }
            if (isHeader(position)) {
                // Position 1 is the first added header, so position - 1 indexes mHeaderTypes.
                return mHeaderTypes.get(position - 1);
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            // Caller items start after the header rows.
            return mAdapter.getItemViewType(position - getHeaderViewCount());
        }

        @Override
        public long getItemId(int position) {
            if (position >= getHeaderViewCount() && !isFooter(position)) {
                return mAdapter.getItemId(position - getHeaderViewCount());
            }
            // Header and footer rows have no stable id.
            return NO_ID;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return holderOf(mRefreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return holderOf(mFootView);
            }
            // Header types are unique, so the index found points to the matching view in
            // mHeaderViews.
            int headerIndex = mHeaderTypes.indexOf(viewType);
            if (headerIndex >= 0) {
                return holderOf(mHeaderViews.get(headerIndex));
            }
            // Any other type belongs to the caller adapter.
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        private ViewHolder holderOf(View view) {
            // The same holder is returned every time for a given view.
            ViewHolder holder = mViewHolders.get(view);
            if (holder == null) {
                holder = new SimpleViewHolder(view);
                mViewHolders.put(view, holder);
            }
            return holder;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Header and footer rows need no binding; their views are fixed.
            if (position >= getHeaderViewCount() && !isFooter(position)) {
                mAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (position >= getHeaderViewCount() && !isFooter(position)) {
                mAdapter.onBindViewHolder(holder, position - getHeaderViewCount(), payloads);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(@NonNull ViewHolder holder) {
            // SimpleViewHolder is private to this class and used only for header and footer rows,
            // so every other holder belongs to the caller adapter.
            if (!(holder instanceof SimpleViewHolder)) {
                mAdapter.onViewRecycled(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (holder instanceof SimpleViewHolder) {
                // Header and footer rows span the whole width of a staggered grid.
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            } else {
                mAdapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                mAdapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                // Header and footer rows take a whole row of a grid.
                final GridLayoutManager gridManager = (GridLayoutManager) manager;
                // The grid's current lookup is kept so caller items still get their own span
                // sizes, shifted to caller positions.
                final GridLayoutManager.SpanSizeLookup lookup = gridManager.getSpanSizeLookup();
                mGridManager = gridManager;
                mUserLookup = lookup;
                mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Header and footer rows take every span. Example: with 3 spans and a
                        // header count of 2, position 2 asks the caller lookup for position 0, and
                        // the footer gets 3.
                        if (position < getHeaderViewCount() || isFooter(position)) {
                            return gridManager.getSpanCount();
                        }
                        return lookup.getSpanSize(position - getHeaderViewCount());
                    }
                };
                gridManager.setSpanSizeLookup(mSpanSizeLookup);
            }
            mAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            // The earlier lookup is put back only if the grid still uses this wrapper's lookup, so
            // a lookup set later by someone else is kept.
            if (mGridManager != null && mGridManager.getSpanSizeLookup() == mSpanSizeLookup) {
                mGridManager.setSpanSizeLookup(mUserLookup);
            }
            mAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /**
     * Marks the holders made for header and footer rows.
     */
    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
