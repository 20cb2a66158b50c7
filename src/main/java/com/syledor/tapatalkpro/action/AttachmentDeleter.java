/*
 * Each delete call appends the id to its endpoint and runs the result through ApiUrlBuilder.
 * ActionHelper.performAction then sends it on a background thread. The callback is told on the
 * main thread whether the service answered with a true result.
 */
package com.syledor.tapatalkpro.action;

import android.content.Context;

import com.syledor.tools.net.url.ApiUrlBuilder;

import org.json.JSONObject;

import rx.functions.Action1;

/** Deletes one of the account's uploaded attachments or photos on the app's web service. */
public class AttachmentDeleter {
    private final Context context;

    public AttachmentDeleter(Context context) {
        this.context = context;
    }

    public void delete(String shareId, AttachmentDeleteCallback callback) {
        send("http://apis.forumapp.example/api/attachment/delete?share_id=" + shareId, callback);
    }

    public void deletePhoto(String photoId, AttachmentDeleteCallback callback) {
        send("http://apis.forumapp.example/api/photo/delete?photo_id=" + photoId, callback);
    }

    private void send(String endpoint, final AttachmentDeleteCallback callback) {
        ActionHelper.performAction(context, ApiUrlBuilder.buildUrl(context, endpoint), new Action1<String>() {
            @Override
            public void call(String body) {
                boolean success = false;
                try {
                    // A null body (the request failed), a body that is not JSON, or a missing or
                    // false result all give false.
                    success = body != null && new JSONObject(body).optBoolean("result");
                } catch (Exception ignored) {
                }
                // The callback may be null; the request is still sent, and its answer is dropped.
                if (callback != null) {
                    callback.onDeleted(success);
                }
            }
        });
    }
}
