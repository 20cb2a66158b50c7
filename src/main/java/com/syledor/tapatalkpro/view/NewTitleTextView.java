/*
 * Topic title text view whose strike-through and bold state are both set from a topic's deleted
 * and unread flags in one call.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * Topic title: struck through when the topic is deleted, bold while it has unread posts.
 */
public class NewTitleTextView extends TtfTypeTextView {
    public NewTitleTextView(Context context) {
        super(context);
    }

    public NewTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewTitleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTitleStyle(boolean deleted, boolean newPost) {
        // Only the strike-through bit is switched, so other paint flags stay as they were.
        int flags = getPaintFlags();
        setPaintFlags(deleted ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG);
        // Each call sets the default typeface, so any face set on this view earlier is replaced.
        setTypeface(Typeface.DEFAULT, newPost ? Typeface.BOLD : Typeface.NORMAL);
    }
}
