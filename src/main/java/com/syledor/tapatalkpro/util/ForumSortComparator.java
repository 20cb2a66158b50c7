/*
 * Orders forum objects by a sort key. "visited" puts higher visit counts first and "recent" puts
 * later last-visit timestamps first, with ties in either falling back to case-insensitive name
 * order, which is also the whole order for "name".
 */
package com.syledor.tapatalkpro.util;

import com.syledor.tapatalkpro.bean.TapatalkForum;

import java.util.Comparator;

final class ForumSortComparator implements Comparator {
    final String sortKey;

    ForumSortComparator(String sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public final int compare(Object a, Object b) {
        // If either argument is not a TapatalkForum, the pair compares as equal, as it does for
        // any unknown key.
        if (!(a instanceof TapatalkForum)) {
            return 0;
        }
        if (!(b instanceof TapatalkForum)) {
            return 0;
        }
        TapatalkForum forum = (TapatalkForum) a;
        TapatalkForum other = (TapatalkForum) b;
        switch (this.sortKey) {
            case "name":
                break;
            case "visited":
                int diff;
                // Subtracting in reverse gives descending order: a forum with 2 visits against one
                // with 5 gives diff 3 and returns 1, so the more-visited forum sorts first.
                diff = other.getVisitCounts() - forum.getVisitCounts();
                if (diff > 0) {
                    return 1;
                } else if (diff < 0) {
                    return -1;
                }
                break;
            case "recent":
                long diff2 = other.getLastVisitTimestamp() - forum.getLastVisitTimestamp();
                if (diff2 > 0) {
                    return 1;
                } else if (diff2 < 0) {
                    return -1;
                }
                break;
            default:
                return 0;
        }

        return forum.getName().compareToIgnoreCase(other.getName());
    }
}
