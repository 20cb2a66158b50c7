package com.syledor.tapatalkpro.bean;

/**
 * Redraws the rows of the adapter held by the given PostData when run.
 */
final class PostDataRefreshRunnable implements Runnable {
    private PostData mPostData;
    PostDataRefreshRunnable(PostData postData) {
        mPostData = postData;
    }
    @Override
    public final void run() {
        mPostData.mAdapter.notifyDataSetChanged();
    }
}
