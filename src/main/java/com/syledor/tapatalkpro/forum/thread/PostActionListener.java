/*
 * Callbacks for refresh and load start, plus select, like and quote events that each take an int.
 */
package com.syledor.tapatalkpro.forum.thread;

public interface PostActionListener extends ThreadListener {
    void onRefresh();
    void onLoadStart();
    void onPostSelected(int viewId);
    void onPostLiked(int viewId);
    void onPostQuoted(int viewId);
}
