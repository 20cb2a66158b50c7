/*
 * Orders interest tags by display text, ignoring case; both arguments are cast without checks.
 */
package com.syledor.tapatalkpro.util;

import com.syledor.tapatalkpro.bean.InterestTag;

import java.util.Comparator;

final class InterestTagNameComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ((InterestTag) a).getTagDisplay().compareToIgnoreCase(((InterestTag) b).getTagDisplay());
    }
}
