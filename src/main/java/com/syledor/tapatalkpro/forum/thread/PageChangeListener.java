/*
 * Thread listener callback that receives a page number through onPageChanged.
 */
package com.syledor.tapatalkpro.forum.thread;

public interface PageChangeListener extends ThreadListener {
    void onPageChanged(int pageNum);
}
