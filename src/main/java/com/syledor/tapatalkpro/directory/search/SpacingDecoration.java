/*
 * Adds vertical gaps between search cards based on the view type that adapter.getGroupItemViewType
 * gives for each row's group. Types 0, 3 and 4 get a bottom gap after their last child, and type 2
 * gets a top gap before each child except the first. Other types get no gap from the switch, and
 * the very first row always gets a top gap. The adapter and activity are read through the
 * fragment, so this only runs correctly after onActivityCreated.
 */
package com.syledor.tapatalkpro.directory.search;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tapatalk.outlawstarnexus.R;

final class SpacingDecoration extends RecyclerView.ItemDecoration{

    final BaseSearchFragment fragment;

    SpacingDecoration(BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int flat = parent.getChildAdapterPosition(view);
        int groupPosition = fragment.getGroupPosition(flat);
        int childPosition = fragment.getChildPosition(flat);
        int type = fragment.adapter.getGroupItemViewType(groupPosition);
        switch (type) {
            case 0: {
                // Example: a group with 3 items gives child 2 a bottom gap. If the group is empty,
                // size - 1 is -1, so without the size check a row whose child index is -1 would
                // get the gap.
                if (childPosition == fragment.adapter.getGroups()
                        .get(groupPosition).getItems().size() - 1 &&
                        fragment.adapter.getGroups().get(groupPosition).getItems().size() > 0) {
                    outRect.bottom = fragment.activity.getResources()
                            .getDimensionPixelOffset(R.dimen.tk_search_spacing_between_cards);
                }
                break;
            }
            case 2: {
                // Child 0 gets no top gap, so the gaps fall only between consecutive cards of a
                // type-2 group.
                if (childPosition > 0) {
                    outRect.top = fragment.activity.getResources()
                            .getDimensionPixelOffset(R.dimen.tk_search_spacing_between_cards);
                }
                break;
            }
            case 3:
            case 4: {
                if (childPosition == fragment.adapter.getGroups()
                        .get(groupPosition).getItems().size() - 1
                        && fragment.adapter.getGroups()
                        .get(groupPosition).getItems().size() > 0) {
                    outRect.bottom = fragment.activity.getResources()
                            .getDimensionPixelOffset(R.dimen.tk_search_spacing_between_cards);
                }
                break;
            }
        }
        // This runs after the switch, so the first row's top offset replaces any top value set
        // above.
        if (flat == 0) {
            outRect.top = fragment.activity.getResources()
                    .getDimensionPixelOffset(R.dimen.tk_search_spacing_between_cards);
        }
    }

}
