/*
 * Wraps showing the fragment's progress dialog in a Runnable so it can be scheduled.
 */
package com.syledor.tapatalkpro.forum.thread;

final class ShowProgressRunnable implements Runnable {
	final ThreadFragment2 fragment;
	ShowProgressRunnable(ThreadFragment2 fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void run() {
		fragment.progressDialog.show();
	}
}
