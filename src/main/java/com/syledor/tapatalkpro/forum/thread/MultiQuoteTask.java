package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.action.post.DeletePostAction;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.net.forum.EngineCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fetches the quoted content of a list of posts one at a time through DeletePostAction, joining
 * each post's content, and hands the joined text to StringUtils.showPostContent when the list runs
 * out or a request fails.
 */
final class MultiQuoteTask {
    final ThreadFragment2 owner;
    String content;
    int contentLength;
    ArrayList<PostData> posts;

    MultiQuoteTask(ThreadFragment2 owner, ArrayList<PostData> postDataList) {
        this.owner = owner;
        this.content = "";
        this.contentLength = 0;
        // Works on a clone so removals here leave the caller's list unchanged.
        this.posts = (ArrayList<PostData>) postDataList.clone();
    }

    /**
     * Drops the target from the local list before the request; the callback then calls this again
     * with the first remaining post, so the requests run one after another.
     */
    final void start(String targetPostId) {
        for (int index = 0; index < posts.size(); index++) {
            if (posts.get(index).getPostId().equals(targetPostId)) {
                posts.remove(index);
            }
        }
        new DeletePostAction(owner.forumStatus, owner.activity).execute(targetPostId, new EngineCallback() {
            @Override
            public final void onResponse(EngineResponse engineResponse) {
                String decodedContent;
                String decodedTitle;
                if (!engineResponse.isSuccess()) {
                    owner.dismissProgress();
                    // A failed request shows the text gathered so far, with a null title and length
                    // 0.
                    StringUtils.showPostContent(owner.activity, owner.tapatalkForum, owner.topic, null, MultiQuoteTask.this.content, 0, owner.topic.isCanUpload());
                    return;
                }
                HashMap response = (HashMap) engineResponse.getResponse();
                String title = "";
                String postContent = "";
                try {
                    title = new String((byte[]) response.get("post_title"), "UTF-8");
                    postContent = new String(StringUtils.inflate((byte[]) response.get("post_content")), "UTF-8");
                } catch (Exception e) {
                    // Fall back to the platform charset without decompressing
                    try {
                        if (response.get("post_title") != null) {
                            decodedTitle = new String((byte[]) response.get("post_title"));
                        } else {
                            decodedTitle = title;
                        }
                        title = decodedTitle;
                        if (response.get("post_content") != null) {
                            decodedContent = new String((byte[]) response.get("post_content"));
                        } else {
                            decodedContent = postContent;
                        }
                        postContent = decodedContent;
                    } catch (Exception e2) {
                    }
                }
                // Last post: its content is appended after three CRLF pairs if earlier text
                // exists, and the whole text is shown with this post's title.
                if (posts == null || posts.size() <= 0) {
                    if (MultiQuoteTask.this.content != null && MultiQuoteTask.this.content.length() > 0) {
                        MultiQuoteTask.this.content += "\r\n\r\n\r\n";
                    }
                    MultiQuoteTask.this.content += postContent;
                    if (posts != null) {
                        posts.clear();
                    }
                    StringUtils.showPostContent(owner.activity, owner.tapatalkForum, owner.topic, title, MultiQuoteTask.this.content, contentLength, owner.topic.isCanUpload());
                    owner.dismissProgress();
                    return;
                }
                if (StringUtils.isNotEmpty(MultiQuoteTask.this.content)) {
                    MultiQuoteTask.this.content += "\r\n\r\n\r\n";
                } else {
                    // contentLength holds only the length of the first post's content.
                    MultiQuoteTask.this.contentLength = postContent.length();
                }
                MultiQuoteTask.this.content += postContent;
                MultiQuoteTask.this.start(posts.get(0).getPostId());
            }
        });
    }
}
