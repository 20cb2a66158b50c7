/*
 * Shows an InterestTag's display name as white text centred over the tile that TagView draws, and
 * keeps the tag so getInterestTag can hand it back.
 */
package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.InterestTag;

/**
 * Name of a category tag, written in white over the category's picture tile.
 */
public class CategoryTagView extends TagView {
    private final TextView textView;
    private InterestTag interestTag;

    public CategoryTagView(Context context) {
        this(context, null);
    }

    public CategoryTagView(Context context, AttributeSet attrs) {
        // The text view fills the width and is centred, so names of any length stay in the middle
        // of the tile.
        super(context, attrs);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setInterestTag(InterestTag interestTag) {
        this.interestTag = interestTag;
        // Passing null clears both the stored tag and the shown text.
        textView.setText(interestTag == null ? null : interestTag.getTagDisplay());
    }

    @Override
    public InterestTag getInterestTag() {
        return interestTag;
    }
}
