package com.syledor.tapatalkpro.action;

import com.syledor.tapatalkpro.bean.TapatalkForum;

/**
 * What a link into a forum points at: the forum, and a topic (with a post) or a subforum in it;
 * none of these when the link is not a forum's.
 */
public class ForumActionResult {
    public final String url;
    public TapatalkForum forum;
    public String topicId;
    public String postId;
    public String subforumId;

    public ForumActionResult(String url) {
        this.url = url;
    }
}
