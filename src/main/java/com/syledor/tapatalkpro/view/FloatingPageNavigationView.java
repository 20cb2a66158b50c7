package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syledor.tapatalkpro.forum.thread.ThreadListener;
import com.tapatalk.outlawstarnexus.R;

/**
 * Floating page navigation over a thread: first, previous, a "post N / M" badge, next and last,
 * in this order. A tap on the badge asks the thread screen for its page-jump dialog; the arrows
 * move from the page of the post shown.
 */
public class FloatingPageNavigationView extends LinearLayout implements View.OnClickListener {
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
    private final TextView badge;

    public FloatingPageNavigationView(Context context) {
        this(context, null);
    }

    public FloatingPageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        badge = new TextView(context);
        for (int icon : new int[]{R.drawable.first_page, R.drawable.back_common, 0, R.drawable.forward_common, R.drawable.last_page}) {
            View child = icon == 0 ? badge : new ImageView(context);
            if (icon != 0)
                ((ImageView) child).setImageResource(icon);
            child.setOnClickListener(this);
            addView(child);
        }
    }

    public void setOnFloatingPageNavigationListener(ThreadListener listener) {
        this.listener = listener;
    }

    /** floor is the 1-based post number; postCount the thread's post total (its total_post_num). */
    public void setPosition(int floor, int postCount) {
        position = floor;
        total = postCount;
        badge.setText(position + " / " + total);
    }

    public void showNav() {
        setVisibility(VISIBLE);
    }

    public void hideNav() {
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (!(listener instanceof OnPageNavigationListener))
            return;
        OnPageNavigationListener navigation = (OnPageNavigationListener) listener;
        int page = position <= 0 ? 0 : (position - 1) / 10;
        switch (indexOfChild(v)) {
            case 0: navigation.jumpToFirstPage(); break;
            case 1: navigation.goPreviousPage(page); break;
            case 3: navigation.goNextPage(page); break;
            case 4: navigation.jumpToLastPage(); break;
            default: navigation.showJumpDialog(page);
        }
    }
}
