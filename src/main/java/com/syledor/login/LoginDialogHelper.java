package com.syledor.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.tapatalk.outlawstarnexus.R;

/**
 * Stops an action that needs the app account while nobody is signed in to it.
 */
public final class LoginDialogHelper {
    private LoginDialogHelper() {
    }

    /**
     * Returns true, after asking the user to sign in, when no app account is signed in.
     */
    public static boolean showLoginIfNeeded(final Activity activity) {
        if (AccountManager.getInstance().isLoggedIn()) {
            return false;
        }
        new AlertDialog.Builder(activity).setMessage(R.string.sign_in_needed)
                .setPositiveButton(R.string.sign_in, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ObJoinActivity.start(activity, "data_from_login_dialog");
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
        return true;
    }
}
