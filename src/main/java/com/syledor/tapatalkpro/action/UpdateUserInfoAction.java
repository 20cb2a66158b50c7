/*
 * Sends profile changes for the app account to the account web service through
 * ActionHelper.performAction. A birthday goes as an encoded query parameter. A picture is read
 * whole from its content Uri, Base64-encoded and posted as a form. The avatar path turns each JSON
 * answer into exactly one listener call, either the new avatar url or a failure type with a text.
 */
package com.syledor.tapatalkpro.action;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.url.ApiUrlBuilder;
import com.syledor.tools.uploadservice.UploadListener;
import com.syledor.tools.uploadservice.UploadManager;
import com.tapatalk.outlawstarnexus.R;

import org.json.JSONObject;

import java.io.InputStream;

import rx.functions.Action1;

/**
 * Sends changes of the app account's profile to the account web service.
 */
public final class UpdateUserInfoAction {
    private final Context context;

    public UpdateUserInfoAction(Context context) {
        this.context = context;
    }

    /** The callback, when given, gets the answer body, or null when the request failed. */
    public void updateBirthday(String birthday, Action1<String> callback) {
        ActionHelper.performAction(context, ApiUrlBuilder.buildUrl(context, "http://apis.forumapp.example/api/user/profile/update")
                + "&birthday=" + StringUtils.encode(birthday), callback);
    }

    /** Uploads the picture as the account's avatar; the listener gets the new avatar url, or why it failed. */
    public void uploadAvatar(Uri picture, final UploadListener listener) {
        String form;
        // Try-with-resources closes the stream whether reading succeeds or not, and any exception
        // while opening, reading or encoding lands in the catch below.
        try (InputStream in = context.getContentResolver().openInputStream(picture)) {
            // NO_WRAP keeps the Base64 text on one line before it is url-encoded as the single
            // "image" form field.
            form = "image=" + StringUtils.encode(Base64.encodeToString(ActionHelper.readAll(in), Base64.NO_WRAP));
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null", so the listener
            // never gets a null reason.
            listener.onUploadError(UploadManager.FailType.FILE, String.valueOf(e.getMessage()));
            // Returning here means no upload is attempted when the picture could not be read.
            return;
        }
        ActionHelper.performAction(context, ApiUrlBuilder.buildUrl(context, "http://apis.forumapp.example/api/user/avatar/upload"),
                form, new Action1<String>() {
                    @Override
                    public void call(String body) {
                        JSONObject answer = null;
                        try {
                            answer = new JSONObject(body);
                        } catch (Exception ignored) {
                        }
                        // When no JSON object could be read from the body, the failure counts as
                        // NETWORK. A JSON answer whose result is false counts as SERVER and passes
                        // on the service's result_text.
                        if (answer == null) {
                            listener.onUploadError(UploadManager.FailType.NETWORK, context.getString(R.string.upload_no_answer));
                        } else if (answer.optBoolean("result")) {
                            listener.onUploadSuccess(answer.optString("avatar"));
                        } else {
                            listener.onUploadError(UploadManager.FailType.SERVER, answer.optString("result_text"));
                        }
                    }
                });
    }
}
