/*
 * Fetches the time filter options from the server when the fragment loads and shows them in a
 * wheel picker with five visible rows. Each server entry is wrapped in a WheelSingleBean: its name
 * is the wheel text and the raw FilterConditionResult is kept as the bean's object. The wheel's
 * changing listener stores the result under the wheel in selectedItem.obj, and getSelectedItem
 * hands that holder to callers. At first the wheel sits on the first entry marked is_selected ==
 * 1, or on entry 0 if none is marked. Requests go through ProgressResponseCallback, which shows a
 * progress dialog while the request runs and a toast with the server message on error.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.common.core.utils.ResourceUtils;
import com.common.core.widget.whellview.OnWheelChangedListener;
import com.common.core.widget.whellview.WheelView;
import com.common.core.widget.whellview.adapters.AbstractWheelTextListAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TicketCommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.TicketClassesGetListParam2;
import com.solraro.mifengtech.mmyueche.user.model.response.FilterConditionResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;

import java.util.ArrayList;
import java.util.List;

public class TicketFilterConditionTimeFragment extends DefaultFragment {

    @BindView(R.id.wheelview)
    WheelView wheelview;
    private TicketClassesGetListParam2 ticketClassesGetListParam;

    private static final int SIZE_VISIBLE_ITEMS = 5;
    public static TicketFilterConditionTimeFragment newInstance() {

        return new TicketFilterConditionTimeFragment();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_ticket_filter_condition;
    }

    @Override
    protected boolean isUserVisibleHint() {
        return true;
    }

    @Override
    protected void initLoad() {
        getTimeList();
    }

    /**
     * Each successful response appends its entries here, and nothing in this class clears the
     * list, so the adapter always shows everything added so far.
     */
    private List<WheelSingleBean> mList = new ArrayList<>();
    private void getTimeList() {
        new TicketCommonServiceTask(TicketClassListActivity.class.getSimpleName()).customer_time_getlist(new TicketFilterConditionTimeFragment.ProgressResponseCallback<BaseResponse<FilterConditionResult>>() {
            @Override
            public void onSuccess(BaseResponse<FilterConditionResult> model, int requestId) {
                // On a null or empty result nothing is added and initDataViews is not called, so
                // the wheel gets no adapter and selectedItem keeps its empty default.
                if (model.result != null && model.result.size() != 0) {
                    List<FilterConditionResult> filterConditionResults = model.result;
                    if (filterConditionResults != null && filterConditionResults.size() > 0) {
                        for (FilterConditionResult result : filterConditionResults) {
                            WheelSingleBean bean = new WheelSingleBean();
                            bean.setName(result.name);
                            // The raw result is stored on the bean so the wheel listener and the
                            // initial selection can cast getObj back to FilterConditionResult.
                            bean.setObj(result);
                            mList.add(bean);
                        }
                    }
                    initDataViews();
                }
            }
        });
    }

    /**
     * Created on the first initDataViews call and reused after that, so later loads only swap its
     * items.
     */
    private AbstractWheelSingleListAdapter<WheelSingleBean> mAdapter;

    private void initDataViews() {
        if (mAdapter == null) {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            // The adapter is given the wheel itself so getItem can compare each row index with the
            // wheel's current item.
            mAdapter = new AbstractWheelSingleListAdapter<WheelSingleBean>(getContext(), mList, wheelview) {
                @Override
                protected CharSequence getItemText(WheelSingleBean item) {
                    return item.getName();
                }
            };
        } else {
            mAdapter.replaceAllItems(mList);
        }

        wheelview.setViewAdapter(mAdapter);
        setWheelAdapterItem(mAdapter);
        setWheelView(wheelview);
        // Reads the position from the wheel rather than using newValue, then casts the bean's
        // object; any exception is swallowed and selectedItem.obj keeps its previous value.
        wheelview.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                try {
                    FilterConditionResult result = (FilterConditionResult) mList.get(wheel.getCurrentItem()).getObj();
                    selectedItem.obj = result;
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        // Example: with four entries where only entry 2 has is_selected == 1, the loop stops with
        // index 2; with no marked entry, or an empty list, index stays 0.
        int index = 0;
        try {
            //根据类别来管理滑轮的索引
            if (mList.size() > 0) {
                // selectedItem.obj is preset to the first entry before the wheel is moved to the
                // marked row.
                selectedItem.obj = (FilterConditionResult) (mList.get(0).getObj());
            }
            for (int i = 0; i < mList.size(); i++) {
                FilterConditionResult result = (FilterConditionResult) mList.get(i).getObj();
                if (result.is_selected == 1) {
                    index = i;
                    break;
                }
            }
            if (index >= mList.size()) {
                index = 0;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        wheelview.setCurrentItem(index);
    }

    /**
     * Every row gets size 18 and the grey colour; getItem then turns only the current row black.
     */
    private void setWheelAdapterItem(AbstractWheelTextListAdapter adapter) {
        adapter.setTextSize(18);
        adapter.setTextColor(ResourceUtils.getColor(getContext(), R.color.color_c9c9c9));
    }

    private void setWheelView(WheelView wheelView) {
        wheelView.setLineHeight(DisplayUtil.dip2px(getContext(), 1));
        wheelView.setLineColor(ResourceUtils.getColor(getContext(), R.color.new_text_color));
        wheelView.setVisibleItems(SIZE_VISIBLE_ITEMS);

        // Redraws the wheel on each change so getItem runs again and the black highlight follows
        // the new current row.
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                wheel.invalidateWheel(false);
            }
        });
    }


    /**
     * An inner, non-static class so getItem can reach the fragment's context through
     * TicketFilterConditionTimeFragment.this.
     */
    public abstract class AbstractWheelSingleListAdapter<T> extends AbstractWheelTextListAdapter<T> {

        private WheelView mWheelView;

        /**
         * Constructor
         */
        protected AbstractWheelSingleListAdapter(Context context, List<T> list, WheelView wheelView) {
            super(context, list);
            mWheelView = wheelView;
        }

        @Override
        public View getItem(int index, int viewPager, View cachedView, ViewGroup parent) {

            View view = super.getItem(index, viewPager, cachedView, parent);

            // Padding of 5dp is set only on newly made views; a recycled view already carries it
            // from when it was first made.
            if (cachedView == null) {
                int px = DisplayUtil.dip2px(TicketFilterConditionTimeFragment.this.getContext(), 5);

                view.setPadding(0, px, 0, px);
            }
            // Casts to TextView, so the view built by the parent adapter must be a TextView for
            // this cast to succeed.
            if (index == mWheelView.getCurrentItem()) {
                ((TextView) view).setTextColor(ResourceUtils.getColor(TicketFilterConditionTimeFragment.this.getContext(), R.color.black));
            }

            return view;
        }
    }

    /**
     * A non-null holder from the start: callers read the chosen result from its obj field, which
     * stays unset until a list has loaded.
     */
    private FilterConditionResult selectedItem = new FilterConditionResult();

    public FilterConditionResult getSelectedItem() {
        return selectedItem;
    }

    /**
     * Leaves onSuccess to each request; every request using it shows the fragment's progress
     * dialog between onStart and onFinish.
     */
    protected abstract class ProgressResponseCallback<T> implements ResponseCallback<T> {
        @Override
        public void onStart(int requestId) {
            showProgressDialog();
        }

        @Override
        public void onFinish(int requestId) {
            dismissProgressDialog();
        }

        @Override
        public void onError(ResponseException e, int requestId) {
            showToast(e.getResult_msg());
        }
    }

}
