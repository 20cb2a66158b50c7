package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.action.thread.DeletePostAction;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.net.forum.EngineCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Deletes a list of posts one at a time through DeletePostAction, joining each deleted post's
 * content, and hands the joined text to StringUtils.showPostContent when the list runs out or a
 * delete fails.
 */
final class PostContentLoader {
    final ThreadFragment2 owner;
    String content;
    int contentLength;
    ArrayList<PostData> posts;

    PostContentLoader(ThreadFragment2 owner, ArrayList<PostData> postDataList) {
        this.owner = owner;
        this.content = "";
        this.contentLength = 0;
        // Works on a clone so removals here leave the caller's list unchanged.
        this.posts = (ArrayList<PostData>) postDataList.clone();
    }

    /**
     * Drops the target from the local list before the request; the callback then calls this again
     * with the first remaining post, so deletes run one after another.
     */
    final void deletePost(String targetPostId) {
        for (int index = 0; index < posts.size(); index++) {
            if (posts.get(index).getPostId().equals(targetPostId)) {
                posts.remove(index);
            }
        }
        new DeletePostAction(owner.tapatalkForum, owner.activity).execute(targetPostId, new EngineCallback() {
            @Override
            public final void onResponse(EngineResponse engineResponse) {
                String decodedContent;
                String decodedTitle;
                if (!engineResponse.isSuccess()) {
                    owner.dismissLoading();
                    // A failed delete shows the text gathered so far, with a null title and length
                    // 0.
                    StringUtils.showPostContent(owner.activity, owner.tapatalkForum, owner.topic, null, PostContentLoader.this.content, 0, owner.topic.isCanUpload());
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
                    if (PostContentLoader.this.content != null && PostContentLoader.this.content.length() > 0) {
                        PostContentLoader.this.content += "\r\n\r\n\r\n";
                    }
                    PostContentLoader.this.content += postContent;
                    if (posts != null) {
                        posts.clear();
                    }
                    StringUtils.showPostContent(owner.activity, owner.tapatalkForum, owner.topic, title, PostContentLoader.this.content, contentLength, owner.topic.isCanUpload());
                    owner.dismissLoading();
                    return;
                }
                if (StringUtils.isNotEmpty(PostContentLoader.this.content)) {
                    PostContentLoader.this.content += "\r\n\r\n\r\n";
                } else {
                    // contentLength holds only the length of the first post's content.
                    PostContentLoader.this.contentLength = postContent.length();
                }
                PostContentLoader.this.content += postContent;
                PostContentLoader.this.deletePost(posts.get(0).getPostId());
            }
        });
    }
}
