package com.syledor.tapatalkpro.forum.thread;

final class ThreadFragment2$26 implements Runnable {
	final ThreadFragment2 fragment;
	ThreadFragment2$26(ThreadFragment2 fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void run() {
		// Shows the progress dialog when this runnable is run.
		fragment.progressDialog.show();
	}
}
