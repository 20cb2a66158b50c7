/*
 * Plain mutable holder of nine int switches, read and written only through paired getters and
 * setters. No method reads one switch to set another, and nothing here validates or converts the
 * values.
 */
package com.syledor.tapatalkpro.bean;

/**
 * One forum's nine push switches, each the value PushSettingManager.updateSetting sends for one
 * option (all, pm, sub, like, quote, tag, newtopic, blog, blog_sub). Every switch defaults to 1,
 * not 0. The setters store any value without checks.
 */
public final class LayoutSpacingSettings {
    /**
     * Changing allPush leaves the other eight switches untouched, so any link between the master
     * switch and the specific ones has to be kept by the caller.
     */
    private int allPush = 1;
    private int pmPush = 1;

    private int subscribedPush = 1;
    private int likePush = 1;
    private int quotePush = 1;
    private int mentionPush = 1;

    /**
     * These three are independent fields like the rest, and this class has no copy method, so
     * duplicating an instance means calling all nine setters.
     */
    private int newTopicPush = 1;
    private int blogPush = 1;
    private int blogSubscriptionPush = 1;

    /**
     * Getters return exactly the last value stored, without clamping or resetting; e.g.
     * setLikePush(7) makes getLikePush() return 7.
     */
    public int getBlogSubscriptionPush() {
        return blogSubscriptionPush;
    }

    public void setBlogSubscriptionPush(int blogSubscriptionPush) {
        this.blogSubscriptionPush = blogSubscriptionPush;
    }

    public int getQuotePush() {
        return quotePush;
    }

    public void setQuotePush(int quotePush) {
        this.quotePush = quotePush;
    }

    public int getAllPush() {
        return allPush;
    }

    public void setAllPush(int allPush) {
        this.allPush = allPush;
    }

    public int getPmPush() {
        return pmPush;
    }

    public void setPmPush(int pmPush) {
        this.pmPush = pmPush;
    }

    public int getSubscribedPush() {
        return subscribedPush;
    }

    public void setSubscribedPush(int subscribedPush) {
        this.subscribedPush = subscribedPush;
    }

    public int getLikePush() {
        return likePush;
    }

    public void setLikePush(int likePush) {
        this.likePush = likePush;
    }

    public int getMentionPush() {
        return mentionPush;
    }

    public void setMentionPush(int mentionPush) {
        this.mentionPush = mentionPush;
    }

    public int getNewTopicPush() {
        return newTopicPush;
    }

    public void setNewTopicPush(int newTopicPush) {
        this.newTopicPush = newTopicPush;
    }

    public int getBlogPush() {
        return blogPush;
    }

    public void setBlogPush(int blogPush) {
        this.blogPush = blogPush;
    }
}
