/*
 * Shows a list of sites in a fixed, non-refreshing XRecyclerView and remembers which one the user
 * picked. setData builds a new FilterConditionAdapter from the given list and registers a
 * callback; each pick is stored with its begin-or-dest flag copied into the item's type. Only
 * picks flagged 1 are forwarded to OnSiteSelectedListener. refreshDataWithExcludeSite drops the
 * stored pick if it matches a site that must be excluded, then passes that id to the adapter.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.common.core.widget.xrecyclerview.LineItemDecoration;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.FilterConditionResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter.FilterConditionAdapter;

import java.util.List;

public class FilterConditionFragment extends DefaultFragment {

    @BindView(R.id.recyclerview)
    XRecyclerView recyclerview;

    private FilterConditionAdapter filterConditionAdapter;

    /**
     * The last item picked, with type set from the callback's flag; null until a pick or after it
     * is excluded.
     */
    private FilterConditionResult selectedItem;

    public static FilterConditionFragment newInstance() {
        FilterConditionFragment fragment = new FilterConditionFragment();
        return fragment;
    }

    @Override
    protected void initLoad() {

    }

    public void setData(List<FilterConditionResult> beginSiteList, int beginCity, String destCity, String beginSiteId, String destSiteId) {
        // A null or empty list returns early, leaving any earlier adapter and selection in place.
        if (beginSiteList == null || beginSiteList.size() == 0) {
            return;
        }

        // Pull-to-refresh and load-more are both turned off, since the list is given whole.
        recyclerview.setPullRefreshEnabled(false);
        recyclerview.setLoadingMoreEnabled(false);

        recyclerview.addItemDecoration(new LineItemDecoration(getActivity(), 0));
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        filterConditionAdapter = new FilterConditionAdapter(getActivity(), beginSiteList, beginCity, destCity, beginSiteId, destSiteId);
        // The callback writes into the adapter's own item object, so that item's type field
        // changes for everyone holding it.
        filterConditionAdapter.setFilterConditionAdapterCallback((item, beginOrDest) -> {
            if (item == null) {
                return;
            }
            selectedItem = item;
            selectedItem.type = beginOrDest;

            if (onSiteSelectedListener != null) {
                // A pick with flag 1 reaches the listener; any other flag is only stored for
                // getSelectedItem.
                if (beginOrDest == 1) {
                    onSiteSelectedListener.onSiteSelected(item);
                }
            }
        });

        recyclerview.setAdapter(filterConditionAdapter);
    }

    /**
     * Requires an earlier setData with a non-empty list, since the adapter is created only there.
     */
    public void setReset() {
        filterConditionAdapter.isCheck = false;
        filterConditionAdapter.notifyDataSetChanged();
    }

    /**
     * destSiteId must be non-null, because equals is called on it; with no adapter yet the call
     * does nothing.
     */
    public void refreshDataWithExcludeSite(String destSiteId) {

        if (filterConditionAdapter != null) {
            //1、如果已经选中了该站点，设置selectedItem为null
            if (selectedItem != null) {
                String selectedItemId = selectedItem.id;
                if (destSiteId.equals(selectedItemId)) {
                    selectedItem = null;
                }
            }
            //2、通知适配器排除该站点
            filterConditionAdapter.setExcludeSiteId(destSiteId);
        }
    }

    /**
     * May return null, so callers must check before reading the site.
     */
    public FilterConditionResult getSelectedItem() {
        return selectedItem;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_intercity_filter_condition;
    }

    public interface OnSiteSelectedListener {
        void onSiteSelected(FilterConditionResult item);
    }

    /**
     * Optional; when unset, picks are still stored but nobody is notified.
     */
    private OnSiteSelectedListener onSiteSelectedListener;
    public void setOnSiteSelectedListener(OnSiteSelectedListener onSiteSelectedListener) {
        this.onSiteSelectedListener = onSiteSelectedListener;
    }
}
