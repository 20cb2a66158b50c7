/*
 * Orders subforums by name, ignoring case; both arguments are cast without checks.
 */
package com.syledor.tapatalkpro.util;

import com.syledor.tapatalkpro.bean.Subforum;

import java.util.Comparator;

final class SubforumNameComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ((Subforum) a).getName().compareToIgnoreCase(((Subforum) b).getName());
    }
}
