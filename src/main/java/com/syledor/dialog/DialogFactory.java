package com.syledor.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.tapatalk.outlawstarnexus.R;

/**
 * Dialogs used by the moderation screens.
 */
public final class DialogFactory {
    /** Tells the moderator that banning this user cannot be undone from the app. */
    public static AlertDialog createWarningDialog(Activity activity, String username) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.ban_warning_title)
                .setMessage(activity.getString(R.string.ban_warning_message, username))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
