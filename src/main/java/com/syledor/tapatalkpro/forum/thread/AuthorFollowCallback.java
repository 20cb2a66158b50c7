/*
 * Reacts to a completed follow of a post's author. It sets the follow flag on that author's bean
 * in the thread adapter's per-author map, then redraws the list.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.action.follow.FollowCallback;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.bean.ProfilesCheckFollowBean;

 final class AuthorFollowCallback implements FollowCallback {
	final ThreadFragment2 fragment;
	final PostData post;

	/**
	 * The fragment supplies the adapter that owns the follow beans, and the post's author id is
	 * the key into that map.
	 */
	AuthorFollowCallback(ThreadFragment2 fragment, PostData post) {
		this.fragment = fragment;
		this.post = post;
	}

	@Override
	public final void onFollowed() {
		// Updates only the author's cached follow state. Without a bean nothing is marked or
		// redrawn.
		ProfilesCheckFollowBean followBean = (ProfilesCheckFollowBean)this.fragment.adapter.getFollowBeans().get(this.post.getAuthorId());
		if ( followBean != null ) {
			followBean.setIs_following(true);
			this.fragment.adapter.notifyDataSetChanged();
		}

	}
}
