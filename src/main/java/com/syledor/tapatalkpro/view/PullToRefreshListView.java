/*
 * Adds pull-to-refresh to a list: a header row with a progress area is added at the top, and
 * dragging down from the top and releasing starts a refresh. onScroll moves headerState to
 * READY_STATE while a finger scroll is at the top, onTouchEvent stretches the header's top padding
 * while dragging and on release either calls startRefresh or resetHeader, and startRefresh
 * notifies the RefreshListener and posts a RefreshTimeoutTask 30 seconds later. The list registers
 * itself as its own scroll listener and forwards every scroll callback to the listener given to
 * setOnScrollListener.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.syledor.tapatalkpro.ui.NestedMyListView;
import com.tapatalk.outlawstarnexus.R;

public class PullToRefreshListView extends NestedMyListView implements
		AbsListView.OnScrollListener {

	private RelativeLayout headerView;
	private LinearLayout progressView;
	private RefreshListener refreshListener;

	/**
	 * Holds one of the four state constants below and starts at IDLE_STATE; while it is
	 * LOADING_STATE the scroll and touch handlers leave it alone.
	 */
	int headerState;

	private final static int IDLE_STATE = 1;
	private final static int PULL_STATE = 2;
	private final static int READY_STATE = 3;
	private final static int LOADING_STATE = 4;

	/**
	 * Measured once in the constructor; onScroll and onTouchEvent use it as the threshold for how
	 * far the header has been pulled into view.
	 */
	private int headerHeight;

	/**
	 * The header's top padding as inflated; applyHeaderPadding restores it after a drag has
	 * changed it.
	 */
	private int headerPaddingTop;

	private int touchStartY;

	private LayoutInflater inflater;

	private OnScrollListener scrollListener;

	private int scrollState;

	/**
	 * Set when a fling reaches the top and cleared by an idle scroll state or by any touch event.
	 */
	private boolean pendingRefresh;

	public PullToRefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = (RelativeLayout) inflater.inflate(
				R.layout.pull_to_refresh_header, this, false);
		progressView = (LinearLayout) headerView
				.findViewById(R.id.pull_to_refresh_progress);
		progressView.setMinimumHeight(50);
		headerView.setOnClickListener(new HeaderClickListener(this));
		headerPaddingTop = headerView.getPaddingTop();
		headerState = IDLE_STATE;
		addHeaderView(headerView);
		// Must call super: the override of setOnScrollListener below only stores the caller's
		// listener, so calling it would never register this view.
		super.setOnScrollListener(this);

		// Measure the header up front so its height is known before layout
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// The list has no size yet in the constructor, so the width spec is derived from a zero
		// parent spec with no padding.
		int headerWidth = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;
		int headerHeightSpec;
		// A fixed positive height is measured exactly; MATCH_PARENT or WRAP_CONTENT (negative
		// values) let the header take its natural height.
		if (lpHeight > 0) {
			headerHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			headerHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);

		}

		headerView.measure(headerWidth, headerHeightSpec);
		headerHeight = headerView.getMeasuredHeight();

	}

	private void applyHeaderPadding() {
		headerView.setPadding(headerView.getPaddingLeft(), headerPaddingTop,
				headerView.getPaddingRight(), headerView.getPaddingBottom());
	}

	/**
	 * Does nothing when already idle; otherwise restores the original padding and hides the
	 * progress area.
	 */
	final void resetHeader() {
		if (headerState != IDLE_STATE) {
			headerState = IDLE_STATE;
			applyHeaderPadding();
			progressView.setVisibility(View.GONE);
		}
	}

	/**
	 * Each call notifies the listener and posts a new timeout task; new Handler() binds to the
	 * calling thread's Looper, so this must run on a thread that has one.
	 */
	public final void startRefresh() {
		applyHeaderPadding();
		progressView.setVisibility(View.VISIBLE);
		headerState = LOADING_STATE;
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}

		Handler handler = new Handler();
		RefreshTimeoutTask timeout = new RefreshTimeoutTask(this);
		handler.postDelayed(timeout, 30000);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int numVisibleItems, int totalItemCount) {

		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				&& headerState != LOADING_STATE) {

			// Needs the first row visible and more than 8 items. As no code here assigns
			// PULL_STATE, the second alternative holds whenever the header bottom is below
			// headerHeight + 20 (for example 80 px when headerHeight is 60), so such a scroll
			// always ends in READY_STATE.
			if (firstVisibleItem == 0 && this.getCount()>8&&((headerView.getBottom() >= headerHeight + 20 || headerView
					.getTop() >= 0) && headerState != READY_STATE ||

					(headerView.getBottom() < headerHeight + 20 && headerState != PULL_STATE))) {

				headerState = READY_STATE;
			}

		} else if (scrollState == OnScrollListener.SCROLL_STATE_FLING
				&& firstVisibleItem == 0 && headerState != LOADING_STATE) {

			// A fling that reaches the top never starts a refresh; it only returns the header to
			// idle.
			resetHeader();
			pendingRefresh = true;

		}

		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, numVisibleItems,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		this.scrollState = scrollState;

		if (this.scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			pendingRefresh = false;
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		final int y = (int) event.getY();
		pendingRefresh = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = y;
			break;
		case MotionEvent.ACTION_UP:

			// Turns back on the scroll bar that the move handler may have hidden while dragging.
			if (!isVerticalScrollBarEnabled()) {
				setVerticalScrollBarEnabled(true);
			}

			if (getFirstVisiblePosition() == 0 && headerState != LOADING_STATE) {

				// Refreshes only when the drag had reached READY_STATE and the header is fully
				// shown; any other release with the header partly hidden or at the top returns it
				// to idle.
				if ((headerView.getBottom() >= headerHeight || headerView
						.getTop() >= 0)
						&& headerState == READY_STATE) {

					headerState = LOADING_STATE;

					startRefresh();
				} else if (headerView.getBottom() < headerHeight
						|| headerView.getTop() <= 0) {

					resetHeader();
				}
			}

			break;
		case MotionEvent.ACTION_MOVE:

			int historySize = event.getHistorySize();
			// Only the batched historical samples are read, not the event's current position.
			for (int i = 0; i < historySize; i++) {

				if (headerState == READY_STATE) {

					if (isVerticalFadingEdgeEnabled()) {
						setVerticalScrollBarEnabled(false);
					}
					int historicalY = (int) event.getHistoricalY(i);

					// Example: touchStartY 100, historicalY 270, headerHeight 60 gives (270 - 100
					// - 60) / 1.7 = 64.7, cast to 64 px; a short drag to 130 gives -17, keeping
					// the header partly above the top.
					int topPadding = (int) ((historicalY - touchStartY - headerHeight) / 1.7);

					headerView.setPadding(headerView.getPaddingLeft(),
							topPadding, headerView.getPaddingRight(),
							headerView.getPaddingBottom());
				}
			}
			break;
		}

		// Always passes the event on, so the list still scrolls during a pull.
		return super.onTouchEvent(event);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	public void setLastUpdated(CharSequence lastUpdated) {

	}

	public void setOnRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * Only stores the listener; the list stays registered as its own scroll listener and forwards
	 * to this one.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

}
