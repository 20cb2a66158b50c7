/*
 * Copies the cached forums into a new list and sorts that list by list order, highest first, so
 * the caller can reorder it without changing the cached list.
 */
package com.syledor.tapatalkpro.data;

import android.content.Context;

import com.syledor.tapatalkpro.bean.OrderedItem;
import com.syledor.tapatalkpro.cache.ForumCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The user's ordered items: the forums the app keeps, highest list order first. */
public final class OrderedItemStore {
    private OrderedItemStore() {
    }

    public static List<OrderedItem> loadItems(Context context) {
        List<OrderedItem> items = new ArrayList<OrderedItem>(ForumCache.getForums(context));
        Collections.sort(items, new Comparator<OrderedItem>() {
            @Override
            public int compare(OrderedItem a, OrderedItem b) {
                // Subtracting a from b puts the larger order first: for orders 3 and 7 the result
                // is 4, so 7 comes before 3.
                return b.getListOrder() - a.getListOrder();
            }
        });
        return items;
    }
}
