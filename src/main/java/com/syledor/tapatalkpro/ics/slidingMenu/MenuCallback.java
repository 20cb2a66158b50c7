/*
 * Callback pair notified when the menu opens and when it closes.
 */
package com.syledor.tapatalkpro.ics.slidingMenu;

public interface MenuCallback {
    void onMenuOpen();
    void onMenuClose();
}
