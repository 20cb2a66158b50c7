package com.syledor.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.tapatalk.outlawstarnexus.R;

/**
 * Dialogs about one user.
 */
public final class UserDialogFactory {
    /** Tells the moderator that the other posts of this user are deleted too. */
    public static AlertDialog create(Activity activity, String username) {
        return new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.delete_other_posts_warning, username))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
