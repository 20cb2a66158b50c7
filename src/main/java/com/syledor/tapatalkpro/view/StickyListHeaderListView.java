/*
 * A ListView that pins an extra view, given to setHeaderView, over its top-left corner. The view
 * is never added as a child: onMeasure measures it with the list's own specs, onLayout places it
 * at (0, 0), and dispatchDraw draws it after the rows so it covers them whatever the scroll
 * position.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.tapatalk.outlawstarnexus.R;

public class StickyListHeaderListView extends ListView {
	private View headerView;
	
	private int headerWidth = 0;
	private int headerHeight = 0;

	public StickyListHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerView != null) {
			// Drawn after the rows so it sits above them; invalidating it during the draw keeps it
			// redrawing.
			drawChild(canvas, headerView, getDrawingTime());
			headerView.invalidate();
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}
	
	/**
	 * The view must not be null, because its layout params are set before the null check.
	 */
	public void setHeaderView(View view) {
		headerView = view;
		headerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		if (headerView != null) {
			// A zero fading edge stops the list's top fade, drawn after dispatchDraw, from
			// covering the pinned header.
			setFadingEdgeLength(0);
		}
		// Light grey in the light theme, otherwise all_black; requestLayout makes the next measure
		// and layout passes size the new header.
		headerView.setBackgroundColor(ThemeSettings.isLightTheme(getContext()) ? Color
				.rgb(232, 232, 232) : getContext().getResources()
				.getColor(R.color.all_black));
		requestLayout();
	}
}
