/*
 * Wraps one ProgressDialog per helper: the first show builds it with the loading text, later shows
 * reuse that same instance, and dismiss hides it if it is up.
 */
package com.syledor.tapatalkpro.util;

import android.app.Activity;
import android.app.ProgressDialog;

import com.tapatalk.outlawstarnexus.R;

/**
 * A non-cancelable "loading" dialog that is safe to show or dismiss after the activity finished.
 */
public class ProgressDialogHelper {
    private final Activity activity;
    private ProgressDialog dialog;

    public ProgressDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage(activity.getString(R.string.widgets_loading));
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    public void dismiss() {
        // The dialog exists only after show saw a non-null activity, so activity is non-null here;
        // the isShowing check makes an early or repeated dismiss do nothing.
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
