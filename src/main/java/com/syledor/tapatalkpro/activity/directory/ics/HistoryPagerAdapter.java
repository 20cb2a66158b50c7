/*
 * Turns MyHistoryActivity's fragments list into ViewPager tabs: each page and the page count come
 * straight from that list, and the titles come from a fixed array.
 */
package com.syledor.tapatalkpro.activity.directory.ics;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tapatalk.outlawstarnexus.R;

final class HistoryPagerAdapter extends FragmentPagerAdapter {
    final MyHistoryActivity activity;
    private String[] titles;

    public HistoryPagerAdapter(MyHistoryActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        // The titles are in the order history, photos, attachments. The fragments list must follow
        // that order and hold at most three entries, or getPageTitle reads past the array.
        titles = new String[]{activity.getString(R.string.my_history), activity.getString(R.string.my_photos), activity.getString(R.string.my_attachments)};
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) activity.fragments.get(position);
    }

    @Override
    public final int getCount() {
        return activity.fragments.size();
    }
    @Override
    public final CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
