/*
 * Describes one card in a feed: an int type and subType, a generic payload, sort order, label,
 * visibility and an action id. Two items count as equal when type and subType match, whatever
 * their payload. The type also selects the analytics action names that the "more" and tracking
 * handlers use.
 */
package com.syledor.tapatalkpro.bean;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

/**
 * T is the payload type; the card logic only stores and returns it.
 */
public final class CardItem<T> {

    /**
     * Set only by the constructors, so it never changes after creation, while subType can still be
     * changed with setSubType.
     */
    private int type;
    private int subType;
    private T data;
    private int sortOrder;
    /**
     * Defaults to an empty string rather than null.
     */
    private String label = "";
    /**
     * Items start visible.
     */
    private boolean visible = true;
    private String actionId;

    public CardItem(int type) {
        this.type = type;
    }

    public CardItem(int type, int subType, T data) {
        this.type = type;
        this.subType = subType;
        this.data = data;
    }

    public CardItem(int type, int subType, String actionId, T data) {
        this.type = type;
        this.subType = subType;
        this.data = data;
        this.actionId = actionId;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getType() {
        return type;
    }

    /**
     * subType feeds equals and hashCode, so changing it on an item already in a HashSet or HashMap
     * key leaves that entry under its old hash.
     */
    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * Returns the actionId string given to the constructor or setActionId, not a CardActionName.
     */
    public String getActionName(){
        return this.actionId;
    }

    public void setActionId(String actionId){
        this.actionId = actionId;
    }

    /**
     * Only type and subType are compared; data, label, sortOrder, visibility and actionId are
     * ignored. For example, two items of TYPE_UNREAD with subType 0 and different payloads are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof CardItem) {
            CardItem other = (CardItem) o;
            return this.subType == other.subType && this.type == other.type;
        }
        return false;
    }

    /**
     * Matches equals by using only type and subType. For example, type 7 with subType 1 gives 31 *
     * 7 + 1 = 218.
     */
    @Override
    public int hashCode() {
        return 31 * type + subType;
    }

    /**
     * Trending today and new articles map to the same constants as getTrackingActionName. Unread,
     * subscribed and most recent map to the "MoreAction" names instead. Any other type returns
     * null, so callers must check for null.
     */
    public CardActionName getMoreActionName() {
        switch (type) {
            case CardItem.TYPE_TRENDING_TODAY:
                return CardActionName.TrendingCard_HomeFeed_TrendingToday;
            case CardItem.TYPE_NEW_ARTICLES:
                return CardActionName.TrendingCard_HomeFeed_NewArticles;
            case CardItem.TYPE_UNREAD:
                return CardActionName.ForumFeedUnreadDiscussionsCard_MoreAction;
            case CardItem.TYPE_SUBSCRIBE:
                return CardActionName.ForumFeedSubscribedDiscussionsCard_MoreAction;
            case CardItem.TYPE_MOST_RECENT:
                return CardActionName.ForumFeedMostRecentCard_MoreAction;
            default:
                return null;
        }
    }

    /**
     * For the three forum feed types this returns the "SeeMoreAction" names, unlike
     * getMoreActionName. Types without a case return null.
     */
    public CardActionName getTrackingActionName() {
        switch (type) {
            case CardItem.TYPE_TRENDING_TODAY:
                return CardActionName.TrendingCard_HomeFeed_TrendingToday;
            case CardItem.TYPE_NEW_ARTICLES:
                return CardActionName.TrendingCard_HomeFeed_NewArticles;
            case CardItem.TYPE_MOST_RECENT:
                return CardActionName.Forum_Feed_Most_RecentCard_SeeMoreAction;
            case CardItem.TYPE_UNREAD:
                return CardActionName.Forum_Feed_Unread_DiscussionCard_SeeMoreAction;
            case CardItem.TYPE_SUBSCRIBE:
                return CardActionName.Forum_Feed_Subscribe_DiscussionCard_SeeMoreAction;
            default:
                return null;
        }

    }

    /**
     * Only these five type values get action names; the values between them have no case in either
     * switch.
     */
    public static final int TYPE_TRENDING_TODAY = 2;
    public static final int TYPE_NEW_ARTICLES = 3;
    public static final int TYPE_UNREAD = 7;
    public static final int TYPE_SUBSCRIBE = 8;
    public static final int TYPE_MOST_RECENT = 9;
}
