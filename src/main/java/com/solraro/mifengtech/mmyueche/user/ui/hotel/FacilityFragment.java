/*
 * Shows a hotel's facilities in a three-column grid, grouped under section headings. newInstance
 * stores the facility list in the arguments bundle, and initLoad reads it back. initLoad then
 * groups the entries by facility_purpose in first-seen order and flattens the groups into one list
 * of heading strings and FacilityResult rows, which the adapter and the span lookup share. The
 * adapter is attached before that list is filled, so the final notifyDataSetChanged is what makes
 * the rows appear.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.hotel.FacilityResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;
import com.solraro.mifengtech.mmyueche.user.ui.hotel.adpater.FacilityAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.travel.CustomStaggeredRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FacilityFragment extends DefaultFragment {
    @BindView(R.id.recyclerView)
    CustomStaggeredRecyclerView recyclerView;
    /**
     * Starts as an empty list, so initLoad still runs and shows no rows when there are no
     * arguments or no "mList" entry.
     */
    ArrayList<FacilityResult> mList = new ArrayList<>();
    private FacilityAdapter mAdapter;
    /**
     * Flat display list shared with the adapter: each String is a section heading, and the
     * facilities of that section follow it.
     */
    private List<Object> items = new ArrayList<>();

    @Override
    protected void initLoad() {
        if (getArguments() != null && getArguments().getSerializable("mList") != null) {
            this.mList = (ArrayList) getArguments().getSerializable("mList");
        }
        this.mAdapter = new FacilityAdapter(this.items);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        // Section titles span the full row, facilities take one cell each
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // With three columns, a heading followed by four facilities takes one full row,
                // then a row of three and one cell; the next heading still starts a new row
                // because its span is 3.
                return FacilityFragment.this.mAdapter.getItem(i) instanceof String ? 3 : 1;
            }
        });
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.mAdapter);
        // LinkedHashMap keeps purposes in first-seen order, so purposes "3", "1", "3" give group
        // "3" with two entries, then group "1" with one.
        Map<String, List<FacilityResult>> groupMap = new LinkedHashMap<>();
        for (FacilityResult result : this.mList) {
            String purpose = result.facility_purpose;
            if (!groupMap.containsKey(purpose)) {
                groupMap.put(purpose, new ArrayList<>());
            }
            groupMap.get(purpose).add(result);
        }
        Map<String, String> nameMap = new HashMap<>();
        nameMap.put("1", "热门设施");
        nameMap.put("2", "娱乐活动设施");
        nameMap.put("3", "餐饮设施");
        nameMap.put("4", "商务设施");
        nameMap.put("5", "亲子设施");
        nameMap.put("6", "清洁服务");
        nameMap.put("7", "公共区");
        nameMap.put("8", "前台服务");
        nameMap.put("9", "安全与安保");
        nameMap.put("10", "洗浴用品");
        nameMap.put("11", "客房布局与家具");
        nameMap.put("12", "网络与通信");
        nameMap.put("13", "卫浴设施");
        nameMap.put("14", "食品饮品");
        nameMap.put("15", "客房设施");
        nameMap.put("16", "媒体科技");
        nameMap.put("17", "便利设施");
        for (Map.Entry<String, List<FacilityResult>> entry : groupMap.entrySet()) {
            String purposeCode = entry.getKey();
            List<FacilityResult> facilities = entry.getValue();
            String purposeName;
            // Codes without an entry fall back to the generic heading; a null purpose does too,
            // because it is grouped under a null key that the HashMap never contains.
            if (nameMap.containsKey(purposeCode)) {
                purposeName = nameMap.get(purposeCode);
            } else {
                purposeName = "其他设施";
            }
            this.items.add(purposeName);
            this.items.addAll(facilities);
        }
        this.mAdapter.notifyDataSetChanged();
    }

    /**
     * initLoad only reads the list from the arguments under "mList", so a fragment made with the
     * bare constructor shows an empty grid.
     */
    public static FacilityFragment newInstance(ArrayList<FacilityResult> mList) {
        FacilityFragment fragment = new FacilityFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mList", mList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_hotel_facility;
    }
}
