/*
 * Gathers the text of several selected posts, one request at a time, and opens the post editor
 * with them joined for a quoted reply. The constructor copies the selection into a queue. Each
 * call to start removes one id, fetches that post, appends its body to the shared buffer and calls
 * start again for the next queued id. When the queue is empty, or any request fails, the editor
 * opens and the host is finished.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.action.post.DeletePostAction;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.net.ResponseHelper;
import com.syledor.tools.net.net.forum.EngineCallback;

import java.util.ArrayList;
import java.util.HashMap;

final class QuotedPostsLoader
{
    /**
     * Text built so far, with three CRLF pairs between posts.
     */
    String content;
    /**
     * Length of the first post's body, handed to the editor; it stays 0 when only one post is
     * loaded or the first request fails.
     */
    int contentLength;
    ArrayList<PostData> posts;

    QuotedPostsLoader(ThreadFragment owner, ArrayList selectedPosts)
    {
        this.owner = owner;
        content = "";
        contentLength = 0;
        // ArrayList.clone makes a shallow copy, so removing queued posts leaves the caller's
        // selection list untouched; the list must hold PostData.
        posts = (ArrayList<PostData>)selectedPosts.clone();
    }

    // Removes the post from the queue and loads its content; further queued posts are loaded in turn,
    // and the editor opens with the joined text once the queue is empty.
    final void start(String postId)
    {
        for(int i = 0; i < posts.size(); i++)
        {
            if(posts.get(i).getPostId().equals(postId))
            {
                posts.remove(i);
            }
        }

        (new DeletePostAction(owner.forumStatus, owner.context)).execute(postId, new EngineCallback() {

            @Override
            public final void onResponse(EngineResponse response)
            {
                // On failure the editor opens with whatever text was gathered so far, no title and
                // length 0.
                if(!response.isSuccess())
                {
                    owner.finishHost();
                    StringUtils.openPostEditor(owner.context, owner.forumStatus, owner.topic, null, content, 0, owner.topic.isCanUpload());
                    return;
                }
                HashMap result = (HashMap)response.getResponse();
                ResponseHelper helper = new ResponseHelper(result);
                String title = "";
                String body = "";
                try
                {
                    // Raw byte fields are decoded as UTF-8, the content after decodeContent; if
                    // either step throws, both fields are read as strings through ResponseHelper
                    // instead.
                    title = new String((byte[])result.get("post_title"), "UTF-8");
                    byte[] contentBytes = (byte[])result.get("post_content");
                    body = new String(StringUtils.decodeContent(contentBytes), "UTF-8");
                }
                catch(Exception exception)
                {
                    if(result.get("post_title") != null)
                    {
                        title = helper.getString("post_title", "");
                    }
                    if(result.get("post_content") != null)
                    {
                        body = helper.getString("post_content", "");
                    }
                }
                // While posts are still queued, append this body and recurse. With bodies "ab"
                // then "cde", the first call sets contentLength to 2 and content to "ab". The
                // second call finds the queue empty and yields "ab", three CRLF pairs, then "cde".
                if(posts != null && posts.size() > 0)
                {
                    if(StringUtils.isNotEmpty(content))
                    {
                        content = (new StringBuilder()).append(content).append("\r\n\r\n\r\n").toString();
                    } else
                    if(body != null)
                    {
                        contentLength = body.length();
                    }
                    content = (new StringBuilder()).append(content).append(body).toString();
                    start(posts.get(0).getPostId());
                    return;
                }
                if(content != null && content.length() > 0)
                {
                    content = (new StringBuilder()).append(content).append("\r\n\r\n\r\n").toString();
                }
                content = (new StringBuilder()).append(content).append(body).toString();
                if(posts != null)
                {
                    posts.clear();
                }
                // Only the title of the last loaded post reaches the editor.
                StringUtils.openPostEditor(owner.context, owner.forumStatus, owner.topic, title, content, contentLength, owner.topic.isCanUpload());
                owner.finishHost();
                owner.multiQuoteMode = true;
            }
        });
    }

    final ThreadFragment owner;

}
