/*
 * Opens a yes/no dialog before unfollowing the screen's tag or forum; yes goes to
 * UnfollowConfirmListener and no to UnfollowCancelListener.
 */
package com.syledor.tapatalkpro.settings;

import android.app.AlertDialog;
import android.preference.Preference;

import com.tapatalk.outlawstarnexus.R;

final class UnfollowClickListener implements Preference.OnPreferenceClickListener {

    final FeedSettingsFragment fragment;

    UnfollowClickListener(FeedSettingsFragment feedSettingsFragment) {
        fragment = feedSettingsFragment;
    }

    public final boolean onPreferenceClick(Preference preference) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
        // The title is the unfollow string, a space and the tag or forum name, e.g. tag "Cars"
        // gives "<unfollow> Cars"; it stays empty when the mode's object is null.
        String forumName = "";
        if (fragment.interestMode) {
            if (fragment.interestTag != null) {
                forumName = (new StringBuilder()).append(fragment.activity.getString(R.string.feedcard_dialog_unfollow)).append(" ").append(fragment.interestTag.getTagDisplay()).toString();
            }
        } else if (fragment.forum != null) {
            forumName = (new StringBuilder()).append(fragment.activity.getString(R.string.feedcard_dialog_unfollow)).append(" ").append(fragment.forum.getName()).toString();
        }
        builder.setTitle(forumName);
        builder.setPositiveButton(fragment.activity.getString(R.string.yes), new UnfollowConfirmListener(fragment));
        builder.setNegativeButton(fragment.activity.getString(R.string.no), new UnfollowCancelListener(fragment));
        // Returning true marks the click as handled.
        builder.show();
        return true;
    }
}
