package com.syledor.tapatalkpro.bean;

import com.syledor.tapatalkpro.action.follow.FollowCallback;

/**
 * Looks up the author's follow bean by author id. If none is found, nothing is updated or redrawn.
 */
final class PostData$6 implements FollowCallback {
    final PostData postData;

    PostData$6(PostData postData) {
        this.postData = postData;
    }

    @Override
    public final void onFollowed() {
        ProfilesCheckFollowBean followBean = (ProfilesCheckFollowBean) this.postData.mAdapter.getFollowBeanMap().get(this.postData.getAuthorId());
        if (followBean != null) {
            followBean.setIs_following(true);
            this.postData.mAdapter.notifyDataSetChanged();
        }
    }
}
