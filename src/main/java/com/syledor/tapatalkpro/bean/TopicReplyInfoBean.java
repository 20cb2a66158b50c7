/*
 * Serializable holder for one reply under a topic card: the author's name, ids and icon url, and
 * the reply's post id and content. Accessors do no checking; Strings start null and auId starts at
 * 0.
 */
package com.syledor.tapatalkpro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A reply shown under a topic card: its author and post.
 */
public class TopicReplyInfoBean implements Serializable {
    private String userName;
    private String userId;
    private String userIconUrl;
    /**
     * An int id held apart from the String userId; nothing here ties the two together, and it
     * reads 0 until set.
     */
    private int auId;
    private String postId;
    private String content;

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserIconUrl() { return userIconUrl; }
    public void setUserIconUrl(String userIconUrl) { this.userIconUrl = userIconUrl; }
    public int getAuId() { return auId; }
    public void setAuId(int auId) { this.auId = auId; }
    public String getPostId() { return postId; }
    public void setPostId(String postId) { this.postId = postId; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
