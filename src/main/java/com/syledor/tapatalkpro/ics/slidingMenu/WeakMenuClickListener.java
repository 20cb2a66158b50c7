/*
 * Passes the clicked view to SlidingMenuActivity.onClickMenuItem and holds the activity weakly, so
 * clicks after it is collected are ignored.
 */
package com.syledor.tapatalkpro.ics.slidingMenu;

import android.view.View;

import java.lang.ref.WeakReference;

final class WeakMenuClickListener implements View.OnClickListener {
    WeakReference<SlidingMenuActivity> activityRef;

    WeakMenuClickListener(SlidingMenuActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void onClick(View view) {
        if (this.activityRef.get() != null) {
            SlidingMenuActivity.onClickMenuItem(this.activityRef.get(), view);
        }
    }
}
