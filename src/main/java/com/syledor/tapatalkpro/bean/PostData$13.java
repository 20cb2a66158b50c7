package com.syledor.tapatalkpro.bean;

import com.syledor.tapatalkpro.action.follow.FollowCallback;

/**
 * After a follow, marks the author followed and redraws postData's own adapter.
 */
final class PostData$13 implements FollowCallback {
    final PostData postData;
    final ProfilesCheckFollowBean followBean;

    PostData$13(PostData postData, ProfilesCheckFollowBean followBean) {
        this.postData = postData;
        this.followBean = followBean;
    }

    @Override
    public final void onFollowed() {
        followBean.setIs_following(true);
        this.postData.mAdapter.notifyDataSetChanged();
    }
}
