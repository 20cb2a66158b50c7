/*
 * Handles swipe-to-refresh at both ends of the thread. A bottom swipe loads the posts after
 * pageEnd. Any other direction reloads from page 0. Each side sets its own loading flag and
 * ignores repeat swipes while that flag is set.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.view.swipyrefreshlayout.SwipyRefreshLayoutDirection;
import com.syledor.tapatalkpro.view.swipyrefreshlayout.SwipyRefreshListener;

final class ThreadRefreshListener implements SwipyRefreshListener {
	final ThreadFragment2 fragment;
	ThreadRefreshListener(ThreadFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh(SwipyRefreshLayoutDirection direction) {
		if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
			this.fragment.swipeRefreshLayout.setDistanceToTriggerSync(120);
			if (fragment.isLoadingNext) {
				fragment.swipeRefreshLayout.setRefreshing(false);
				return;
			}

			// If visible children plus the first visible position is less than the item count,
			// items remain below. For example, 5 + 10 < 20, so nothing loads.
			if (fragment.layoutManager.getChildCount() + fragment.layoutManager.findFirstVisibleItemPosition() < fragment.layoutManager.getItemCount()) {
				return;
			} else {
				fragment.isLoadingNext = true;
				// Requests posts pageEnd+1 through pageEnd+10; for example, a pageEnd of 20 gives
				// 21 to 30.
				fragment.reloadPostsInRange(fragment.pageEnd + 1, fragment.pageEnd + 10, false, false, true, false);
				return;
			}
		} else {
			this.fragment.swipeRefreshLayout.setDistanceToTriggerSync(-1);
			if (fragment.isLoadingPrevious) {
				fragment.swipeRefreshLayout.setRefreshing(false);
				return;
			} else {
				fragment.isLoadingPrevious = true;
				fragment.threadParams.pageIndex = 0;
				fragment.threadParams.pageSize = 10;
				fragment.threadParams.loadMode = 1;
				fragment.reloadFromPage(0, true, false, false);
				return;
			}
		}
	}
}
