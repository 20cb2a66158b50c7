package com.syledor.tapatalkpro.directory.feed;

/**
 * The actions of the feed cards: a card's "more" and "see more" buttons, follow and item taps;
 * and the account settings' profile picture row.
 */
public enum CardActionName {
    TrendingCard_HomeFeed_TrendingToday,
    TrendingCard_HomeFeed_NewArticles,
    ForumFeedUnreadDiscussionsCard_MoreAction,
    ForumFeedSubscribedDiscussionsCard_MoreAction,
    ForumFeedMostRecentCard_MoreAction,
    Forum_Feed_Most_RecentCard_SeeMoreAction,
    Forum_Feed_Unread_DiscussionCard_SeeMoreAction,
    Forum_Feed_Subscribe_DiscussionCard_SeeMoreAction,
    ForumFeedCoverCard_FollowAction,
    FeedRecommendCategoryCard_ItemClickAction,
    AccountSettings_ProfilePictureAction
}
