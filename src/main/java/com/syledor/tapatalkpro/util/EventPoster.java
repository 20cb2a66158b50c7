/*
 * Wraps each app-wide notification in a ParamBag that holds an event name and optional keyed
 * values, and posts it on greenrobot EventBus's default instance. Most names carry a package-style
 * prefix joined with '|'. Four are bare strings: update_welcome_message,
 * event_name_get_forum_in_thread_success, login_card_follow_forum and refresh_inbox. Methods
 * without a payload go through postEvent, and the rest fill the bag with put2 before posting.
 * Numbers and booleans are boxed explicitly, so readers get Integer and Boolean objects. Names and
 * keys are plain strings, so a mismatch between sender and reader is not caught at compile time.
 */
package com.syledor.tapatalkpro.util;

import android.support.annotation.Nullable;

import com.braunster.chatsdk.dao.BMessage;
import com.syledor.tapatalkpro.bean.NotificationData;
import com.syledor.tapatalkpro.bean.OrderedItem;
import com.syledor.tapatalkpro.bean.ParamBag;
import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.bean.TapatalkForum;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public final class EventPoster {
    /**
     * The forum id is stored as an Integer under "forumid", while postSubforumUpdate and
     * postDeleteOrLogoutForum store a String under the same key, so a reader must know which event
     * it holds before casting.
     */
    public static void postLoginRequest(int forumid) {
        ParamBag paramBag = new ParamBag("com.tapatalk.outlawstarnexus|login_request");
        paramBag.put2("forumid", Integer.valueOf(forumid));
        EventBus.getDefault().post(paramBag);
    }

    public static void refreshFeedList() {
        postEvent("com.tapatalk.outlawstarnexus|refresh_feedlist");
    }

    /**
     * The annotation allows a null forum, and it is passed to put2 with no check, so whoever reads
     * "tapatalkforum" for this event has to handle null.
     */
    public static void postForumLoginStatus(@Nullable TapatalkForum tapatalkForum) {
        ParamBag paramBag = new ParamBag("com.tapatalk.outlawstarnexus|update_forum_login_status");
        paramBag.put2("tapatalkforum", tapatalkForum);
        EventBus.getDefault().post(paramBag);
    }

    /**
     * "forumid" holds the String tapatalkForumId here and "subforumid" the subforum id, with type
     * boxed as an Integer under "type".
     */
    public static void postSubforumUpdate(String tapatalkForumId, String forumId, int type) {
        ParamBag paramBag = new ParamBag("com.tapatalk.outlawstarnexus|update_subforum");
        paramBag.put2("forumid", tapatalkForumId);
        paramBag.put2("subforumid", forumId);
        paramBag.put2("type", Integer.valueOf(type));
        EventBus.getDefault().post(paramBag);
    }

    /**
     * Sends the forum and its subforum list in one event, under "tapatalkforum" and "data_list",
     * the same keys that other events in this class use for those values.
     */
    public static void postForumLoaded(TapatalkForum tapatalkForum, ArrayList<Subforum> subforumList) {
        ParamBag paramBag = new ParamBag("com.tapatalk.outlawstarnexus|get_forum");
        paramBag.put2("tapatalkforum", tapatalkForum);
        paramBag.put2("data_list", subforumList);
        EventBus.getDefault().post(paramBag);
    }

    public static void postDeleteOrLogoutForum(String tapatalkForumId) {
        ParamBag paramBag = new ParamBag("com.tapatalk.outlawstarnexus|del_or_logout_forum");
        paramBag.put2("forumid", tapatalkForumId);
        EventBus.getDefault().post(paramBag);
    }

    /**
     * The whole ordered list goes under "forum_list", a key no other event here uses.
     */
    public static void postForumListUpdate(ArrayList<OrderedItem> arrayList) {
        ParamBag paramBag = new ParamBag("com.tapatalk.outlawstarnexus|update_forum_list");
        paramBag.put2("forum_list", arrayList);
        EventBus.getDefault().post(paramBag);
    }

    /**
     * The follow state is boxed into a Boolean under "isfollow", next to the String forum id.
     */
    public static void postFollowForumState(String tapatalkForumId, boolean isFollow) {
        ParamBag paramBag = new ParamBag("com.tapatalk.outlawstarnexus|forum_profile_follow_forum");
        paramBag.put2("forumid", tapatalkForumId);
        paramBag.put2("isfollow", Boolean.valueOf(isFollow));
        EventBus.getDefault().post(paramBag);
    }

    /**
     * Unlike most events here, the forum id goes under "tapatalk_forumid" and not "forumid". The
     * boolean is stored under "is_from_cache" beside the list.
     */
    public static void postCategorySubforums(ArrayList<Subforum> arrayList, String tapatalkForumId, boolean isFromCache) {
        ParamBag paramBag = new ParamBag("com.tapatalk.outlawstarnexus|get_category_subforum");
        paramBag.put2("data_list", arrayList);
        paramBag.put2("tapatalk_forumid", tapatalkForumId);
        paramBag.put2("is_from_cache", Boolean.valueOf(isFromCache));
        EventBus.getDefault().post(paramBag);
    }

    /**
     * This name has no package prefix, so whatever reads it has to match the bare string; the
     * message text goes under "param_forum_welcome_message".
     */
    public static void postWelcomeMessageUpdate(int forumid, String welcomeMessage) {
        ParamBag paramBag = new ParamBag("update_welcome_message");
        paramBag.put2("forumid", Integer.valueOf(forumid));
        paramBag.put2("param_forum_welcome_message", welcomeMessage);
        EventBus.getDefault().post(paramBag);
    }

    /**
     * The message is typed Object, so a reader has to cast the "message" value itself; the update
     * type is boxed as an Integer.
     */
    public static void postMessageListUpdate(Object o, int updateType) {
        ParamBag paramBag = new ParamBag("com.tapatalk.outlawstarnexus|update_message_list");
        paramBag.put2("message", o);
        paramBag.put2("message_list_update_type", Integer.valueOf(updateType));
        EventBus.getDefault().post(paramBag);
    }

    /**
     * The list uses the shared "data_list" key, and the flag is boxed as a Boolean under
     * "is_from_all".
     */
    public static void postSubforumListUpdate(ArrayList<Subforum> subforumList, boolean isFromAll) {
        ParamBag paramBag = new ParamBag("com.tapatalk.outlawstarnexus|update_subforum_list");
        paramBag.put2("data_list", subforumList);
        paramBag.put2("is_from_all", Boolean.valueOf(isFromAll));
        EventBus.getDefault().post(paramBag);
    }

    /**
     * The room id goes under "roomid" and the message under "bmessage"; postLastMessageLoad reuses
     * the "bmessage" key for a different event.
     */
    public static void postChatMessage(String threadId, BMessage bMessage) {
        ParamBag paramBag = new ParamBag("com.tapatalk.outlawstarnexus|new_chat_message");
        paramBag.put2("roomid", threadId);
        paramBag.put2("bmessage", bMessage);
        EventBus.getDefault().post(paramBag);
    }

    /**
     * The caller supplies the event name, so this one method serves any topic event that needs
     * only "topicid".
     */
    public static void postTopicEvent(String eventName, String topicId) {
        ParamBag paramBag = new ParamBag(eventName);
        paramBag.put2("topicid", topicId);
        EventBus.getDefault().post(paramBag);
    }

    /**
     * The sync flag is boxed as a Boolean under "should_sync".
     */
    public static void postAuthInfoResult(boolean shouldSync) {
        ParamBag paramBag = new ParamBag("com.tapatalk.outlawstarnexus|au_get_info_action_result");
        paramBag.put2("should_sync", Boolean.valueOf(shouldSync));
        EventBus.getDefault().post(paramBag);
    }

    /**
     * threadIds is a String[], empty when the method is called with no arguments, and it is given
     * to put2 as one value under "threadid".
     */
    public static void postDeleteChatroom(String... threadIds) {
        ParamBag paramBag = new ParamBag("com.tapatalk.outlawstarnexus|delete_chatroom");
        paramBag.put2("threadid", threadIds);
        EventBus.getDefault().post(paramBag);
    }

    public static void postLastMessageLoad(BMessage message) {
        ParamBag paramBag = new ParamBag("com.tapatalk.outlawstarnexus|load_user_last_message");
        paramBag.put2("bmessage", message);
        EventBus.getDefault().post(paramBag);
    }

    /**
     * markHomeAsRead further down posts a different name, "home_mark_as_read", so the two methods
     * are not interchangeable.
     */
    public static void markHomeAllRead() {
        postEvent("com.tapatalk.outlawstarnexus|home_markallread");
    }

    /**
     * Same shape as postLoginRequest, with an Integer under "forumid", but under its own event
     * name.
     */
    public static void postLoginModeRequest(int forumid) {
        ParamBag paramBag = new ParamBag("com.tapatalk.outlawstarnexus|login_mode_request");
        paramBag.put2("forumid", Integer.valueOf(forumid));
        EventBus.getDefault().post(paramBag);
    }

    public static void postSubscribeTopic() {
        postEvent("com.tapatalk.outlawstarnexus|subscribe_topic");
    }

    /**
     * The forum id is boxed as an Integer; postLoginRejected below also routes here.
     */
    public static void postUserInactive(int forumid) {
        ParamBag paramBag = new ParamBag("com.tapatalk.outlawstarnexus|user_inactive");
        paramBag.put2("forumid", Integer.valueOf(forumid));
        EventBus.getDefault().post(paramBag);
    }

    public static void postUnsubscribeTopic() {
        postEvent("com.tapatalk.outlawstarnexus|unsubscrbe_topic");
    }

    /**
     * Bare event name with an Integer under "tapatalk_forumid", while postCategorySubforums puts a
     * String under that key.
     */
    public static void postForumInThreadSuccess(int tapatalkForumId) {
        ParamBag paramBag = new ParamBag("event_name_get_forum_in_thread_success");
        paramBag.put2("tapatalk_forumid", Integer.valueOf(tapatalkForumId));
        EventBus.getDefault().post(paramBag);
    }

    public static void updateNotificationBadge() {
        postEvent("com.tapatalk.outlawstarnexus|notificationtab_update_badge");
    }

    /**
     * The forum id is boxed as an Integer under "forumid".
     */
    public static void postDeleteGroup(int forumid) {
        ParamBag paramBag = new ParamBag("com.tapatalk.outlawstarnexus|moderate_delete_group");
        paramBag.put2("forumid", Integer.valueOf(forumid));
        EventBus.getDefault().post(paramBag);
    }

    /**
     * The notification data object goes under "notification_data" with no other values.
     */
    public static void postNotificationDataUpdate(NotificationData notificationData) {
        ParamBag paramBag = new ParamBag("com.tapatalk.outlawstarnexus|update_notificationdata");
        paramBag.put2("notification_data", notificationData);
        EventBus.getDefault().post(paramBag);
    }

    public static void updateFloatingButton() {
        postEvent("com.tapatalk.outlawstarnexus|update_floating_button");
    }

    public static void postEndCreateForum() {
        // Gives the same result as postEvent with this name, written out inline.
        EventBus.getDefault().post(new ParamBag("com.tapatalk.outlawstarnexus|end_create_forum"));
    }

    public static void refreshChatroom() {
        postEvent("com.tapatalk.outlawstarnexus|refresh_chatroom");
    }

    public static void updateHomeTab() {
        postEvent("com.tapatalk.outlawstarnexus|update_hometab");
    }

    public static void markHomeAsRead() {
        postEvent("com.tapatalk.outlawstarnexus|home_mark_as_read");
    }

    public static void refreshChatImage() {
        postEvent("com.tapatalk.outlawstarnexus|refresh_chat_image");
    }

    public static void chatFollowForum() {
        postEvent("com.tapatalk.outlawstarnexus|chat_follow_forum");
    }

    public static void updateRecommendationsSetting() {
        postEvent("com.tapatalk.outlawstarnexus|recommendations_setting");
    }

    public static void confirmProfileInfo() {
        postEvent("com.tapatalk.outlawstarnexus|confirm_profile_info");
    }

    public static void updateEmail() {
        postEvent("com.tapatalk.outlawstarnexus|update_email");
    }

    public static void markNotificationsAllRead() {
        postEvent("com.tapatalk.outlawstarnexus|mark_notification_allread");
    }

    public static void loginCardFollowForum() {
        postEvent("login_card_follow_forum");
    }

    public static void postEvent(String eventName) {
        // Shared path for events with no payload: the bag carries only the name.
        EventBus.getDefault().post(new ParamBag(eventName));
    }

    public static void refreshInbox() {
        postEvent("refresh_inbox");
    }

    public static void updateFollowUser() {
        postEvent("com.tapatalk.outlawstarnexus|update_follow_user");
    }

    public static void updateMemberList() {
        postEvent("com.tapatalk.outlawstarnexus|update_member_list");
    }

    // Names the callers use for events written above under other names.
    public static void postTopicSubscribed() { postSubscribeTopic(); }
    public static void postTopicUnsubscribed() { postUnsubscribeTopic(); }
    /**
     * Following and subscribing post the same event, so a reader cannot tell them apart.
     */
    public static void postTopicFollowed() { postSubscribeTopic(); }
    public static void postTopicUnfollowed() { postUnsubscribeTopic(); }
    /**
     * A rejected login goes out as the user_inactive event with the forum id.
     */
    public static void postLoginRejected(int forumid) { postUserInactive(forumid); }

    /**
     * Uses the same event name as postForumLoginStatus but puts an Integer under "forumid" instead
     * of a TapatalkForum under "tapatalkforum", so a reader of that name may find either key set.
     */
    public static void postLoginSuccess(int forumid) {
        ParamBag paramBag = new ParamBag("com.tapatalk.outlawstarnexus|update_forum_login_status");
        paramBag.put2("forumid", Integer.valueOf(forumid));
        EventBus.getDefault().post(paramBag);
    }
}
