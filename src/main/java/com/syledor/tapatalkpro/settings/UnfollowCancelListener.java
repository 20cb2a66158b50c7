/*
 * Negative-button handler for the unfollow dialog; it does nothing, so the dialog just closes and
 * nothing changes.
 */
package com.syledor.tapatalkpro.settings;

import android.content.DialogInterface;

final class UnfollowCancelListener
        implements android.content.DialogInterface.OnClickListener {

    final FeedSettingsFragment fragment;

    public final void onClick(DialogInterface dialog, int which) {
    }

    UnfollowCancelListener(FeedSettingsFragment feedSettingsFragment) {
        fragment = feedSettingsFragment;
    }
}
