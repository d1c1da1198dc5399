/*
 * Searches places for the typed text and lists them so one can be picked and returned to the
 * caller. Each change of the key field starts an asynchronous place search of the current city and
 * records that query as the latest. onPoiSearched applies only a successful result whose query
 * matches the latest one. It rebuilds the shared list in place and refreshes the adapter. A tap on
 * a row finishes the screen with the picked entry.
 */
package com.solraro.mifengtech.mmyueche.user.ui.address;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.AddressItemEntity;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.AddressSearchResultsAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置家或公司地址: searches places of the current city as the user types and returns the picked
 * one under "PoiItem", with the caller's "REQUEST_CODE" extra as result code.
 */
public class AddressSearchFamilyCompanyActivity extends DefaultActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * The same list instance is handed to the adapter, so results are cleared and refilled in
     * place rather than replaced.
     */
    private final List<AddressItemEntity> list = new ArrayList<>();

    private AddressSearchResultsAdapter mAdapter;

    /**
     * The query of the most recent search; onPoiSearched uses it to discard results of earlier
     * keys that arrive late.
     */
    private PoiSearch.Query mLatestQuery;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_search_family_company;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("设置常用地址");
        mAdapter = new AddressSearchResultsAdapter(this, list);
        mAdapter.setOnItemClickListener((itemView, addressItemEntity) -> {
            Intent data = new Intent();
            data.putExtra("PoiItem", addressItemEntity);
            // The result code is the caller's REQUEST_CODE extra; when that extra is missing it is
            // 0, the same value as RESULT_CANCELED.
            setResult(getIntent().getIntExtra("REQUEST_CODE", 0), data);
            finishWithAnim();
        });
        RecyclerView recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(mAdapter);
        EditText et_key = findViewById(R.id.et_key);
        et_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text starts no search, so clearing the field leaves the last results on
                // screen.
                if (!TextUtils.isEmpty(s)) {
                    doSearchQuery(s.toString());
                }
            }
        });
    }

    /**
     * First page of up to ten places matching key in the current city.
     */
    private void doSearchQuery(String key) {
        // When no current city is known, an empty city string is passed to the query.
        String city = GlobalData.getInstance().getCurrentCity() == null ? "" : GlobalData.getInstance().getCurrentCity().city;
        PoiSearch.Query query = new PoiSearch.Query(key, null, city);
        query.setPageSize(10);
        query.setPageNum(0);
        // Recorded before the search starts, so the listener always compares results against the
        // newest key.
        mLatestQuery = query;
        try {
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            // The search object could not be created; nothing is searched.
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // 1000 is success; anything else leaves the list as it was.
        if (code != 1000) {
            showToast("搜索失败" + code);
            return;
        }
        // Example: typing "ab" and then "abc" starts two searches. If the "ab" result arrives
        // after "abc" was issued, its query differs from mLatestQuery and it is dropped.
        if (poiResult != null && mLatestQuery != null && !mLatestQuery.equals(poiResult.getQuery())) {
            return;
        }
        list.clear();
        // A null result or null place list still clears the list, so the screen then shows no
        // rows.
        if (poiResult != null && poiResult.getPois() != null) {
            for (PoiItem poiItem : poiResult.getPois()) {
                list.add(new AddressItemEntity(poiItem));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }
}
