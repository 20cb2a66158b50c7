/*
 * Turns a flat adapter position from a card click into group and child indices through the
 * fragment. It calls the fragment's onItemClick only when both indices fall inside the adapter's
 * current groups. A negative index, such as the -1 passed through for NO_POSITION, fails the check
 * and the click is dropped.
 */
package com.syledor.tapatalkpro.directory.search;

import android.view.View;

import com.syledor.tapatalkpro.util.ItemClickListener;

final class SelectionListener implements ItemClickListener {

    final BaseSearchFragment fragment;

    SelectionListener(BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int flat) {
        int groupPosition = fragment.getGroupPosition(flat);
        int childPosition = fragment.getChildPosition(flat);
        // Example: with 3 groups where group 1 holds 2 children, positions decoding to (1,0) or
        // (1,1) pass, while (1,-1) and (3,0) do not.
        if (groupPosition >= 0 &&
                groupPosition <= fragment.adapter.getGroupCount() - 1 &&
                (childPosition >= 0 &&
                        childPosition <= fragment.adapter.getChildCount(groupPosition) - 1)) {
            fragment.onItemClick(view, groupPosition, childPosition);
        }
    }

}
