/*
 * Callback for a tapped blog row, given its position and view type.
 */
package com.syledor.tapatalkpro.forum.home.blog;

public interface ItemActionListener {
    void onItemAction(int position, int actionType);
}
