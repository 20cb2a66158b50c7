/*
 * A BaseTextView that keeps paint flags in its own field: setPaintFlags stores the value and
 * getPaintFlags returns it, and the constructors also record the text colors.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

public class ShortContentView extends BaseTextView {
	private ColorStateList textColors;
	private int paintFlags;
	private Context context;

	public ShortContentView(Context context) {
		super(context);
		this.context = context;
		saveDefaultStyle();
	}

	public ShortContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		saveDefaultStyle();
	}

	public ShortContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		saveDefaultStyle();
	}

	/**
	 * getPaintFlags here resolves to the override below, so paintFlags keeps whatever value it
	 * already held rather than being read from the paint.
	 */
	private void saveDefaultStyle() {
		textColors = getTextColors();
		paintFlags = getPaintFlags();
	}

	@Override
	public int getPaintFlags() {
		return paintFlags;
	}

	/**
	 * Does not call super, so the paint used for drawing is not changed by this call.
	 */
	@Override
	public void setPaintFlags(int paintFlags) {
		this.paintFlags = paintFlags;
	}

}
