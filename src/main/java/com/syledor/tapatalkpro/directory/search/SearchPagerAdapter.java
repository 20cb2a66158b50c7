/*
 * Supplies a ViewPager with pre-built search fragments and their tab titles from two parallel
 * lists, matched by index.
 */
package com.syledor.tapatalkpro.directory.search;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

final class SearchPagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseSearchFragment> fragments;
    private List<String>             titles;

    /**
     * Both lists are kept by reference, and titles must cover every fragment position.
     */
    SearchPagerAdapter(FragmentManager fm, List<BaseSearchFragment> fragmentList, List<String> titleList) {
        super(fm);
        fragments = fragmentList;
        titles = titleList;
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Returning null in place of the base class's state keeps no saved fragment states for the
     * pager to restore.
     */
    @Override
    public final Parcelable saveState() {
        return null;
    }
}
