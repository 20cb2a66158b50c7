/*
 * Serializable holder for one topic action: the forum, user, topic and post it concerns, a title
 * and content, and two kinds of type, a String type and an int actionType. Accessors store and
 * return values without checks; every String field starts null and actionType starts at 0.
 */
package com.syledor.tapatalkpro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A topic action (follow, ignore, ...) reported to the app service.
 */
public class TopicActionBean implements Serializable {
    private String title;
    private String content;
    private String tapatalkForumId;
    private String userId;
    private String topicId;
    private String postId;
    private String type;
    /**
     * Kept separately from the String type field; the two are set and read independently and
     * nothing here keeps them in step.
     */
    private int actionType;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTapatalkForumId() { return tapatalkForumId; }
    public void setTapatalkForumId(String tapatalkForumId) { this.tapatalkForumId = tapatalkForumId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getTopicId() { return topicId; }
    public void setTopicId(String topicId) { this.topicId = topicId; }
    public String getPostId() { return postId; }
    public void setPostId(String postId) { this.postId = postId; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getActionType() { return actionType; }
    public void setActionType(int actionType) { this.actionType = actionType; }
}
