/*
 * When either login field gains focus, posts a ScrollToViewRunnable with a 200 ms delay on a
 * Handler for the current thread, which scrolls the form to the username label. Losing focus does
 * nothing.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.os.Handler;
import android.view.View;

final class FocusScrollListener implements View.OnFocusChangeListener {

    final ForumLoginFragment fragment;

    FocusScrollListener(ForumLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            new Handler().postDelayed(new ScrollToViewRunnable(this), 200L);
        }

    }
}
