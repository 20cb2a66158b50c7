package com.syledor.tapatalkpro.bean;

import com.syledor.tapatalkpro.action.callback.FollowCallback;
import com.syledor.tapatalkpro.forum.thread.ThreadAdapter;

final class PostDataFollowCallback implements FollowCallback {
    private ThreadAdapter adapter;
    private PostData mPostData;
    PostDataFollowCallback(PostData postData, ThreadAdapter adapter) {
        mPostData = postData;
        this.adapter = adapter;
    }

    @Override
    public final void onFollowed() {
        // Only an author already present in the adapter's follow map is marked and redrawn.
        // Unknown authors are left untouched.
        ProfilesCheckFollowBean bean = (ProfilesCheckFollowBean) adapter.getFollowBeans().get(mPostData.getAuthorId());
        if(bean != null) {
            bean.setIs_following(true);
            adapter.notifyDataSetChanged();
        }
    }
}
