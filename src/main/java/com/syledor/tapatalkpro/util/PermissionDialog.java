/*
 * Builds and shows an alert, fresh on each show call, whose message is chosen from the request
 * code and whose positive button jumps to this app's page in the system settings; the negative
 * button only closes the dialog.
 */
package com.syledor.tapatalkpro.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.tapatalk.outlawstarnexus.R;

/**
 * Tells the user a denied permission is needed and offers the app's system settings page.
 * Request code 2 is storage; other codes get the generic message.
 */
public class PermissionDialog {
    private final Activity activity;
    private final int requestCode;

    public PermissionDialog(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void show() {
        // A null or finishing activity has no screen to hold the dialog, so the call returns
        // without showing anything.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(requestCode == 2 ? R.string.widgets_permission_storage : R.string.widgets_permission_generic)
                .setPositiveButton(R.string.widgets_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package URI built from this app's own package name tells the
                        // details-settings action which app page to open.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
