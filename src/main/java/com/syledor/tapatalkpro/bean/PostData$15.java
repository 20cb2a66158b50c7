package com.syledor.tapatalkpro.bean;

import com.syledor.tapatalkpro.action.follow.FollowCallback;
import com.syledor.tapatalkpro.forum.thread.ThreadAdapter;

/**
 * After a follow, marks the bean followed and redraws the adapter passed in here, not
 * postData.mAdapter.
 */
final class PostData$15 implements FollowCallback {
    final PostData postData;
    final ProfilesCheckFollowBean followBean;
    final ThreadAdapter adapter;

    PostData$15(PostData postData, ProfilesCheckFollowBean followBean, ThreadAdapter adapter) {
        this.postData = postData;
        this.followBean = followBean;
        this.adapter = adapter;
    }

    @Override
    public final void onFollowed() {
        followBean.setIs_following(true);
        adapter.notifyDataSetChanged();
    }
}
