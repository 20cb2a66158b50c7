/*
 * Supplies the thread's forum to an Rx emitter from the first source that has it. It tries the
 * forum held in the thread parameters, then the forum cache keyed by forum id, and finally a
 * network fetch. The first two paths emit the forum and complete at once.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.action.ForumLoader2;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.cache.ForumCacheHelper;

import rx.Emitter;
import rx.functions.Action1;

 final class ForumLoginOnSubscribe implements Action1 {
	final ThreadFragment2 fragment;

	ForumLoginOnSubscribe(ThreadFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void call(Object value) {
		final Emitter emitter = (Emitter)value;
		TapatalkForum forum = fragment.threadParams.tapatalkForum;
		if ( forum == null ) {
			new ForumCacheHelper();
			BaseActivity activity = fragment.activity;
			TapatalkForum cachedForum = ForumCache.getForum(fragment.threadParams.forumId);
			if ( cachedForum == null ) {
				ForumLoader2 action = new ForumLoader2(fragment.activity);
				// Returning here leaves emitting to the fetch callback, which is given both this
				// object and the emitter.
				action.fetchForums(String.valueOf(fragment.threadParams.forumId), new ForumInfoLoadedCallback(this, emitter));
				return;
			}

			emitter.onNext(cachedForum);
			emitter.onCompleted();
			return;
		}

		emitter.onNext(forum);
		emitter.onCompleted();
	}
}
