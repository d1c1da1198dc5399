/*
 * Shows a five-column grid of shortcut menu entries. newInstance puts the entry list into the
 * arguments under "mList". initLoad reads it back, hands it to a MainPageMenuAdapter and opens
 * each tapped entry through HelperMainPage.gotoPage with the host activity.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.IndexFunctionListSquaredResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageMenuAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;
import com.solraro.mifengtech.mmyueche.user.utils.HelperMainPage;

import java.util.ArrayList;

/**
 * TFX用户端－首页菜单
 */

public class MainPageMenuFragment extends DefaultFragment {

    @BindView(R.id.mRecyclerViewShortcutMenu)
    RecyclerView mRecyclerViewShortcutMenu;

    private final String fgtName = MainPageMenuFragment.class.getSimpleName();
    /**
     * Starts as an empty list, so without arguments the grid shows no items instead of failing on
     * null.
     */
    ArrayList<IndexFunctionListSquaredResult> mList = new ArrayList<>();
    private MainPageMenuAdapter mMainPageMenuAdapter;


    @Override
    protected void initLoad() {

        if (getArguments() != null && getArguments().getSerializable("mList") != null) {
            // The cast is unchecked; it relies on newInstance having stored an ArrayList under the
            // same key.
            mList = (ArrayList<IndexFunctionListSquaredResult>) getArguments().getSerializable("mList");
        }

        mMainPageMenuAdapter = new MainPageMenuAdapter(getActivity());
        mMainPageMenuAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<IndexFunctionListSquaredResult>() {
            @Override
            public void onItemClick(View view, IndexFunctionListSquaredResult mIndexFunctionListResult) {
                HelperMainPage.gotoPage(mIndexFunctionListResult, getActivity());
            }
        });


        // Five columns, vertical: for example 7 entries lay out as a row of 5 and a row of 2.
        mRecyclerViewShortcutMenu.setLayoutManager(new GridLayoutManager(getActivity(), 5, GridLayoutManager.VERTICAL, false));
        mRecyclerViewShortcutMenu.setAdapter(mMainPageMenuAdapter);

        mMainPageMenuAdapter.addList(mList);
        // A full redraw is requested after the list is added.
        mMainPageMenuAdapter.notifyDataSetChanged();


    }

    public static MainPageMenuFragment newInstance(ArrayList<IndexFunctionListSquaredResult> mList) {
        MainPageMenuFragment myFragment = new MainPageMenuFragment();
        Bundle args = new Bundle();
        // The bundle holds the list as Serializable, so its entries must be serializable when the
        // fragment's state is saved.
        args.putSerializable("mList", mList);
        myFragment.setArguments(args);
        return myFragment;
    }


    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_mainpage_menu;
    }

    @Override
    protected boolean isUserVisibleHint() {
        return true;
    }

}
