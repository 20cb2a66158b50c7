package com.syledor.tapatalkpro.bean;

import com.syledor.tapatalkpro.forum.thread.ThreadFragment;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.net.forum.EngineCallback;

import java.util.HashMap;

/**
 * Opens the post editor with the fetched title and content. On failure the editor still opens,
 * with a null title and empty content.
 */
final class PostData$10 extends EngineCallback {
    final PostData postData;
    final ThreadFragment fragment;
    final ForumStatus forumStatus;

    PostData$10(PostData postData, ThreadFragment fragment, ForumStatus forumStatus) {
        this.postData = postData;
        this.fragment = fragment;
        this.forumStatus = forumStatus;
    }

    @Override
    public final void onResponse(EngineResponse response) {
        if (!response.isSuccess()) {
            this.fragment.finishHost();
            StringUtils.openPostEditor(this.fragment.context, this.forumStatus, this.fragment.topic,
                    null, "", 0, this.fragment.topic.isCanUpload());
        } else {
            String content = "";
            String title = "";
            HashMap map = (HashMap) response.getResponse();
            // The title is plain UTF-8. The content first goes through StringUtils.decodeBytes and
            // is then read as UTF-8.
            try {
                title = new String((byte[]) map.get("post_title"), "UTF-8");
                byte contentBytes[] = (byte[]) map.get("post_content");
                content = new String(StringUtils.decodeBytes(contentBytes), "UTF-8");
            } catch (Exception e) {
                // The fallback reads the raw bytes with the platform default charset and skips
                // decodeBytes. If that also throws, the empty defaults stay.
                try {
                    if (map.get("post_title") != null)
                        title = new String((byte[]) map.get("post_title"));
                    if (map.get("post_content") != null)
                        content = new String((byte[]) map.get("post_content"));
                } catch (Exception e1) {
                }
            }
            StringUtils.openPostEditor(this.fragment.context, this.forumStatus, this.fragment.topic, title, content, 0,
                    this.fragment.topic.isCanUpload());
            this.fragment.finishHost();
            // loaded is set only on the success path.
            this.fragment.loaded = true;
        }
    }
}
