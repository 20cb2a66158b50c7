package com.syledor.tapatalkpro.util;

import com.syledor.tapatalkpro.bean.InterestTag;

import java.util.Comparator;

/**
 * Case-insensitive order by display tag. Elements that are not InterestTag throw
 * ClassCastException.
 */
final class InterestTagNameComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ((InterestTag) obj).getTagDisplay().compareToIgnoreCase(((InterestTag) obj2).getTagDisplay());
    }
}
