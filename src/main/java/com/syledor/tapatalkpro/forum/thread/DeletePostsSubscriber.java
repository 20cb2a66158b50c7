/*
 * An Rx subscriber whose three callbacks are empty, so completion, any error and every emitted
 * item are dropped without effect.
 */
package com.syledor.tapatalkpro.forum.thread;

import rx.Subscriber;

final class DeletePostsSubscriber extends Subscriber {
	final ThreadFragment2 fragment;
	DeletePostsSubscriber(ThreadFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCompleted() {}

	@Override
	public final void onError(Throwable e) {}

	@Override
	public final void onNext(Object page) {}
}
