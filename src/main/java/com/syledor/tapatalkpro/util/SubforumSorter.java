/*
 * Sorts lists in place with this package's comparators: subforums and interest tags by name, and
 * ordered items by ForumSortComparator under a given key.
 */
package com.syledor.tapatalkpro.util;

import com.syledor.tapatalkpro.bean.InterestTag;
import com.syledor.tapatalkpro.bean.OrderedItem;
import com.syledor.tapatalkpro.bean.Subforum;

import java.util.ArrayList;
import java.util.Collections;

public final class SubforumSorter {

    public static void sortSubforums(ArrayList<Subforum> subforums) {
        if (subforums == null) {
            return;
        }
        Collections.sort(subforums, new SubforumNameComparator());
    }

    // region sort interest tags
    public static void sortInterestTags(ArrayList<InterestTag> matchedTags) {
        // Unlike the other two methods, this one does not check for a null list.
        Collections.sort(matchedTags, new InterestTagNameComparator());
    }
    // endregion

    public static void sortForums(ArrayList<? extends OrderedItem> forums,
                                  final String orderKey) {

        if (forums == null) {
            return;
        }

        // Elements that are not TapatalkForum compare as equal, and because Collections.sort is
        // stable they keep their input order.
        Collections.sort(forums, new ForumSortComparator(orderKey));
    }

}
