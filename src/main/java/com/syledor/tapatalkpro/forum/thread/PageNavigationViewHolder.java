/*
 * A pager row with first, previous, next and last buttons around a "page/total" label. The
 * constructor resolves the theme-dependent drawable ids once and registers this holder as the
 * click listener for all five views. bind shows a zero-based page, then sets backgrounds, images
 * and enabled states. onClick turns the clicked view id into a mode number and passes it to a
 * PageChangeListener.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.tapatalk.outlawstarnexus.R;

@Deprecated
public final class PageNavigationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView fastPrevButton;
    private ImageView prevButton;
    private TextView pageListText;
    private ImageView nextButton;
    private ImageView fastNextButton;

    private ThreadListener listener;

    private int currentPage;

    private RelativeLayout pageButtonLayout;

    /**
     * These drawable ids are picked from the light or dark theme when the holder is built, so a
     * theme change takes effect only in new holders.
     */
    private int buttonBackgroundRes;
    private int pageNavBackgroundRes;
    private int fastBackDisabledRes;
    private int backDisabledRes;
    private int forwardDisabledRes;
    private int fastForwardDisabledRes;

    public PageNavigationViewHolder(View view, ThreadListener listener) {
        super(view);
        this.listener = listener;
        Context context = view.getContext();
        fastPrevButton = (ImageView) view.findViewById(R.id.fast_prev);
        prevButton = (ImageView) view.findViewById(R.id.prev);
        pageListText = (TextView) view.findViewById(R.id.page_list);
        nextButton = (ImageView) view.findViewById(R.id.next);
        fastNextButton = (ImageView) view.findViewById(R.id.fast_next);
        pageButtonLayout = (RelativeLayout) view.findViewById(R.id.page_btn);

        buttonBackgroundRes = ThemeColorUtils.pickIntByTheme(context, R.drawable.transparent_button,
                R.drawable.transparent_button_dark);
        pageNavBackgroundRes = ThemeSettings.isLightTheme(context) ? R.drawable.page_nv_bg : R.drawable.page_nv_bg_dark;
        fastBackDisabledRes = ThemeColorUtils.pickIntByTheme(context, R.drawable.fast_back_disable,
                R.drawable.fast_back_disable_dark);
        backDisabledRes = ThemeColorUtils.pickIntByTheme(context, R.drawable.back_disable, R.drawable.back_disable_dark);
        forwardDisabledRes = ThemeColorUtils.pickIntByTheme(context, R.drawable.forward_disable,
                R.drawable.forward_disable_dark);
        fastForwardDisabledRes = ThemeColorUtils.pickIntByTheme(context, R.drawable.fast_forward_disable,
                R.drawable.fast_forward_disable_dark);

        fastPrevButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        pageButtonLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        fastNextButton.setOnClickListener(this);
    }

    /**
     * currentPage is zero-based and is shown one-based; pageEnd is the total page count.
     */
    public final void bind(int currentPage, int pageEnd) {

        // bind never sets the size back, so a reused holder keeps size 12.
        if (pageEnd > 10000) {
            pageListText.setTextSize(12);
        }

        this.currentPage = currentPage;
        int page = currentPage + 1;

        pageButtonLayout.setBackgroundResource(pageNavBackgroundRes);

        fastPrevButton.setBackgroundResource(buttonBackgroundRes);
        prevButton.setBackgroundResource(buttonBackgroundRes);
        nextButton.setBackgroundResource(buttonBackgroundRes);
        fastNextButton.setBackgroundResource(buttonBackgroundRes);

        // All four buttons are re-enabled first because holders are recycled; the branches below
        // only ever disable.
        fastPrevButton.setEnabled(true);
        prevButton.setEnabled(true);
        nextButton.setEnabled(true);
        fastNextButton.setEnabled(true);

        // With currentPage 2 and pageEnd 7, the label reads "3/7". A currentPage of -1 gives page
        // 0 and leaves the old label in place.
        if (page > 0) {
            String pageTitle = page + "/" + pageEnd;
            pageListText.setText(pageTitle);
        }

        // On the first page, both back buttons show their disabled drawables and stop taking
        // clicks. On other pages they show the common drawables, which are the same for both
        // themes.
        if (page == 1) {
            fastPrevButton.setImageResource(fastBackDisabledRes);
            prevButton.setImageResource(backDisabledRes);
            fastPrevButton.setEnabled(false);
            prevButton.setEnabled(false);
        } else {
            fastPrevButton.setImageResource(R.drawable.fast_back_common);
            prevButton.setImageResource(R.drawable.back_common);
        }


        // On a one-page thread this branch and the first-page branch both apply, so all four
        // arrows end up disabled.
        if (page == pageEnd) {
            nextButton.setImageResource(forwardDisabledRes);
            fastNextButton.setImageResource(fastForwardDisabledRes);
            nextButton.setEnabled(false);
            fastNextButton.setEnabled(false);
        } else {
            nextButton.setImageResource(R.drawable.forward_common);
            fastNextButton.setImageResource(R.drawable.fast_forward_common);
        }
    }

    @Override
    public final void onClick(View view) {
        // Clicks only go to a PageChangeListener; other listeners ignore them.
        if (!(listener instanceof PageChangeListener)) {
            return;
        }

        // The modes sent are 0 for fast_prev, 1 for prev, 2 for next, 3 for fast_next and 4 for
        // the middle label. The receiver decides what each mode means.
        int pageChangeModeNone = 4;
        switch (view.getId()) {
            case R.id.fast_prev:
                ((PageChangeListener) listener).onPageChanged(0);
                break;
            case R.id.prev:
                ((PageChangeListener) listener).onPageChanged(1);
                break;
            case R.id.page_btn:
                ((PageChangeListener) listener).onPageChanged(pageChangeModeNone);
                break;
            case R.id.next:
                ((PageChangeListener) listener).onPageChanged(2);
                break;
            case R.id.fast_next:
                ((PageChangeListener) listener).onPageChanged(3);
                break;
            default:
                break;
        }
    }
}
