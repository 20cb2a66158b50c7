package com.syledor.tapatalkpro.util.tk;

/**
 * Asked for the next page when a list is scrolled to its end.
 */
public interface ActionListener {
    void onLoadMore();
}
