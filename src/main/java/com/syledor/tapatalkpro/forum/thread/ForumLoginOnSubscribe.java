package com.syledor.tapatalkpro.forum.thread;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.action.ForumInfoAction;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.cache.ForumCacheHelper;

import rx.Emitter;
import rx.functions.Action1;

 final class ThreadFragment2$2 implements Action1 {
	final ThreadFragment2 fragment;

	ThreadFragment2$2(ThreadFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void call(Object obj) {
		final Emitter emitter = (Emitter)obj;
		// Resolves the forum in order: the request's own forum, then the cache by id, then a
		// network fetch.
		TapatalkForum forum = fragment.pageRequest.forum;
		if ( forum == null ) {
			new ForumCacheHelper();
			BaseActivity activity = fragment.baseActivity;
			TapatalkForum cachedForum = ForumCache.getForum(fragment.pageRequest.forumId);
			if ( cachedForum == null ) {
				ForumInfoAction action = new ForumInfoAction(fragment.baseActivity);
				// The result arrives later through the callback, which emits on this emitter.
				action.fetchForumInfo(String.valueOf(fragment.pageRequest.forumId), new ThreadFragment2$2$1(this, emitter));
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
