/*
 * Mutable record of one incoming link and what it resolved to. The constructor stores the raw URL,
 * later setters fill the open mode, target ids, paging values and flags, and getters hand them
 * back unchanged. No setter validates anything or derives it from another field, so callers decide
 * the order and consistency of values. toString joins the fields into one line for logging.
 */
package com.syledor.tapatalkpro.bean;

public final class LinkOpenModeBean {

    /**
     * Stays zero until setOpenMode runs; the class gives no meaning to any mode value and only
     * stores it.
     */
    private int mOpenMode = 0;
    /**
     * Every id here is a String and starts null. comingUrl is the only one the constructor fills,
     * and setComingUrl can replace it later.
     */
    private String comingUrl, openLinkUrl, siteUrl, subforumId, topicId, postId, pmId, cid, blogid, forumUserId, taptalkUserId, chatRoomId, shareTypeText;

    private String location;
    private String shareType;

    /**
     * Paging and back-navigation values default to 0 and accept any int, negatives included.
     */
    private int page;
    private int perPage;
    private int backTo;
    private boolean tapatalkScheme;
    /**
     * All three flags start false, and no method here sets confirmed back to false once it is
     * true.
     */
    private boolean tapatalkLink, ssoEnabled, confirmed;

    private String tapatalkForumId;
    private String channel;

    /**
     * A null comingUrl is stored as is.
     */
    public LinkOpenModeBean(String comingUrl) {
        this.comingUrl = comingUrl;
    }

    public int getOpenMode() {
        return mOpenMode;
    }

    public void setOpenMode(int OpenMode) {
        this.mOpenMode = OpenMode;
    }

    /**
     * Stores the given id as tapatalkForumId without conversion.
     */
    public void setTapatalkForumId(String tapatalkId) {
        this.tapatalkForumId = tapatalkId;
    }

    public void setTapatalkLink(boolean isTapatalkLink) {
        this.tapatalkLink = isTapatalkLink;
    }

    public String getTapatalkForumId() {
        return tapatalkForumId;
    }

    public void setPage(int page) {this.page = page;}

    public void setComingUrl(String comingUrl) {
        this.comingUrl = comingUrl;
    }

    /**
     * Stores the flag as given; unlike setConfirmed, it can set false as well as true.
     */
    public void setSsoEnabled(boolean isSSOEnabled) {
        ssoEnabled = isSSOEnabled;
    }

    public String getComingUrl() {
        return comingUrl;
    }

    public void setPerPage(int perPage) {this.perPage = perPage;}

    public void setSiteUrl(String siteUrl) {this.siteUrl = siteUrl; }

    // The argument is ignored; calling this always marks the link as confirmed
    public void setConfirmed(boolean confirmed) {this.confirmed = true; }

    public String getSiteUrl() {return this.siteUrl; }

    public void setBackTo(int backTo) {this.backTo = backTo;}

    /**
     * openLinkUrl is kept apart from comingUrl, so setting one never changes the other.
     */
    public void setOpenLinkUrl(String openLinkUrl) {this.openLinkUrl = openLinkUrl; }

    public String getOpenLinkUrl() {return this.openLinkUrl; }

    public void setSubforumId(String subforumId) {this.subforumId = subforumId; }

    public String getSubforumId() {return this.subforumId; }

    public void setTopicId(String topicId) {this.topicId = topicId; }

    public String getTopicId() {return this.topicId;}

    public void setPostId(String postId) {this.postId = postId; }

    public String getPostId() {return this.postId; }

    public void setPmId(String pmId) {this.pmId = pmId; }

    public String getPmId() {return this.pmId; }

    public void setCid(String cid) {this.cid = cid; }

    public String getCid() {return this.cid; }

    public void setBlogid(String blogid) {this.blogid = blogid; }

    public String getBlogid() {return this.blogid; }

    public void setForumUserId(String forumUserId) {this.forumUserId = forumUserId; }

    public String getForumUserId() {return this.forumUserId; }

    public void setShareType(String shareType) {this.shareType = shareType; }

    public String getShareType() {return this.shareType; }

    public void setTaptalkUserId(String taptalkUserId) {this.taptalkUserId = taptalkUserId; }

    public String getTaptalkUserId() {return this.taptalkUserId; }

    public void setChatRoomId(String chatRoomId) {this.chatRoomId = chatRoomId;}

    public String getChatRoomId() {return this.chatRoomId; }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public int getPage() {
        return this.page;
    }

    public int getPerPage() {return this.perPage; }

    public int getBackTo() { return this.backTo;}

    public boolean isTapatalkLink() { return tapatalkLink; }

    public boolean isSsoEnabled() {return ssoEnabled; }

    public boolean isConfirmed() {return confirmed;}

    /**
     * Unset strings print as null and ints print as quoted numbers, e.g. page 0 gives page='0'.
     * The tapatalkLink, ssoEnabled and confirmed flags are not part of the output.
     */
    @Override
    public String toString() {
        return "LinkOpenModeBean{" +
                "channel='" + channel + '\'' +
                ", mOpenMode=" + mOpenMode +
                ", tapatalkForumId='" + tapatalkForumId + '\'' +
                ", comingUrl='" + comingUrl + '\'' +
                ", openLinkUrl='" + openLinkUrl + '\'' +
                ", siteUrl='" + siteUrl + '\'' +
                ", subforumId='" + subforumId + '\'' +
                ", topicId='" + topicId + '\'' +
                ", postId='" + postId + '\'' +
                ", pmId='" + pmId + '\'' +
                ", cid='" + cid + '\'' +
                ", blogid='" + blogid + '\'' +
                ", forumUserId='" + forumUserId + '\'' +
                ", taptalkUserId='" + taptalkUserId + '\'' +
                ", chatRoomId='" + chatRoomId + '\'' +
                ", shareType='" + shareType + '\'' +
                ", location='" + location + '\'' +
                ", page='" + page + '\'' +
                ", perPage='" + perPage + '\'' +
                ", backTo='" + backTo + '\'' +
                ", isTapatalkScheme=" + tapatalkScheme +
                '}';
    }
}
