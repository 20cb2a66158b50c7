/*
 * Passes every touch event on the view to a gesture detector and returns false. The view therefore
 * still handles the touch itself, while the detector only observes.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

 final class RecyclerTouchListener implements View.OnTouchListener {
	final ThreadFragment2 fragment;
	final GestureDetector detector;

	RecyclerTouchListener(ThreadFragment2 fragment, GestureDetector detector) {
		this.fragment = fragment;
		this.detector = detector;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		this.detector.onTouchEvent(event);
		return false;
	}
}
