package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Pager of order, check-code and banner pages; same paging as MainPageMenuPagerAdapter.
 */
public class MainPageOrderPagerAdapter extends MainPageMenuPagerAdapter {

    public MainPageOrderPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm, fragments);
    }
}
