/*
 * Takes a post URL from an Rx stream and hands it to LinkHandler together with the fragment's
 * activity, forum status and topic, and the post. Completion and errors are ignored, so a failed
 * lookup ends silently.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.link.LinkHandler;
import com.syledor.tapatalkpro.util.StringUtils;

import rx.Subscriber;

final class SharePostSubscriber extends Subscriber {
	final ThreadFragment2 fragment;
	final PostData post;

	SharePostSubscriber(ThreadFragment2 fragment, PostData post) {
		this.fragment = fragment;
		this.post = post;
	}

	@Override
	public final void onCompleted() {}

	@Override
	public final void onError(Throwable e) {}

	@Override
	public final void onNext(Object value) {
		// The emitted value has to be a String, or this cast throws ClassCastException.
		String postUrl = (String)value;
		BaseActivity context = this.fragment.activity;
		ForumStatus fs = this.fragment.forumStatus;
		Topic topic = this.fragment.topic;
		this.post.getPostId();
		StringUtils.trackEvent();
		LinkHandler.handleLink(context, fs, postUrl, topic, this.post);
	}
}
