package com.syledor.tapatalkpro.util;

import com.syledor.tapatalkpro.bean.TapatalkForum;

import java.util.Comparator;

final class ForumSortComparator implements Comparator {
    final String sortKey;

    ForumSortComparator(String sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Non-forum elements compare as equal, so they keep their relative order.
        if (!(obj instanceof TapatalkForum)) {
            return 0;
        }
        if (!(obj2 instanceof TapatalkForum)) {
            return 0;
        }
        TapatalkForum tapatalkForum = (TapatalkForum) obj;
        TapatalkForum forum2 = (TapatalkForum) obj2;
        switch (this.sortKey) {
            case "name":
                break;
            // Most visited first. Equal counts fall through to the name order below.
            case "visited":
                int diff;
                diff = forum2.getVisitCounts() - tapatalkForum.getVisitCounts();
                if (diff > 0) {
                    return 1;
                } else if (diff < 0) {
                    return -1;
                }
                break;
            // Most recently visited first, compared as long timestamps. Ties fall through to the
            // name order.
            case "recent":
                long diff2 = forum2.getLastVisitTimestamp() - tapatalkForum.getLastVisitTimestamp();
                if (diff2 > 0) {
                    return 1;
                } else if (diff2 < 0) {
                    return -1;
                }
                break;
            // Unknown keys skip the name tiebreak entirely.
            default:
                return 0;
        }

        return tapatalkForum.getName().compareToIgnoreCase(forum2.getName());
    }
}
