/*
 * Takes the response of a raw post fetch and either reports failure or opens the post editor. A
 * result key that is present and false leads to a short toast with result_text, or a default
 * message for get_raw_post, and dismisses the progress display. Otherwise the post id, title,
 * content, edit reason and show-reason flag are read from the response map, with the edited post's
 * id as fallback, and passed as extras to CreateTopicActivity with modify type 40. The chosen id
 * is also stored on the fragment as editPostId.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.net.ResponseHelper;
import com.syledor.tools.net.net.forum.EngineCallback;

import java.util.HashMap;

final class EditPostCallback extends EngineCallback {
    final ThreadFragment2 fragment;
    final PostData postData;

    EditPostCallback(ThreadFragment2 fragment, PostData postData)
    {
        this.fragment = fragment;
        this.postData = postData;
    }

    @Override
    public void onResponse(EngineResponse response)
    {
        String postContent = "";
        boolean showReason = false;
        HashMap result = ((HashMap) response.getResponse());
        ResponseHelper myResponse = new ResponseHelper(result);
        // A missing result key counts as success, so only an explicit false takes the error
        // branch.
        if ((myResponse.containsKey("result")) && (!myResponse.isTrue("result"))) {
            Context applicationContext = TapatalkApp.getInstance().getApplicationContext();
            String errMsg;
            if (StringUtils.isNotEmpty(myResponse.getString("result_text", ""))) {
                errMsg = myResponse.getString("result_text", "");
            } else {
                errMsg = EngineResponse.defaultErrorMsg(TapatalkApp.getInstance().getApplicationContext(), "get_raw_post", null, null);
            }
            Toast.makeText(applicationContext, errMsg, Toast.LENGTH_SHORT).show();
            this.fragment.dismissProgress();
        } else {
            String postId = this.postData.getPostId();
            // The server's post_id wins when present; otherwise the id of the post being edited is
            // kept.
            if ((result != null) && (result.get("post_id") != null)) {
                postId = ((String) result.get("post_id"));
            }
            String postTitle = "";
            // The title may arrive as bytes or as a String; any other type, or no value, leaves it
            // empty.
            if ((result != null) && ((result.get("post_title") instanceof byte[]))) {
                postTitle = new String(((byte[]) result.get("post_title")));
            } else if ((result != null) && ((result.get("post_title") instanceof String))) {
                postTitle = ((String) result.get("post_title"));
            }
            try {
                // First decodes the content bytes and reads them as UTF-8; if that throws, the raw
                // bytes become a String in the platform charset, and if that also throws the
                // content stays empty.
                postContent = new String(StringUtils.decode(((byte[]) result.get("post_content"))), "UTF-8");
            } catch (Exception e) {
                try {
                    postContent = new String(((byte[]) result.get("post_content")));
                } catch (Exception ignored) {
                }
            }
            String editReason = "";
            if ((result != null) && (result.containsKey("edit_reason"))) {
                // When edit_reason is present it is read as bytes in the platform charset.
                editReason = new String(((byte[]) result.get("edit_reason")));
            }
            if ((result != null) && (result.containsKey("show_reason"))) {
                // show_reason, when present, must hold a Boolean; when absent the flag stays
                // false.
                showReason = ((Boolean) result.get("show_reason")).booleanValue();
            }
            this.fragment.dismissProgress();
            this.fragment.editPostId = postId;
            Intent data = new Intent(this.fragment.activity, CreateTopicActivity.class);
            data.putExtra("postid", postId);
            data.putExtra("posttitle", postTitle);
            data.putExtra("postcontent", postContent);
            // The same 40 is passed again to CreateTopicActivity.start below, both as this extra
            // and as the start argument.
            data.putExtra("modifytype", 40);
            data.putExtra("tapatalk_forum_id", this.fragment.forumStatus.getId());
            data.putExtra("edit_reason", editReason);
            data.putExtra("show_reason", showReason);
            data.putExtra("canUpload", this.fragment.topic.isCanUpload());
            CreateTopicActivity.start(this.fragment.activity, data, this.fragment.forumStatus, 40);
        }
        return;
    }
}
