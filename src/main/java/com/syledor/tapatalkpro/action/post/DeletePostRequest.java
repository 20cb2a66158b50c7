/*
 * Sends one m_delete_post request for a single post and reports the result through the
 * ActionCallback given to the constructor. It uses DeletePostAction.isOk to judge the answer, so
 * it matches that class's rule for success. With a null callback the request is still sent and its
 * answer is ignored.
 */
package com.syledor.tapatalkpro.action.post;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.forum.EngineCallback;
import com.syledor.tools.net.net.forum.TapatalkEngine;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Deletes one post (m_delete_post; mode 1 soft, 2 hard) with a reason, and reports the result.
 */
public class DeletePostRequest {
    private final ForumStatus forumStatus;
    private final Context context;
    private final ActionCallback callback;

    public DeletePostRequest(ForumStatus forumStatus, Context context, ActionCallback callback) {
        this.forumStatus = forumStatus;
        this.context = context;
        this.callback = callback;
    }

    public void deletePost(String postId, boolean hardDelete, String reason) {
        ArrayList<Object> params = new ArrayList<>();
        params.add(postId);
        // Hard delete maps to mode 2, and soft delete to mode 1.
        params.add(hardDelete ? 2 : 1);
        // A null reason is sent as an empty byte array.
        params.add(reason == null ? new byte[0] : reason.getBytes());
        new TapatalkEngine(new EngineCallback() {
            @Override
            public void onResponse(EngineResponse response) {
                if (callback == null)
                    return;
                if (DeletePostAction.isOk(response)) {
                    callback.onSuccess();
                } else {
                    // Only a byte-array result_text is used as the message; anything else falls
                    // back to the engine's error message, which may be null.
                    Object text = response.getResponse() instanceof HashMap ? ((HashMap) response.getResponse()).get("result_text") : null;
                    callback.onFailure(text instanceof byte[] ? new String((byte[]) text) : response.getErrorMessage());
                }
            }
        }, forumStatus, context).call("m_delete_post", params);
    }
}
