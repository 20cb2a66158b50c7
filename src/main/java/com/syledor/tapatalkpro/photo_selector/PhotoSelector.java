package com.syledor.tapatalkpro.photo_selector;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the system's image picker; the chosen images come back to the activity's
 * onActivityResult under the given request code (several when max is above 1).
 */
public final class PhotoSelector {
    private static final PhotoSelector INSTANCE = new PhotoSelector();

    private PhotoSelector() {
    }

    public static PhotoSelector getInstance() {
        return INSTANCE;
    }

    public void openPhotoPicker(Activity activity, int requestCode, boolean showCamera, int maxCount) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
