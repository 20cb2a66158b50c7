/*
 * Receives the result of an avatar upload and reports it to TapatalkAccountSettingsActivity. The
 * activity is held through a weak reference so the upload does not keep it in memory, and both
 * callbacks do nothing once it is gone. On error the listener dismisses the activity's progress
 * dialog and shows a toast with the failure detail. On success it stores the new URL in
 * UserProfilePrefs and calls onAvatarUploaded.
 */
package com.syledor.tapatalkpro.settings;

import com.syledor.tapatalkpro.bean.UserProfilePrefs;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.uploadservice.UploadListener;
import com.syledor.tools.uploadservice.UploadManager;
import com.tapatalk.outlawstarnexus.R;

import java.lang.ref.WeakReference;

final class AvatarUploadListener extends UploadListener {

    private WeakReference<TapatalkAccountSettingsActivity> activityRef;

    AvatarUploadListener(TapatalkAccountSettingsActivity settingsActivity) {

        activityRef = new WeakReference<>(settingsActivity);
    }

    @Override
    public final void onUploadError(UploadManager.FailType errorType, String detailError) {

        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().activity.progressDialog.dismiss();
            StringUtils.showToast(activityRef.get().activity,
                    activityRef.get().activity.getResources().getString(R.string.upload_failed) + " - " + detailError);
        }
    }

    @Override
    public final void onUploadSuccess(String avatarUrl) {
        if (activityRef != null && activityRef.get() != null) {
            UserProfilePrefs.getInstance(activityRef.get().activity).setAvatarUrl(avatarUrl);
            TapatalkAccountSettingsActivity.onAvatarUploaded(activityRef.get());
        }
    }
}
