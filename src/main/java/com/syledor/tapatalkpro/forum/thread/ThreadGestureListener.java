/*
 * Watches scroll gestures on the post list and loads the previous page when the user drags down at
 * the top.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.view.GestureDetector;
import android.view.MotionEvent;

 final class ThreadGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ThreadFragment2 fragment;

	ThreadGestureListener(ThreadFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		Float boxedDistanceY = Float.valueOf(distanceY);
		// A negative distanceY is a downward drag. It counts only when item 0 is first visible and
		// no previous-page load is running. A pageStart of 0 means there is no earlier page.
		if (boxedDistanceY < (float)0 && !fragment.isLoadingPrevious && fragment.layoutManager.findFirstVisibleItemPosition() == 0) {
			if (fragment.pageStart != 0) {
				fragment.adapter.removeLoadingFooter();
				fragment.loadPreviousPage();
			}
		}

		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
