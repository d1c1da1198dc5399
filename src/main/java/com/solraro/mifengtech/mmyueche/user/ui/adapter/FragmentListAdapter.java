/*
 * Supplies a ViewPager with a fixed set of fragments and their tab titles from two parallel
 * collections held by reference.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private CharSequence[] mTitles;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> lists,
                               CharSequence[] titles) {
        super(fm);
        mFragments = lists;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read at the same position as fragments, so titles must have at least as many
        // entries as the fragment list.
        return mTitles[position];
    }
}
