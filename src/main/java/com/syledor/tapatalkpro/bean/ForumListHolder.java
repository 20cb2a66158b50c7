/*
 * Pairs a list of ordered items with a map from integer keys to subforum lists. Both are stored by
 * reference and are null until set.
 */
package com.syledor.tapatalkpro.bean;

import java.util.HashMap;
import java.util.List;

public final class ForumListHolder {

    /**
     * The wildcard lets any list of an OrderedItem subtype be stored, but code reading it through
     * getItems cannot add to it.
     */
    private List<? extends OrderedItem> items;
    private HashMap<Integer,List<Subforum>> subforumMap;

    public List<? extends OrderedItem> getItems() {
        return items;
    }

    public void setItems(List<? extends OrderedItem> items) {
        this.items = items;
    }

    public HashMap<Integer, List<Subforum>> getSubforumMap() {
        return subforumMap;
    }

    public void setSubforumMap(HashMap<Integer, List<Subforum>> subforumMap) {
        this.subforumMap = subforumMap;
    }
}
