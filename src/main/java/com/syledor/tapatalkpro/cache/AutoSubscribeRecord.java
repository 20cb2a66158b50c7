package com.syledor.tapatalkpro.cache;

/**
 * A topic that the app subscribed the user to by itself (after a reply or a like), or that the
 * user unsubscribed from, so that it is not subscribed again. Row of AutoSubscribeRecordDao.
 */
public class AutoSubscribeRecord {
    private Long id;
    private String forumId;
    private String topicId;
    private Boolean unsubscribed;
    private Long time;

    public AutoSubscribeRecord() {
    }

    public AutoSubscribeRecord(Long id, String forumId, String topicId, Boolean unsubscribed, Long time) {
        this.id = id;
        this.forumId = forumId;
        this.topicId = topicId;
        this.unsubscribed = unsubscribed;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public Boolean getUnsubscribed() {
        return unsubscribed;
    }

    public void setUnsubscribed(Boolean unsubscribed) {
        this.unsubscribed = unsubscribed;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
