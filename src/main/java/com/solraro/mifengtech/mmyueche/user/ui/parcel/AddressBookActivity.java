/*
 * Lists the current customer's saved parcel addresses and lets the user pick, edit, add or delete
 * one. Each return to the screen through onResume, and each pull-to-refresh, resets the page index
 * and reloads the list. A successful load replaces or extends mDataList, updates the refresh
 * layout's state and switches between the list and the empty view. Picking an entry finishes the
 * screen with that AddressItem as the result. Edit and add open ParcelAddressBookAddActivity, and
 * a successful delete is followed by a fresh reload.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.task.ParcelTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TwoBtnTipDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AddressBookActivity extends DefaultActivity {

    /**
     * Page length used to judge whether more data may exist; a response shorter than this ends
     * loading.
     */
    private static final int PAGE_SIZE = 10;

    public static final String EXTRA_TYPE = "extra_type";
    /**
     * Key under which a picked or edited AddressItem travels in an Intent; this works because
     * AddressItem is Serializable.
     */
    public static final String EXTRA_ADDRESS = "address";
    public static final int TYPE_SENDER = 1;
    public static final int TYPE_RECEIVER = 2;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private AddressBookAdapter mAdapter;
    private List<AddressItem> mDataList = new ArrayList<>();
    private Button btn_add_address;
    private View mEmptyView;
    /**
     * Page number starting at 1; while it is 1, the next result replaces the list instead of being
     * appended to it.
     */
    private int mPageIndex = 1;

    @Override
    public void initLoad() {
        showNavTitleDefault("地址簿");
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also picks up changes made in the add or edit screen once that screen
        // closes and this one resumes.
        refreshData();
    }

    private void initView() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Load-more is switched off here, so the load-more listener set in initListener is not
        // triggered by a pull-up gesture.
        mRefreshLayout.setEnableLoadMore(false);
        mRecyclerView = findViewById(R.id.recyclerView);
        mEmptyView = findViewById(R.id.emptyView);
        btn_add_address = findViewById(R.id.btn_add_address);
        btn_add_address.setBackground(GlobalData.getInstance().createSelectorDrawable(this));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 10dp of spacing below every row.
                outRect.bottom = DisplayUtil.dip2px(getActivity(), 10);
            }
        });
        mAdapter = new AddressBookAdapter(this, mDataList);
        mAdapter.setOnItemClickListener(new AddressBookAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AddressItem item, int position) {
                if (item == null) {
                    return;
                }
                Intent data = new Intent();
                // Returns the tapped entry with RESULT_OK and closes the screen; a null item is
                // ignored.
                data.putExtra(EXTRA_ADDRESS, item);
                setResult(RESULT_OK, data);
                finishWithAnim();
            }

            @Override
            public void edit(AddressItem item, int position) {

                // Passes the entry to the add screen for editing; the list is reloaded by onResume
                // when that screen closes.
                Intent intent = new Intent(AddressBookActivity.this, ParcelAddressBookAddActivity.class);
                intent.putExtra(EXTRA_ADDRESS, item);
                startActivityWithAnim(intent,false);
            }

            @Override
            public void delete(AddressItem item, int position) {
                TwoBtnTipDialog deleteDialog = new TwoBtnTipDialog(getActivity());
                deleteDialog.setContent("操作提示", "是否确认删除该地址薄?");
                deleteDialog.setBtnText("确认删除", "暂不删除");
                // The listener given to setCancelListener is the one that sends the delete request
                // for this entry's address_sn.
                deleteDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addressDelete(item.address_sn);
                    }
                });
                deleteDialog.show();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });
        btn_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddressBookActivity.this, ParcelAddressBookAddActivity.class);
                // Started for a result with request code 1000; the refresh in onResume reloads the
                // list when the user returns.
                startActivityForResultWithAnim(intent, 1000);
            }
        });
    }

    private void refreshData() {
        // Resetting to 1 makes onDataSuccess clear the list before it adds the response.
        mPageIndex = 1;
        addressList();
    }

    private void loadMoreData() {
        mPageIndex++;
        addressList();
    }

    /**
     * Loads the address list for the customer sn held by GlobalData and passes the result list to
     * onDataSuccess.
     */
    private void addressList() {
        (new ParcelTask(this)).addressList(GlobalData.getInstance().getCustomSn(), new ProgressResponseCallback<BaseResponse<AddressItem>>() {
            @Override
            public void onSuccess(BaseResponse<AddressItem> response, int id) {
                onDataSuccess(response.result);
            }
        });
    }

    /**
     * After a successful delete, shows a toast and reloads the list from page 1.
     */
    private void addressDelete(String sn) {
        (new ParcelTask(this)).addressDelete(GlobalData.getInstance().getCustomSn(),sn,new ProgressResponseCallback<BaseResponse<AddressItem>>() {
            @Override
            public void onSuccess(BaseResponse<AddressItem> response, int id) {
                showToast("操作成功!");
                refreshData();
            }
        });
    }

    private void onDataSuccess(List<AddressItem> orderInfoList) {
        // Page 1 replaces the list; later pages append to it.
        if (mPageIndex == 1) {
            mDataList.clear();
        }
        if (!(orderInfoList == null || orderInfoList.isEmpty())) {
            mDataList.addAll(orderInfoList);
        }
        mAdapter.notifyDataSetChanged();
        // A null result counts as zero items, which ends loading in the call below.
        int size = orderInfoList != null ? orderInfoList.size() : 0;
        finishRefreshAndLoadMore(size);
        updateEmptyViewState();
    }

    /**
     * Shows the message, marks both refresh and load-more as failed, and shows the empty view only
     * when a first-page load left nothing on screen.
     */
    private void onDataError(String code) {
        showToast(code);
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.finishLoadMore(false);
        if (mPageIndex == 1 && mDataList.isEmpty()) {
            showEmptyView(true);
        }
    }

    private void finishRefreshAndLoadMore(int size) {
        mRefreshLayout.finishRefresh(true);
        // Example: 7 items is fewer than 10, so loading is marked finished with no more data; a
        // full page of 10 only completes the current load-more.
        if (size < PAGE_SIZE) {
            mRefreshLayout.setNoMoreData(true);
        } else {
            mRefreshLayout.finishLoadMore(true);
        }
    }

    private void updateEmptyViewState() {
        // Runs after every successful load, so an emptied list switches to the empty view and a
        // filled one switches back to the list.
        if (mDataList.isEmpty()) {
            showEmptyView(false);
        } else {
            hideEmptyView();
        }
    }

    /**
     * Shows the empty view in place of the list.
     */
    private void showEmptyView(boolean isNetError) {
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_parcel_address_book;
    }
}
