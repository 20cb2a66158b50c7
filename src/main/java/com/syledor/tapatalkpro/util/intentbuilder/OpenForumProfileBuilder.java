/*
 * Builds one Intent for PublicProfilesActivity and can start it from the given activity. The
 * constructor creates the intent with the forum id already set. Every setter, whatever its name,
 * writes one extra into that same intent and returns the builder, so calls chain and a later call
 * for the same key replaces the earlier value. open, start and build all launch the finished
 * intent, and getIntent hands it out for callers that start it themselves.
 */
package com.syledor.tapatalkpro.util.intentbuilder;

import android.app.Activity;
import android.content.Intent;

import com.syledor.tapatalkpro.activity.forum.profile.PublicProfilesActivity;
import com.syledor.tapatalkpro.bean.TapatalkForum;

/**
 * Opens the profile of a forum user. Callers speak three vocabularies (setUserName/open,
 * setUsername/start, setName/setAuthorId/build); they all set the same extras.
 */
public class OpenForumProfileBuilder {
    public static final String EXTRA_FORUM_ID = "tapatalk_forum_id";
    public static final String EXTRA_USER_ID = "forum_user_id";
    public static final String EXTRA_USER_NAME = "forum_username";
    public static final String EXTRA_FORUM = "tapatalkforum";
    public static final String EXTRA_ICON_URL = "icon_url";
    public static final String EXTRA_SELF = "is_current_user";
    public static final String EXTRA_SHOW_FOLLOW = "show_follow";
    public static final String EXTRA_FROM = "profile_from";

    private final Activity activity;
    private final Intent intent;

    public OpenForumProfileBuilder(Activity activity, int forumId) {
        this.activity = activity;
        this.intent = new Intent(activity, PublicProfilesActivity.class).putExtra(EXTRA_FORUM_ID, forumId);
    }

    public OpenForumProfileBuilder setUserId(String userId) { intent.putExtra(EXTRA_USER_ID, userId); return this; }
    public OpenForumProfileBuilder setAuthorId(String userId) { return setUserId(userId); }
    /**
     * Any id object is stored as its text form, so an Integer 42 becomes "42"; null is passed on
     * as a null string extra.
     */
    public OpenForumProfileBuilder setForumUserId(Object userId) { return setUserId(userId == null ? null : String.valueOf(userId)); }
    public OpenForumProfileBuilder setUserName(String name) { intent.putExtra(EXTRA_USER_NAME, name); return this; }
    public OpenForumProfileBuilder setUsername(String name) { return setUserName(name); }
    public OpenForumProfileBuilder setName(String name) { return setUserName(name); }
    public OpenForumProfileBuilder setForumUsername(String name) { return setUserName(name); }
    public OpenForumProfileBuilder setForum(TapatalkForum forum) { intent.putExtra(EXTRA_FORUM, forum); return this; }
    public OpenForumProfileBuilder setTapatalkForum(TapatalkForum forum) { return setForum(forum); }
    public OpenForumProfileBuilder setIconUrl(String url) { intent.putExtra(EXTRA_ICON_URL, url); return this; }
    public OpenForumProfileBuilder setAvatarUrl(String url) { return setIconUrl(url); }
    public OpenForumProfileBuilder setCurrentUser(boolean self) { intent.putExtra(EXTRA_SELF, self); return this; }
    public OpenForumProfileBuilder setSelfProfile(boolean self) { return setCurrentUser(self); }
    public OpenForumProfileBuilder setShowFollow(boolean show) { intent.putExtra(EXTRA_SHOW_FOLLOW, show); return this; }
    /**
     * A false flag writes nothing and keeps any source set earlier. With several true flags the
     * last one wins, so setFromChat(true).setFromFeed(true) leaves "feed".
     */
    public OpenForumProfileBuilder setFromUrl(boolean from) { return from ? from("url") : this; }
    public OpenForumProfileBuilder setFromChat(boolean from) { return from ? from("chat") : this; }
    public OpenForumProfileBuilder setFromFeed(boolean from) { return from ? from("feed") : this; }

    private OpenForumProfileBuilder from(String source) { intent.putExtra(EXTRA_FROM, source); return this; }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Skips the launch when there is no activity or it is already finishing, so the call is
     * silently dropped rather than started from a closing screen.
     */
    public void open() {
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(intent);
        }
    }

    public void start() { open(); }

    /**
     * Returns nothing, unlike the setters, so it can only be the last call of a chain.
     */
    public void build() { open(); }
}
