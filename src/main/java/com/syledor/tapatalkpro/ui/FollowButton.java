/*
 * A text view that switches between two looks. setFollow sets the text, background and text colour
 * together from the followed flag, and each text setter stores its string and then calls setFollow
 * again with the current flag, so a new text shows at once if that state is the one on screen.
 */
package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.tapatalk.outlawstarnexus.R;

/**
 * Follow toggle: shows the "init" text and colour until followed, then the "done" ones.
 */
public class FollowButton extends AppCompatTextView {
    private String initText;
    private String doneText;
    private boolean followed;

    public FollowButton(Context context) {
        this(context, null);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText = context.getString(R.string.widgets_follow);
        doneText = context.getString(R.string.widgets_following);
        setGravity(Gravity.CENTER);
        // 8dp converted to pixels: at a density of 2.0 this is 16px left and right and 8px top and
        // bottom.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        // Starts in the not-followed look, using the default "follow" and "following" strings
        // loaded just above.
        setFollow(false);
    }

    public void setInitText(String initText) {
        this.initText = initText;
        // Re-applying the current state shows the new text if the button is not followed;
        // otherwise the text is kept for later.
        setFollow(followed);
    }

    public void setDoneText(String doneText) {
        this.doneText = doneText;
        setFollow(followed);
    }

    /**
     * The flag, text, background and text colour change together, so the button never mixes the
     * two looks.
     */
    public void setFollow(boolean followed) {
        this.followed = followed;
        setText(followed ? doneText : initText);
        setBackgroundResource(followed ? R.drawable.widgets_follow_done : R.drawable.widgets_follow_init);
        setTextColor(getResources().getColor(followed ? R.color.widgets_follow_done_text : R.color.widgets_follow_init_text));
    }

    public boolean isFollow() {
        return followed;
    }
}
