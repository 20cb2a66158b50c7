/*
 * Uploads one image as a forum attachment. upload reads the file's bytes from its content URI on a
 * new thread. It sends them with the file name and the fixed type "pm" through upload_attach. It
 * then posts the answer to the listener on the main looper. A read error is turned into a failed
 * EngineResponse, so the listener goes through the same onFail path as for a server error.
 */
package com.syledor.tapatalkpro.action.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syledor.tapatalkpro.action.ActionHelper;
import com.syledor.tapatalkpro.activity.forum.newtopic.UploadFileInfo;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.UploadResult;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.ResponseHelper;
import com.syledor.tools.net.net.forum.TapatalkEngine;
import com.syledor.tools.uploadservice.ImageUploadListener;
import com.syledor.tools.uploadservice.UploadManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/** Uploads an image to the forum (upload_attach) and reports to the listener on the main thread. */
public class ImageUploader {
    private final ForumStatus forumStatus;
    private final Context context;

    public ImageUploader(ForumStatus forumStatus, Context context) {
        this.forumStatus = forumStatus;
        // The application context outlives any single screen, so the background thread can still
        // use it after the caller's activity closes.
        this.context = context.getApplicationContext();
    }

    public void upload(final UploadFileInfo file, final ImageUploadListener listener) {
        // The upload id is set before the thread starts, so the listener already has it when the
        // result arrives.
        listener.setUploadId(file.getUploadId());
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final EngineResponse response = upload(file);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Progress and finish are reported before the answer is checked, so they
                        // also run when the upload fails.
                        listener.onProgress(1f);
                        listener.onFinish();
                        HashMap map = response.getResponse() instanceof HashMap ? (HashMap) response.getResponse() : null;
                        // Any error message counts as a failure, and so does an answer that is not
                        // a map. When only the map is missing, the message passed to onFail may be
                        // null.
                        if (map == null || response.getErrorMessage() != null) {
                            listener.onFail(UploadManager.FailType.SERVER, response.getErrorMessage());
                            return;
                        }
                        ResponseHelper helper = new ResponseHelper(map);
                        UploadResult result = new UploadResult();
                        result.setSuccess(true);
                        // ResponseHelper falls back to an empty string when attachment_id or url
                        // is absent.
                        result.setAttachmentId(helper.getString("attachment_id", ""));
                        result.setUrl(helper.getString("url", ""));
                        listener.onResult(result);
                    }
                });
            }
        }).start();
    }

    private EngineResponse upload(UploadFileInfo file) {
        ArrayList<Object> params = new ArrayList<>();
        // try-with-resources closes the stream even when reading fails. An openInputStream failure
        // also ends up in the same catch.
        try (InputStream in = context.getContentResolver().openInputStream(file.getUri())) {
            params.add(ActionHelper.readAll(in));
        } catch (Exception e) {
            EngineResponse failed = new EngineResponse("upload_attach");
            // String.valueOf turns a null exception message into the text "null", so the error
            // message is never null and the listener reports a failure.
            failed.setErrorMessage(String.valueOf(e.getMessage()));
            return failed;
        }
        params.add(file.getFileName());
        params.add("pm");
        return new TapatalkEngine(null, forumStatus, context).execute("upload_attach", params);
    }
}
