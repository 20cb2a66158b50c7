package com.syledor.tapatalkpro.bean;

import com.syledor.tapatalkpro.forum.thread.ThreadAdapter;

/**
 * Redraws the rows of the adapter passed in, for posting as a Runnable.
 */
final class PostDataAdapterRunnable implements Runnable {
    private PostData mPostData;
    private ThreadAdapter adapter;
    PostDataAdapterRunnable(PostData postData, ThreadAdapter adapter) {
        mPostData = postData;
        this.adapter = adapter;
    }
    @Override
    public final void run() {
        adapter.notifyDataSetChanged();
    }
}
