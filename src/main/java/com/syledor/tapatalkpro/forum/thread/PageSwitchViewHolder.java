/*
 * Drives a thread's page-switch row: a first-page button, a last-page button and a central page
 * label, whose clicks go to the listener when it is a PageChangeListener. The constructor settles
 * the enabled and disabled drawables once. The disabled pair depends on the theme. updatePageState
 * then swaps those drawables in and sets each button's enabled flag, depending on where the
 * current page sits relative to the total.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.tapatalk.outlawstarnexus.R;

public final class PageSwitchViewHolder extends RecyclerView.ViewHolder {
    private ImageView firstPageButton;
    private ImageView lastPageButton;
    private TextView pageSwitchText;

    /**
     * Drawable resource ids fixed in the constructor. updatePageState switches each button between
     * its normal id and its disabled id, so the icon always matches the button's enabled state.
     */
    private int firstPageIcon;
    private int lastPageIcon;
    private int firstPageDisabledIcon;
    private int lastPageDisabledIcon;

    int position;

    public PageSwitchViewHolder(View itemView, final ThreadListener listener) {
        super(itemView);

        firstPageIcon = R.drawable.first_page;
        lastPageIcon = R.drawable.last_page;

        firstPageButton = (ImageView) itemView.findViewById(R.id.view_first_post_btn);
        lastPageButton = (ImageView) itemView.findViewById(R.id.view_last_post_btn);
        pageSwitchText = (TextView) itemView.findViewById(R.id.switch_page_btn);

        // Only the disabled icons vary by theme; the enabled icons assigned above are the same in
        // both branches.
        if (ThemeSettings.isLightTheme(itemView.getContext())) {
            firstPageDisabledIcon = R.drawable.first_page_disable;
            lastPageDisabledIcon = R.drawable.last_page_disable;
        } else {
            firstPageDisabledIcon = R.drawable.first_page_disable_dark;
            lastPageDisabledIcon = R.drawable.last_page_disable_dark;
        }

        // For a listener of any other type no click handlers are attached, so the three controls
        // do nothing. Each handler sends the same fixed code (0, 3 or 4) to onPageChanged on every
        // click, whatever page is showing.
        if (listener instanceof PageChangeListener) {
            firstPageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((PageChangeListener) listener).onPageChanged(0);
                }
            });

            lastPageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((PageChangeListener) listener).onPageChanged(3);
                }
            });

            pageSwitchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((PageChangeListener) listener).onPageChanged(4);
                }
            });
        }
    }


    /**
     * Sets the label and both buttons from currentPage and totalPage. Example: 1 of 1 shows the
     * thread-end text and disables both buttons; 3 of 3 disables only the last button; 2 of 5
     * shows "2/5" with both enabled. Page 1 of 5 also leaves first enabled, because only the
     * currentPage == totalPage branch tests for page 1.
     */
    final void updatePageState(int position, int currentPage, int totalPage) {
        this.position = position;

        if (currentPage == totalPage) {
            pageSwitchText.setText(itemView.getContext().getString(R.string.thread_end));
            // The icon and the enabled flag change together, so the disabled drawable always goes
            // with a button that cannot be clicked.
            lastPageButton.setImageResource(lastPageDisabledIcon);
            lastPageButton.setEnabled(false);

            if (currentPage == 1) {
                firstPageButton.setEnabled(false);
                firstPageButton.setImageResource(firstPageDisabledIcon);
            } else {
                firstPageButton.setImageResource(firstPageIcon);
                firstPageButton.setEnabled(true);
            }
        } else {
            pageSwitchText.setText(String.format("%s/%s", currentPage, totalPage));

            lastPageButton.setImageResource(lastPageIcon);
            lastPageButton.setEnabled(true);
            firstPageButton.setImageResource(firstPageIcon);
            firstPageButton.setEnabled(true);
        }
    }
}
