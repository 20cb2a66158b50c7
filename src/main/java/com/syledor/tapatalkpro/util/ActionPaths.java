/*
 * Groups path-like string keys for app actions and views in one holder class, with no methods or
 * logic. Sub-actions join a parent key and a suffix with a slash, as in "thread/write" or
 * "home/unread", while the notification and launch keys use underscores instead.
 */
package com.syledor.tapatalkpro.util;

/**
 * Every field except THREAD_VIEW is a non-final public static, so an assignment anywhere in the
 * program changes the value that all later readers of that field see.
 */
public final class ActionPaths {
    public static String pmWrite = "pm/write";
    public static String pmView = "pm/view";

    public static String search = "search";
    public static String searchTopic = "search/topic";
    public static String searchPost = "search/post";
    public static String searchFilter = "searchFilter";

    public static String blogList = "blogList";
    public static String blog = "blog";

    public static String people = "people";
    public static String profile = "profile";

    public static String moderation = "moderation";

    /**
     * These keys use underscores, not slashes, so splitting on '/' gives no parent for them.
     */
    public static String getUnreadNotification = "get_unreadnotification";
    public static String getTrendingTopic = "get_trendingtopic";
    public static String clickUnreadNotification = "click_unreadnotification";
    public static String clickTrendingTopic = "click_trendingtopic";
    public static String launch = "launch";

    public static String feed = "feed";

    public static String account = "account";

    public static String notification = "notification";

    public static String shortcut = "shortcut";

    public static String subforumShortcut = "subforum_shortcut";

    public static String tapatalk = "tapatalk";

    public static String login = "login";

    public static String home = "home";
    public static String homeTrending = "home/trending";
    public static String homeTimeline = "home/timeline";
    public static String homeUnread = "home/unread";
    public static String homeSubscribed = "home/subscribed";
    public static String homeParticipated = "home/participated";
    public static String homeForumbrowse = "home/forumbrowse";
    /**
     * Unlike the other home keys, the suffix is upper case, and String.equals is case sensitive,
     * so a match must use this exact spelling.
     */
    public static String homeBlog = "home/BLOG";

    public static String forums = "forums";

    public static String thread = "thread";
    /**
     * Because thread is not final, this is set from thread's value during class initialisation,
     * which is "thread"; a later change to thread does not reach THREAD_VIEW.
     */
    public static final String THREAD_VIEW = thread;
    public static String threadWrite = "thread/write";

    public static String prefix = "prefix";

    public static String imagePicker = "imagePicker";

    public static String conversation = "conversation";
    public static String conversationWrite = "conversation/write";
    public static String conversationView = "conversation/view";

    public static String pmInbox = "pm/inbox";
    public static String pmSentItems = "pm/sent-items";
}
