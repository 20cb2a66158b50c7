/*
 * A vertical letter index strip: onDraw spaces the chars in letters evenly down the view, and
 * onTouchEvent maps the touch y to a letter, shows it in the attached TextView and scrolls the
 * attached ListView to that section through its SectionIndexer. setListView and setTextView must
 * both be called before the first touch on a non-empty strip, since onTouchEvent uses both without
 * null checks.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

public class SideBar extends View {
	private char[] letters = new char[] {};
	private ListView listView;
	private TextView textView;

	private SectionIndexer sectionIndexer = null;
	/**
	 * Touch mapping uses a fixed 29 px per letter while drawing divides the real height, so the
	 * two line up only when the height is 29 times the letter count, e.g. 754 px for 26 letters.
	 */
	private final int itemHeight = 29;
	private int textColor = 0xff858c94;

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundColor(0x44ffffff);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(textColor);
		paint.setTextSize(20);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		// Half the width: the x position for centered text.
		float widgetHeight = getMeasuredWidth() / 2;

		if (letters.length > 0) {
			// Integer division before widening: a height of 500 with 26 letters gives 19.
			float singleHeight = getMeasuredHeight() / letters.length;
			for (int i = 0; i < letters.length; i++) {
				canvas.drawText(String.valueOf(letters[i]), widgetHeight,
						singleHeight * (i + 1) - singleHeight / 2, paint);
			}
		}
		// Invalidating inside onDraw schedules another draw, so the strip redraws continuously.
		invalidate();
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (letters.length == 0) {
			return true;
		}
		// Example: y = 100 gives index 3; values past either end are clamped to the first or last
		// letter.
		int index = (int) event.getY() / itemHeight;
		
		if (index >= letters.length) {
			index = letters.length - 1;
		} else if (index < 0) {
			index = 0;
		}
		
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(String.valueOf(letters[index]));
			textView.setTextSize(50);
			
			// Resolved on first touch, unwrapping a HeaderViewListAdapter; the adapter must
			// implement SectionIndexer or the cast throws.
			if (sectionIndexer == null) {
				if (listView.getAdapter() instanceof HeaderViewListAdapter) {
					sectionIndexer = (SectionIndexer) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
				} else {
					sectionIndexer = (SectionIndexer) listView.getAdapter();
				}
			}
			// The letter itself, widened to int, is passed as the section, so the indexer must
			// accept character codes.
			int position = sectionIndexer.getPositionForSection(letters[index]);
			
			// With no matching position the letter is still shown but the list stays put.
			if (position == -1) {
				return true;
			}
			listView.setSelection(position);
		} else {
			// Any action other than down or move, such as up, hides the letter.
			textView.setVisibility(View.INVISIBLE);
		}
		return true;
	}


	public void setListView(ListView listView) {
		this.listView = listView;
		// onTouchEvent finds the new list's indexer, unwrapping a header or footer adapter
		sectionIndexer = null;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}
}
