package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.view.swipyrefreshlayout.SwipyRefreshLayoutDirection;
import com.syledor.tapatalkpro.view.swipyrefreshlayout.SwipyRefreshListener;

final class ThreadFragment2$1 implements SwipyRefreshListener {
	final ThreadFragment2 fragment;
	ThreadFragment2$1(ThreadFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh(SwipyRefreshLayoutDirection direction) {
		if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
			this.fragment.refreshLayout.setDistanceToTriggerSync(120);
			// Only one next-page load runs at a time. A repeated swipe just stops the spinner.
			if (fragment.isLoadingNext) {
				fragment.refreshLayout.setRefreshing(false);
				return;
			}

			// Loads only when the last item is visible. For example, 10 children at first position
			// 40 of 50 items gives 50, which is not below 50, so it loads.
			if (fragment.layoutManager.getChildCount() + fragment.layoutManager.findFirstVisibleItemPosition() < fragment.layoutManager.getItemCount()) {
				return;
			} else {
				fragment.isLoadingNext = true;
				ThreadFragment2.loadPosts(fragment, fragment.lastPage + 1, fragment.lastPage + 10, false, false, true, false);
				return;
			}
		} else {
			this.fragment.refreshLayout.setDistanceToTriggerSync(-1);
			if (fragment.isLoadingPrev) {
				fragment.refreshLayout.setRefreshing(false);
				return;
			} else {
				fragment.isLoadingPrev = true;
				// A top swipe always restarts at page 1, positions 0 to 10.
				fragment.pageRequest.pageNumber = 1;
				fragment.pageRequest.startPosition = 0;
				fragment.pageRequest.endPosition = 10;
				ThreadFragment2.loadPage(fragment, 0, true, false, false);
				return;
			}
		}
	}
}
