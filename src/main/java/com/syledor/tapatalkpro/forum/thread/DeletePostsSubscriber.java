package com.syledor.tapatalkpro.forum.thread;

import rx.Subscriber;

final class ThreadFragment2$22 extends Subscriber {
	final ThreadFragment2 fragment;
	ThreadFragment2$22(ThreadFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCompleted() {}

	@Override
	public final void onError(Throwable e) {}

	@Override
	public final void onNext(Object page) {}
}
