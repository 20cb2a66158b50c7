package com.syledor.tapatalkpro.bean;

import android.content.Context;
import android.widget.Toast;

import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.forum.thread.ThreadFragment;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.net.ResponseHelper;
import com.syledor.tools.net.net.forum.EngineCallback;

import java.util.HashMap;

/**
 * If result is false or flagged as an error, the response fields open the editor. Otherwise
 * result_text, or a generic message, is shown as a toast.
 */
final class PostData$11 extends EngineCallback {
    final PostData postData;
    final ThreadFragment fragment;

    PostData$11(PostData postData, ThreadFragment fragment) {
        this.postData = postData;
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(EngineResponse response) {
        boolean showReason = false;
        // If the response, fragment or forumStatus is null, or the context is gone, nothing runs,
        // not even finishHost.
        if (response != null && fragment != null && fragment.forumStatus != null) {
            if (fragment.context == null) {
                return;
            }
            HashMap map = (HashMap) response.getResponse();
            ResponseHelper responseHelper = new ResponseHelper(map);
            if (!responseHelper.getBoolean("result") || responseHelper.isError("result")) {
                String postId = this.postData.getPostId();
                // A post_id in the response overrides this post's own id.
                if (map.get("post_id") != null)
                    postId = (String) map.get("post_id");
                String title = "";
                // post_title may arrive as bytes or as a String. Any other type leaves the title
                // empty.
                if (map != null && (map.get("post_title") instanceof byte[]))
                    title = new String((byte[]) map.get("post_title"));
                else if (map != null && (map.get("post_title") instanceof String))
                    title = (String) map.get("post_title");
                String content;
                // Content is decoded with decodeBytes and then UTF-8. If that throws, the raw
                // bytes are read in the default charset. If that fails too, the content is empty.
                try {
                    byte contentBytes[] = (byte[]) map.get("post_content");
                    content = new String(StringUtils.decodeBytes(contentBytes), "UTF-8");
                } catch (Exception e) {
                    try {
                        content = new String((byte[]) map.get("post_content"));
                    } catch (Exception e1) {
                        content = "";
                    }
                }
                String editReason;
                // A missing edit_reason key gives an empty reason.
                if (map != null && map.containsKey("edit_reason"))
                    editReason = new String((byte[]) map.get("edit_reason"));
                else
                    editReason = "";
                // showReason stays false when the key is absent.
                if (map != null && map.containsKey("show_reason"))
                    showReason = ((Boolean) map.get("show_reason")).booleanValue();
                this.fragment.finishHost();
                this.postData.openEditor(this.fragment, postId, title, content, editReason, showReason);
            } else {
                Context context;
                String message;
                // The server's result_text is preferred over the generic get_raw_post message.
                if (StringUtils.isNotEmpty(responseHelper.getString("result_text", ""))) {
                    context = TapatalkApp.getInstance().getApplicationContext();
                    message = responseHelper.getString("result_text", "");
                } else {
                    context = TapatalkApp.getInstance().getApplicationContext();
                    message = EngineResponse.defaultErrorMsg(TapatalkApp.getInstance().getApplicationContext(), "get_raw_post", null, null);
                }
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, message, 0).show();
                fragment.finishHost();
                return;
            }
        }
    }
}
