/*
 * Thread listener callback that receives a page number to refresh.
 */
package com.syledor.tapatalkpro.forum.thread;

public interface ThreadPageListener extends ThreadListener {
    void onPageRefresh(int pageNum);
}
