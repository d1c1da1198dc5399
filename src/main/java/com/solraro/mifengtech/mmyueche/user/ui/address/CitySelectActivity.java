/*
 * Shows a three-column grid of cities fetched from the server and returns the one the user taps.
 * initLoad hands the shared mDatas list to the adapter, registers the tap handler, then starts the
 * request. The success callback appends the results to mDatas and refreshes the grid. A tap saves
 * the chosen city in GlobalData, returns it under DATA_SELECT_CITY with result code
 * RESULTCODE_CITYSELECT, and closes the screen.
 */
package com.solraro.mifengtech.mmyueche.user.ui.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.widget.xrecyclerview.AutoGridLayoutManager;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.GetAreaAllResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.CitySelectAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择
 */
public class CitySelectActivity extends DefaultActivity {

    /**
     * Bundle key under which the chosen GetAreaAllResult is returned as a Serializable extra.
     */
    public static final String DATA_SELECT_CITY = "select_city";  //附带的对象信息

    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Result code set on a selection, so callers must compare against 10, not RESULT_OK, to read
     * the extra.
     */
    public final static int RESULTCODE_CITYSELECT = 10;

    private CitySelectAdapter mAdapter;
    /**
     * List handed to the adapter; it starts empty and is filled from the server response.
     */
    private List<GetAreaAllResult> mDatas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_select;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("城市选择");
        mAdapter = new CitySelectAdapter(this, mDatas);
        recycler_view.setLayoutManager(new AutoGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(mAdapter);
        initEvents();
        httpGetAreaAll();
    }

    private void initEvents() {

        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<GetAreaAllResult>() {
            @Override public void onItemClick(View view, GetAreaAllResult result) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(DATA_SELECT_CITY, result);
                // The city is also stored in GlobalData, so it stays current after this screen
                // closes.
                GlobalData.getInstance().saveCurrentCity(result);
                intent.putExtras(bundle);
                setResult(RESULTCODE_CITYSELECT, intent);
                finishActivity();
            }
        });

    }

    public void httpGetAreaAll() {
        new CommonServiceTask(this).customer_address_city_getlist(new SimpleCallback<BaseResponse<GetAreaAllResult>>() {
            @Override public void onSuccess(BaseResponse<GetAreaAllResult> baseResponse, int id) {
                dismissProgressDialog();
                // A null response or a null result leaves the grid empty and shows no message.
                if (baseResponse != null && baseResponse.result != null) {
                    mDatas.addAll(baseResponse.result);
                    for (GetAreaAllResult cityResult : mDatas) {
                        // Each loaded entry gets id copied from areaid; for example, an entry with
                        // areaid 5 also reports id 5.
                        cityResult.id = cityResult.areaid;
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override public void onError(ResponseException e, int id) {
                showToast(e.getResult_msg());
            }
        });

    }

}
