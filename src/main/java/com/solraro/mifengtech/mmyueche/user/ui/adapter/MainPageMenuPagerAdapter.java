package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pages are the given fragments in order. Setting a new adapter with new fragments replaces the
 * old pages, since page state is not kept by position tag.
 */
public class MainPageMenuPagerAdapter extends FragmentStatePagerAdapter {

    private Fragment[] mFragments;

    public MainPageMenuPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.length;
    }
}
