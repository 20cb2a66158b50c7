package com.syledor.tapatalkpro.forum.thread;

import android.view.GestureDetector;
import android.view.MotionEvent;

 final class ThreadFragment2$11 extends GestureDetector.SimpleOnGestureListener {
	final ThreadFragment2 fragment;

	ThreadFragment2$11(ThreadFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		Float boxedDistanceY = Float.valueOf(distanceY);
		// A negative distanceY means the finger moved down. This triggers only at the first item,
		// with no earlier load pending, and not on page 0.
		if (boxedDistanceY < (float)0 && !fragment.isLoadingPrev && fragment.layoutManager.findFirstVisibleItemPosition() == 0) {
			if (fragment.currentPage != 0) {
				fragment.adapter.hideFooter();
				ThreadFragment2.loadPreviousPage(fragment);
			}
		}

		// Never consumes the scroll itself.
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
