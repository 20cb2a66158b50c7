/*
 * Draws a small white badge with a theme-coloured outline and a bold centred label in the upper
 * right of its bounds. The shape is a circle for labels of at most one character and a rounded
 * rectangle otherwise. The constructor builds three paints once. setText swaps the label and asks
 * for a redraw, and draw chooses the shape from the label length on each pass.
 */
package com.syledor.tapatalkpro.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.syledor.tapatalkpro.util.tk.DensityUtils;
import com.tapatalk.outlawstarnexus.R;

/**
 * Drawable that draws a short badge label.
 */
public final class BadgeDrawable extends Drawable {

	private float textSize;

	/**
	 * Reused by every draw to measure the label, so measuring allocates no new Rect.
	 */
	private Rect textBounds = new Rect();

	private Paint strokePaint;

	private Paint fillPaint;

	private Paint textPaint;

	private String text = "";

	private Context context;

	public BadgeDrawable(Context context) {
		this.context = context;
		textSize = context.getResources().getDimension(
				R.dimen.menu_badge_textsize);
		int color = StringUtils.getDefaultColor();
		color = ThemeColorUtils.getThemeColor(context);
		// The outline and the label share the theme colour, while the fill stays white.
		strokePaint = new Paint();
		strokePaint.setColor(color); // default
		strokePaint.setStrokeWidth(DensityUtils.dpToPx(context, 1.0f));
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);

		fillPaint = new Paint();
		fillPaint.setColor(Color.parseColor("#ffffff"));
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);

		textPaint = new Paint();
		textPaint.setColor(color);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		float width = bounds.right - bounds.left;
		float height = bounds.bottom - bounds.top;
		float dx;
		float dy;
		float textDx;
		float textDy;
		String textDraw;
		// Position the text.
		if (text.length() > 1) {
			// For labels of two or more characters, the rectangle's bottom-left corner sits at the
			// bounds' centre, and the rectangle extends 14.8 dp right and 12.5 dp up.
			dx = width / 2;
			dy = height / 2;
			// Draw the label rounded rectangle.
			RectF rectF = new RectF(dx,
					dy - DensityUtils.dpToPx(context, 12.5f), dx
							+ DensityUtils.dpToPx(context, 14.8f), dy);

			// Fill is drawn before stroke so the outline stays on top.
			canvas.drawRoundRect(rectF, DensityUtils.dpToPx(context, 3.0f),
					DensityUtils.dpToPx(context, 3.0f), fillPaint);
			canvas.drawRoundRect(rectF, DensityUtils.dpToPx(context, 3.0f),
					DensityUtils.dpToPx(context, 3.0f), strokePaint);

			textPaint.getTextBounds(text, 0, text.length(), textBounds);
			float textWidth = textBounds.bottom - textBounds.top;
			// 7.4 dp is half of 14.8 dp, so with centre alignment the label sits at the
			// rectangle's horizontal middle. Adding half the measured glyph height to its vertical
			// middle centres the label vertically.
			textDx = dx + DensityUtils.dpToPx(context, 7.4f);
			textDy = dy - DensityUtils.dpToPx(context, 6.25f) + textWidth / 2;
			textDraw = text;

		} else {
			// Draw the label circle.
			dx = (float) (width / 2
					+ DensityUtils.dpToPx(context, 6.25f)
					+ DensityUtils.dpToPx(context, 1.0f));
			dy = (float) (height / 2
					- DensityUtils.dpToPx(context, 6.25f)
					- DensityUtils
							.dpToPx(context, 1.0f));

			// The circle's centre sits 6.25 dp plus 1 dp right of and above the bounds' centre, so
			// the circle's nearest edges stay about 1 dp clear of both centre lines.
			canvas.drawCircle(dx, dy, DensityUtils.dpToPx(context, 6.25f),
					fillPaint);
			canvas.drawCircle(dx, dy,
					DensityUtils.dpToPx(context, 6.25f), strokePaint);
			// Draw the label text.
			textPaint.getTextBounds(text, 0, text.length(), textBounds);
			float textWidth = textBounds.bottom - textBounds.top;
			textDx = dx;
			textDy = dy + textWidth / 2;
			textDraw = text;
		}
		canvas.drawText(textDraw, textDx, textDy, textPaint);
	}

	@Override
	public void setAlpha(int alpha) {
		// Unsupported.
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// Unsupported.
	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

	/**
	 * Set label text.
	 * 
	 * @param labelText label text.
	 */
	public void setText(String labelText) {
		// Must not be null, because draw calls text.length(); an empty string draws a bare circle.
		this.text = labelText;
		invalidateSelf();
	}

}
