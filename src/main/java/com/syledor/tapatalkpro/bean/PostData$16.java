package com.syledor.tapatalkpro.bean;

import com.syledor.tapatalkpro.action.follow.FollowCallback;

/**
 * After a follow, marks the author followed and redraws postData's own adapter.
 */
final class PostData$16 implements FollowCallback {
    final PostData postData;
    final ProfilesCheckFollowBean followBean;

    PostData$16(PostData postData, ProfilesCheckFollowBean followBean) {
        this.postData = postData;
        this.followBean = followBean;
    }

    @Override
    public final void onFollowed() {
        followBean.setIs_following(true);
        this.postData.mAdapter.notifyDataSetChanged();
    }
}
