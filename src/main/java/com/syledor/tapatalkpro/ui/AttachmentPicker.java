/*
 * Shows a dialog of attachment sources and starts the matching activity for result on the host
 * activity. Callers configure it by chaining addAction, addInterceptor and setMimeTypes, then call
 * show2. The dialog and its adapter are built on the first show2 call and reused after that, so
 * the row list must be set before then. A tapped row resolves to an action name. A runner
 * registered for that name replaces all built-in handling; otherwise the built-in case runs unless
 * its interceptor returns true. Results return through the activity's onActivityResult with the
 * request codes chosen here.
 */
package com.syledor.tapatalkpro.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.syledor.tapatalkpro.cache.CacheManager;
import com.syledor.tapatalkpro.photo_selector.PhotoSelector;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.TrackLogger;
import com.tapatalk.outlawstarnexus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class AttachmentPicker {

    Activity activity;
    /**
     * Action names shown as dialog rows, in order. The list starts empty and is replaced as a
     * whole by setMimeTypes.
     */
    private List<String> items;
    /**
     * Keyed by action name. An interceptor that returns true cancels the built-in case for that
     * name only. It is never consulted for a name that also has a runner in actions.
     */
    HashMap<String, ActionInterceptor> interceptors;

    /**
     * Checked before the switch, so a runner here overrides both the built-in case and any
     * interceptor for the same name.
     */
    HashMap<String, ActionRunner> actions;


    // data
    int maxPhotoCount = 9;
    /**
     * When non-empty, the file picker on API 19 and up limits selection to these types.
     */
    String[] mimeTypes;
    /**
     * -1 selects the default request code 1 for camera captures; any other value is passed through
     * unchanged.
     */
    int cameraRequestCode = -1;
    /**
     * -1 selects the default request code 2 for the gallery picker; any other value is passed
     * through unchanged.
     */
    int galleryRequestCode = -1;
    private boolean dialogShown;
    private AlertDialog dialog;

    public AttachmentPicker(Activity activity, int maxPhotoCount) {
        this.activity = activity;
        items = new ArrayList<>();

        interceptors = new HashMap<>();
        actions = new HashMap<>();

        this.maxPhotoCount = maxPhotoCount;
    }

    public final AttachmentPicker addInterceptor(String forAction, @NonNull ActionInterceptor action) {
        interceptors.put(forAction, action);
        return this;
    }

    public final AttachmentPicker addAction(String forAction, @NonNull ActionRunner action) {
        actions.put(forAction, action);
        return this;
    }

    /**
     * A null or empty array leaves the rows as they are. Otherwise the rows become a fixed-size
     * list backed by the array. This has no effect on a dialog that show2 has already built,
     * because that dialog's adapter keeps the old list.
     */
    public final AttachmentPicker setMimeTypes(String[] mimeTypes) {
        if (!StringUtils.isEmptyArray(mimeTypes)) {
            items = Arrays.asList(mimeTypes);
        }
        return this;
    }

    /**
     * Later calls skip building and show the same dialog instance, so the adapter and click
     * listener always come from the first call.
     */
    public final void show2() {
        if (dialog == null) {
            ForumMenuAdapter adapter = new ForumMenuAdapter(
                    activity, items);
            dialog = new AlertDialog
                    .Builder(activity)
                    .setTitle(activity.getString(R.string.upload_from))
                    .setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The adapter maps the row index to an action name, which is then
                            // compared with the fixed names below.
                            String action = adapter.getActionName(which);
                            if (actions.containsKey(action)) {
                                ActionRunner runner = actions.get(action);
                                runner.run();
                                return;
                            }
                            switch (action) {
                                case "action_attach": {
                                    // The interceptor is asked first; true means the caller has
                                    // handled the action, so no intent is started.
                                    if (interceptors.containsKey("action_attach") && interceptors.get("action_attach").intercept()) {
                                        break;
                                    }
                                    //attach file
                                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                                    // The wildcard type stays set. On API 19 and up the real
                                    // filter comes from EXTRA_MIME_TYPES; below that, any type is
                                    // offered.
                                    intent.setType("*/*");

                                    if (mimeTypes != null && mimeTypes.length > 0) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                                            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                                        } else {
                                            intent.setAction(Intent.ACTION_GET_CONTENT);
                                        }
                                    }
                                    try {
                                        // Request code 3 is fixed for file attachments, unlike the
                                        // camera and gallery codes, which can be set.
                                        activity.startActivityForResult(intent, 3);
                                    } catch (Exception e) {
                                        // If starting the picker throws, for example because no
                                        // app handles the intent, the user sees a toast instead.
                                        StringUtils.showToast(activity, activity.getString(R.string.uploadattchment_nofileselection));
                                    }
                                    break;
                                }
                                case "action_camera_photo": {
                                    if (interceptors.containsKey("action_camera_photo") && interceptors.get("action_camera_photo").intercept()) {
                                        break;
                                    }

                                    // Because EXTRA_OUTPUT is given, the camera app writes the
                                    // full image to this cache path rather than returning it in
                                    // the result intent.
                                    String filePath = CacheManager.getCameraImagePath(activity);
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
                                    if (cameraRequestCode == -1) {
                                        activity.startActivityForResult(intent, 1);
                                    } else {
                                        activity.startActivityForResult(intent, cameraRequestCode);
                                    }
                                    break;
                                }
                                case "action_gallery": {
                                    if (interceptors.containsKey("action_gallery") && interceptors.get("action_gallery").intercept()) {
                                        break;
                                    }
                                    try {
                                        PhotoSelector photoSelector = PhotoSelector.getInstance();
                                        if (galleryRequestCode == -1) {
                                            // The picker allows up to maxPhotoCount images; the
                                            // default request code here is 2.
                                            photoSelector.openPhotoPicker(activity, 2, false, maxPhotoCount);
                                        } else {
                                            photoSelector.openPhotoPicker(activity, galleryRequestCode, false, maxPhotoCount);
                                        }
                                        TrackLogger.logInfo("upload_image", "choose forum image3");
                                    } catch (Exception e) {
                                        Toast.makeText(activity, activity.getString(R.string.uploadattchment_nofileselection),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                }
                                // These two names are accepted but do nothing here; only a runner
                                // registered in actions gives them behavior.
                                case "action_bbcode_url":
                                    break;
                                case "action_bbcode_image":
                                    break;
                            }
                        }
                    }).create();
        }
        dialog.show();
        // Set on every show, including calls that reuse an existing dialog.
        dialogShown = true;
    }

    public final void setCameraRequestCode(int cameraRequestCode) {
        this.cameraRequestCode = cameraRequestCode;
    }

    public final void setGalleryRequestCode(int galleryRequestCode) {
        this.galleryRequestCode = galleryRequestCode;
    }
}
