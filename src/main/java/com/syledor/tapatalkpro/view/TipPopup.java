/*
 * Builds a dialog with an OK button, an optional message and an optional image, and shows it at
 * most once per key kept in the default shared preferences. The setters return the same object, so
 * calls can be chained before show.
 */
package com.syledor.tapatalkpro.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

/**
 * A one-time tip: an image with a message, shown once per preference key.
 */
public class TipPopup {
    private final Activity activity;
    private int imageRes;
    private int messageRes;
    /**
     * With a null key no record is kept, and every show call displays the dialog.
     */
    private String prefKey;

    public TipPopup(Activity activity) {
        this.activity = activity;
    }

    public TipPopup setImage(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public TipPopup setMessage(int messageRes) {
        this.messageRes = messageRes;
        return this;
    }

    public TipPopup setPrefKey(String prefKey) {
        this.prefKey = prefKey;
        return this;
    }

    /** Shows the tip unless it was shown before under the same key; returns whether it showed. */
    public boolean show() {
        // A missing or finishing activity returns false before preferences are read, so the key
        // stays unset and the tip can still show later.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The flag defaults to false, so a key never stored counts as not shown yet.
        if (prefKey != null && prefs.getBoolean(prefKey, false)) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setPositiveButton(android.R.string.ok, null);
        // A resource id of 0 leaves that part out of the dialog.
        if (messageRes != 0) {
            builder.setMessage(messageRes);
        }
        if (imageRes != 0) {
            ImageView image = new ImageView(activity);
            image.setImageResource(imageRes);
            builder.setView(image);
        }
        builder.show();
        // The flag is stored with apply right after the dialog opens, so the tip counts as seen
        // even if the user never presses OK.
        if (prefKey != null) {
            prefs.edit().putBoolean(prefKey, true).apply();
        }
        return true;
    }
}
