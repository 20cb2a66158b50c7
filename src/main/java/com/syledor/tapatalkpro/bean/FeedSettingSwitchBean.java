/*
 * Holds the feed switches of one forum or subforum. forumId and subForumid name the target, feed
 * is the overall switch, and each other boolean covers one kind of feed item. Only getters exist,
 * so code holding an instance reads it but cannot change it.
 */
package com.syledor.tapatalkpro.bean;

/**
 * One forum's (or subforum's) feed switches, as the web service lists them.
 */
public class FeedSettingSwitchBean implements java.io.Serializable {
    private String forumId;
    private String subForumid;
    private boolean feed;
    private boolean blogSwitch;
    private boolean trendingSwitch;
    private boolean newDiscussionSwitch;
    private boolean subforumNewDiscussionSwitch;
    private boolean replySwitch;

    public String getForumId() {
        return forumId;
    }

    public String getSubForumid() {
        return subForumid;
    }

    public boolean isFeed() {
        return feed;
    }

    public boolean isBlogSwitch() {
        return blogSwitch;
    }

    public boolean isTrendingSwitch() {
        return trendingSwitch;
    }

    public boolean isNewDiscussionSwitch() {
        return newDiscussionSwitch;
    }

    public boolean isSubforumNewDiscussionSwitch() {
        return subforumNewDiscussionSwitch;
    }

    public boolean isReplySwitch() {
        return replySwitch;
    }
}
