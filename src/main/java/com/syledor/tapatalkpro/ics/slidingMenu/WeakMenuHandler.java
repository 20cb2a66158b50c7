/*
 * Main-thread handler that holds the activity weakly. Message 2006 clears the fragment stack, then
 * reapplies rebranding and reloads; message 13 hides the loading indicator; others are ignored.
 */
package com.syledor.tapatalkpro.ics.slidingMenu;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakMenuHandler extends Handler {
    WeakReference<SlidingMenuActivity> activityRef;

    public WeakMenuHandler(SlidingMenuActivity activity) {
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.activityRef != null && this.activityRef.get() != null) {
            SlidingMenuActivity activity = this.activityRef.get();
            if (2006 == msg.what) {
                // Clearing comes first, so earlier fragments are gone when applyRebrandingAndLoad
                // runs.
                activity.clearFragmentStack();
                activity.applyRebrandingAndLoad();
            } else if (13 == msg.what) {
                activity.hideLoading();
            }
        }
    }
}
