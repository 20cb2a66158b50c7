/*
 * Smoothly scrolls the login scroll view so that the top edge of the username label sits at the
 * top. The horizontal position stays at 0.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

final class ScrollToViewRunnable implements Runnable {

    final FocusScrollListener owner;

    ScrollToViewRunnable(FocusScrollListener listener) {
        owner = listener;
    }

    @Override
    public final void run() {
        owner.fragment.scrollView.smoothScrollTo(0, owner.fragment.usernameLabel.getTop());
    }
}
