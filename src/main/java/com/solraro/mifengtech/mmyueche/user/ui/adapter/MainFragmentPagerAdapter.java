/*
 * Serves a fixed array of fragments, and matching titles, to a pager by position. Both arrays are
 * supplied once in the constructor and read by index.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] mFragments;
    private CharSequence[] mTitles;

    public MainFragmentPagerAdapter(FragmentManager fm,Fragment[] fragments, CharSequence[] titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        // getPageTitle indexes the titles with the same positions, so the titles must be at least
        // as long as the fragments.
        return mFragments != null ? mFragments.length: 0;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
