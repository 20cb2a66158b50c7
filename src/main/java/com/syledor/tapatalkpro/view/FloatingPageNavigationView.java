package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.syledor.tapatalkpro.forum.thread.ThreadListener;

/**
 * Floating "post N / M" badge over a thread. A tap asks the thread screen for its page-jump
 * dialog, opened at the page of the post shown.
 */
public class FloatingPageNavigationView extends TextView implements View.OnClickListener {
    private ThreadListener listener;

    /** The page moves a thread screen offers from this view. */
    public interface OnPageNavigationListener extends ThreadListener {
        void jumpToFirstPage();

        void jumpToLastPage();

        void goPreviousPage(int page);

        void goNextPage(int page);

        void showJumpDialog(int currentPage);
    }
    private int position;
    private int total;

    public FloatingPageNavigationView(Context context) {
        this(context, null);
    }

    public FloatingPageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
    }

    public void setOnFloatingPageNavigationListener(ThreadListener listener) {
        this.listener = listener;
    }

    /** floor is the 1-based post number; replyCount the replies, so the topic has replyCount+1 posts. */
    public void setPosition(int floor, int replyCount) {
        position = floor;
        total = replyCount + 1;
        setText(position + " / " + total);
    }

    public void showNav() {
        setVisibility(VISIBLE);
    }

    public void hideNav() {
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (listener instanceof OnPageNavigationListener) {
            ((OnPageNavigationListener) listener).showJumpDialog(position <= 0 ? 0 : (position - 1) / 10);
        }
    }
}
