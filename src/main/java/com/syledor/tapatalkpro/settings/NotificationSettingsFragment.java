/*
 * Builds a per-forum push notification settings screen entirely in code. Each checkbox key is the
 * forum id followed by a suffix, and its default comes from the "pushsetting_remote_cache"
 * SharedPreferences file, with true when nothing is stored. onActivityCreated finds the forum and
 * fills a LayoutSpacingSettings snapshot from that cache. It then builds either a blog-only layout
 * (site type 3) or the comment, subscription and other layout, and attaches listeners that update
 * the snapshot and the cache and call UserSessionSaver.saveSetting. onStop passes the snapshot to
 * PushSettingManager.updateSetting, and the static helpers change blog or forum push without
 * creating the fragment.
 */
package com.syledor.tapatalkpro.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.support.v7.app.AppCompatActivity;

import com.syledor.tapatalkpro.action.PushSettingManager;
import com.syledor.tapatalkpro.action.UserSessionSaver;
import com.syledor.tapatalkpro.bean.LayoutSpacingSettings;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.cache.ForumCacheHelper;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.net.NetHelper;
import com.tapatalk.outlawstarnexus.R;

/**
 * Fields left package-private are read and written by PushPreferenceChangeListener, which reaches
 * forum, pushSettings, prefs, pushAction, userId and blogPreference through its fragment
 * reference.
 */
@Deprecated
@SuppressWarnings("deprecation")
public final class NotificationSettingsFragment extends PreferenceFragment {
    /**
     * Static, so it is shared by every instance and outlives a single fragment; onActivityCreated
     * falls back to it when the intent carries no forum.
     */
    static int forumId;
    TapatalkForum forum;
    PreferenceCategory subscriptionCategory;
    PreferenceCategory commentCategory;
    PreferenceCategory blogCategory;
    PreferenceCategory otherCategory;
    private PreferenceCategory alsoCategory;
    private PreferenceScreen preferenceScreen;
    boolean pushEnabled;
    String userId;
    UserSessionSaver pushAction;
    /**
     * Taken from ThemeSettings.getThemeStyle in updateEnabledState; 0 forces the forum switch off
     * and disabled and disables every category.
     */
    private int pushState;
    /**
     * Holds one 0/1 flag per push type; the listeners change it as boxes are toggled and onStop
     * sends the whole object at once.
     */
    LayoutSpacingSettings pushSettings;
    private CheckBoxPreference pmPreference;
    private CheckBoxPreference subscribedPreference;
    private CheckBoxPreference likePreference;
    private CheckBoxPreference quotePreference;
    private CheckBoxPreference mentionPreference;
    private CheckBoxPreference newTopicPreference;
    CheckBoxPreference blogPreference;
    SwitchPreference forumSwitch;
    AppCompatActivity activity;
    SharedPreferences prefs;
    PushSettingManager pushManager;
    private String argument = "";

    /**
     * Only the argument string is stored here; the forum itself is read later from the host
     * activity's intent extra "tapatalkforum".
     */
    public static NotificationSettingsFragment newInstance(String argument) {
        NotificationSettingsFragment fragment = new NotificationSettingsFragment();
        fragment.argument = argument;

        return fragment;
    }

    /**
     * Sends option "blog_sub" with value "0" and caches sub_blog as true; onActivityCreated later
     * turns a stored true into BlogSubscriptionPush 0.
     */
    public static void subscribeBlog(Activity context, int forumId, String userName) {
        PushSettingManager pushManager = new PushSettingManager(context);
        pushManager.updateForumOption(forumId, userName, "blog_sub", "0");
        SharedPreferences prefs = context.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE);
        prefs.edit().putBoolean(forumId + "pushsetting_sub_blog", true).apply();
    }

    /**
     * Example: forumId 42 and siteType 3 set "42pushsetting_forum" to false and send
     * updateForumOption(42, userName, "all", "0"); any other site type uses "42pushsetting_blog"
     * and option "blog". The default preferences, where persistent Preference values are kept, are
     * cleared too, so a stored checkbox value cannot outrank the cache default next time the
     * screen opens.
     */
    public static void resetBlogAndForumPush(Activity context, int forumId, String userName, int siteType) {
        // The local key and the remote cache key are both built from the given forum
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (siteType == 3) {
            editor.putBoolean(forumId + "pushsetting_forum", false);
        } else {
            editor.putBoolean(forumId + "pushsetting_blog", false);
        }
        editor.apply();

        String option = "";
        SharedPreferences prefs;
        if (siteType == 3) {
            option = "all";
            prefs = context.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE);
            prefs.edit().putBoolean(forumId + "pushsetting_forum", false).apply();
        } else {
            option = "blog";
            prefs = context.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE);
            prefs.edit().putBoolean(forumId + "pushsetting_blog", false).apply();
        }

        PushSettingManager pushManager = new PushSettingManager(context);
        pushManager.updateForumOption(forumId, userName, option, "0");
    }

    /**
     * Needs activity, forum and forumId already set by onActivityCreated. For site type 3 the
     * single checkbox shares the forum-level key, so toggling it edits the same cache entry that
     * isForumPushOn reads.
     */
    private void addBlogPreference(PreferenceCategory blogCategory) {

        blogPreference = new CheckBoxPreference(activity);
        if (forum.getSiteType() == 3) {
            blogPreference.setKey(forumId + "pushsetting_forum");
        } else {
            blogPreference.setKey(forumId + "pushsetting_blog");
        }
        blogPreference.setTitle(getString(R.string.notificationactivity_blog_check));
        new ForumCacheHelper();
        if (ForumCache.getForum(forumId).getSiteType() == 3) {
            // The default is set before the box joins the category, because a Preference applies
            // its default (or an already persisted value) when it is attached.
            blogPreference.setDefaultValue(activity.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).getBoolean(forumId + "pushsetting_forum", true));
        } else {
            blogPreference.setDefaultValue(activity.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).getBoolean(forumId + "pushsetting_blog", true));
        }
        // Each checkbox gets its own listener instance, but all of them point back to this
        // fragment and share its snapshot.
        blogPreference.setOnPreferenceChangeListener(new PushPreferenceChangeListener(this));
        blogCategory.addPreference(blogPreference);
    }

    /**
     * With pushState 0, the argument is ignored and everything is turned off. Otherwise only
     * non-type-3 forums follow forumPushOn, and for site type 3 nothing is changed. otherCategory
     * is null-checked because it is the one category that may be absent.
     */
    private void updateEnabledState(boolean forumPushOn) {
        pushState = ThemeSettings.getThemeStyle(activity);
        if (pushState == 0) {
            forumSwitch.setChecked(false);
            forumSwitch.setEnabled(false);
            subscriptionCategory.setEnabled(false);
            commentCategory.setEnabled(false);
            blogCategory.setEnabled(false);
            StringUtils.refresh();
            if (otherCategory != null) otherCategory.setEnabled(false);
        } else {
            if (forum.getSiteType() != 3) {
                if (forumPushOn) {
                    subscriptionCategory.setEnabled(true);
                    commentCategory.setEnabled(true);
                    blogCategory.setEnabled(true);
                    StringUtils.refresh();
                    if (otherCategory != null) otherCategory.setEnabled(true);
                } else {
                    subscriptionCategory.setEnabled(false);
                    commentCategory.setEnabled(false);
                    blogCategory.setEnabled(false);
                    StringUtils.refresh();
                    if (otherCategory != null) otherCategory.setEnabled(false);
                }
            }
        }
    }

    /**
     * Returns true when the forum has no stored value, so a forum never configured counts as push
     * on; id 42 reads key "42pushsetting_forum".
     */
    public static boolean isForumPushOn(Context context, int id) {
        SharedPreferences prefs = context.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE);
        return prefs.getBoolean(id + "pushsetting_forum", true);
    }

    /**
     * Each box is enabled only when ThemeSettings.isPushTypeEnabled allows its type code (NT_PM,
     * NT_LIKE, NT_QUOTE, NT_TAG). The suffixes, including "pushsetting_metion", must match those
     * that onActivityCreated and PushPreferenceChangeListener look for.
     */
    private void addCommentPreferences() {

        pmPreference = new CheckBoxPreference(activity);
        pmPreference.setKey(forumId + "pushsetting_pm");
        pmPreference.setTitle(getString(R.string.pushsetting_sent_me_a_private_message));
        pmPreference.setDefaultValue(activity.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).getBoolean(forumId + "pushsetting_pm", true));
        pmPreference.setOnPreferenceChangeListener(new PushPreferenceChangeListener(this));
        pmPreference.setEnabled(ThemeSettings.isPushTypeEnabled(activity, "NT_PM"));


        likePreference = new CheckBoxPreference(activity);
        likePreference.setKey(forumId + "pushsetting_like");
        likePreference.setTitle(getString(R.string.pushsetting_like_or_thanks_my_post));
        likePreference.setDefaultValue(activity.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).getBoolean(forumId + "pushsetting_like", true));
        likePreference.setOnPreferenceChangeListener(new PushPreferenceChangeListener(this));
        likePreference.setEnabled(ThemeSettings.isPushTypeEnabled(activity, "NT_LIKE"));


        quotePreference = new CheckBoxPreference(activity);
        quotePreference.setKey(forumId + "pushsetting_quote");
        quotePreference.setTitle(getString(R.string.pushsetting_quoted_my_post));
        quotePreference.setDefaultValue(activity.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).getBoolean(forumId + "pushsetting_quote", true));
        quotePreference.setOnPreferenceChangeListener(new PushPreferenceChangeListener(this));
        quotePreference.setEnabled(ThemeSettings.isPushTypeEnabled(activity, "NT_QUOTE"));


        mentionPreference = new CheckBoxPreference(activity);
        mentionPreference.setKey(forumId + "pushsetting_metion");
        mentionPreference.setTitle(getString(R.string.pushsetting_mentioned_me));
        mentionPreference.setDefaultValue(activity.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).getBoolean(forumId + "pushsetting_metion", true));
        mentionPreference.setOnPreferenceChangeListener(new PushPreferenceChangeListener(this));
        mentionPreference.setEnabled(ThemeSettings.isPushTypeEnabled(activity, "NT_TAG"));


        // commentCategory is already on preferenceScreen when this runs, so the boxes get the
        // screen's PreferenceManager on attach. The order of these calls is the order they appear
        // in.
        commentCategory.addPreference(this.pmPreference);
        commentCategory.addPreference(this.likePreference);
        commentCategory.addPreference(this.quotePreference);
        commentCategory.addPreference(this.mentionPreference);
    }


    /**
     * Same pattern as the comment boxes, gated by the NT_POST and NT_TOPIC type codes.
     */
    private void addSubscriptionPreferences() {

        this.subscribedPreference = new CheckBoxPreference(activity);
        this.subscribedPreference.setKey(forumId + "pushsetting_subscribed");
        this.subscribedPreference.setTitle(getString(R.string.replied_to_a_topic_i_subscribed));
        this.subscribedPreference.setDefaultValue(activity.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).getBoolean(forumId + "pushsetting_subscribed", true));
        this.subscribedPreference.setOnPreferenceChangeListener(new PushPreferenceChangeListener(this));
        this.subscribedPreference.setEnabled(ThemeSettings.isPushTypeEnabled(activity, "NT_POST"));


        this.newTopicPreference = new CheckBoxPreference(activity);
        this.newTopicPreference.setKey(forumId + "pushsetting_newtopic");
        this.newTopicPreference.setTitle(getString(R.string.posted_to_a_forum_i_subscribed));
        this.newTopicPreference.setDefaultValue(activity.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE).getBoolean(forumId + "pushsetting_newtopic", true));
        this.newTopicPreference.setOnPreferenceChangeListener(new PushPreferenceChangeListener(this));
        this.newTopicPreference.setEnabled(ThemeSettings.isPushTypeEnabled(activity, "NT_TOPIC"));


        subscriptionCategory.addPreference(this.subscribedPreference);
        subscriptionCategory.addPreference(this.newTopicPreference);
    }

    /**
     * pushState must already be computed (updateEnabledState runs first), since both the title and
     * the checked state need it to be nonzero and the cached forum value to be true.
     */
    private void addForumSwitch() {
        if (pushState != 0 && isForumPushOn(activity, forumId)) {
            forumSwitch.setTitle(activity.getString(R.string.push_on));
        } else {
            forumSwitch.setTitle(activity.getString(R.string.push_off));
        }

        forumSwitch.setKey(forumId + "pushsetting_forum");
        forumSwitch.setChecked(pushState != 0 && isForumPushOn(activity, forumId));
        // Keeps four things in step with the switch: the snapshot's all-push flag, the enabled
        // state of every category, the cached forum key, and the server option "all".
        forumSwitch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                pushEnabled = NetHelper.toBoolean(newValue);
                int pushValue = NetHelper.toIntFlag(pushEnabled);
                // pushSettings is null-checked so the switch still updates the UI and the cache
                // even if no snapshot exists.
                if (pushSettings != null)
                    pushSettings.setAllPush(pushValue);

                if (pushEnabled) {
                    forumSwitch.setTitle(activity.getString(R.string.push_on));
                } else {
                    forumSwitch.setTitle(activity.getString(R.string.push_off));
                }
                subscriptionCategory.setEnabled(pushEnabled);
                commentCategory.setEnabled(pushEnabled);
                blogCategory.setEnabled(pushEnabled);
                StringUtils.refresh();
                if (otherCategory != null) otherCategory.setEnabled(pushEnabled);
                SharedPreferences.Editor editor = prefs.edit();
                // This is the same key isForumPushOn reads, so later screens and
                // updateEnabledState see the new value.
                editor.putBoolean(forumId + "pushsetting_forum", pushEnabled);
                editor.commit();
                // pushAction is assigned at the very end of onActivityCreated, which runs before
                // the user can toggle anything.
                pushAction.saveSetting(userId, "all", pushValue);
                return true;
            }
        });

        // For site type 3 the switch is configured but never shown; its role is taken by the blog
        // checkbox, which uses the forum key.
        if (forum.getSiteType() != 3) {
            preferenceScreen.addPreference(this.forumSwitch);
        }

    }


    /**
     * Order matters here. The activity and the cache come first, then the categories and the
     * forum, then the snapshot, then pushState (through updateEnabledState) before addForumSwitch.
     * Each category is added to the screen before its preferences, and setPreferenceScreen comes
     * last.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be an AppCompatActivity, or this cast throws.
        activity = ((AppCompatActivity) getActivity());
        if(ThemeSettings.isLightTheme(getActivity())){
            this.getView().setBackgroundResource(R.color.gray_e8);
        }else{
            this.getView().setBackgroundResource(R.color.dark_bg_color);
        }

        this.pushManager = new PushSettingManager(activity);

        this.prefs = activity.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE);

        setHasOptionsMenu(true);

        if (activity.getSupportActionBar() != null) {
            StringUtils.refresh();
            activity.getSupportActionBar().setTitle(R.string.settings_pushnotifications);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The screen belongs to this fragment's PreferenceManager, so persistent children save
        // into its default SharedPreferences, not into the remote cache.
        preferenceScreen = getPreferenceManager().createPreferenceScreen(activity);

        forumSwitch = new SwitchPreference(activity);

        //Categories
        this.subscriptionCategory = new PreferenceCategory(activity);
        this.blogCategory = new PreferenceCategory(activity);
        this.alsoCategory = new PreferenceCategory(activity);
        commentCategory = new PreferenceCategory(activity);
        subscriptionCategory.setTitle(getString(R.string.notificationactivity_title_top));
        commentCategory.setTitle(getString(R.string.notificationactivity_title_bottom));
        blogCategory.setTitle(getString(R.string.notificationactivity_title_blog));
        StringUtils.refresh();

        otherCategory = new PreferenceCategory(activity);
        otherCategory.setTitle(R.string.pushsetting_other_notifcation_selection);
        alsoCategory.setTitle(getString(R.string.setting_also));

        forum = (TapatalkForum) getActivity().getIntent().getSerializableExtra("tapatalkforum");
        // If the extra is missing, userId and the static forumId keep their earlier values, and the
        // forum is the cached one of that id.
        if (forum != null) {
            userId = forum.getUserId();
            forumId = forum.getId();
        } else {
            forum = ForumCache.getForum(forumId);
        }

        // What onStop saves starts from the switches as this screen shows them.
        pushSettings = new LayoutSpacingSettings();
        pushSettings.setAllPush(NetHelper.toIntFlag(isForumPushOn(activity, forumId)));
        pushSettings.setPmPush(NetHelper.toIntFlag(prefs.getBoolean(forumId + "pushsetting_pm", true)));
        pushSettings.setLikePush(NetHelper.toIntFlag(prefs.getBoolean(forumId + "pushsetting_like", true)));
        pushSettings.setQuotePush(NetHelper.toIntFlag(prefs.getBoolean(forumId + "pushsetting_quote", true)));
        pushSettings.setMentionPush(NetHelper.toIntFlag(prefs.getBoolean(forumId + "pushsetting_metion", true)));
        pushSettings.setSubscribedPush(NetHelper.toIntFlag(prefs.getBoolean(forumId + "pushsetting_subscribed", true)));
        pushSettings.setNewTopicPush(NetHelper.toIntFlag(prefs.getBoolean(forumId + "pushsetting_newtopic", true)));
        pushSettings.setBlogPush(NetHelper.toIntFlag(prefs.getBoolean(forumId + "pushsetting_blog", true)));
        // Stored the other way round: a cached true becomes 0 and a missing or false value becomes
        // 1.
        pushSettings.setBlogSubscriptionPush(prefs.getBoolean(forumId + "pushsetting_sub_blog", false) ? 0 : 1);

        StringUtils.refresh();
        // This sets pushState before addForumSwitch reads it; on this first call the categories
        // are still empty.
        updateEnabledState(isForumPushOn(activity, forumId));
        // Site type 3 gets only the forum switch and the blog category; every other type gets
        // comment, subscription and other categories.
        if (forum.getSiteType() == 3) {
            addForumSwitch();
            preferenceScreen.addPreference(blogCategory);
            addBlogPreference(blogCategory);
        } else {
            addForumSwitch();
            preferenceScreen.addPreference(commentCategory);
            addCommentPreferences();
            preferenceScreen.addPreference(subscriptionCategory);
            addSubscriptionPreferences();
            preferenceScreen.addPreference(otherCategory);
            forum.getSiteType();
            forum.isHasGroupChat();
            CheckBoxPreference recommendTopicPreference = new CheckBoxPreference(activity);
            // The key has no forumId prefix, so this setting is the same for every forum. It is
            // not persistent, so its shown value always comes from
            // ThemeSettings.isRecommendEnabled.
            recommendTopicPreference.setKey("pushsetting_recommend_topic");
            recommendTopicPreference.setTitle(R.string.pushsetting_recommendations);
            recommendTopicPreference.setPersistent(false);
            recommendTopicPreference.setDefaultValue(ThemeSettings.isRecommendEnabled(activity));
            recommendTopicPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // A CheckBoxPreference reports its new value as a Boolean; true becomes 1 and
                    // false becomes 0.
                    boolean enabled = (Boolean) newValue;
                    int value = enabled ? 1 : 0;

                    // One change goes to three places: PushSettingManager under
                    // "NotificationRecommendedTopic", the cache under the unprefixed key, and
                    // UserSessionSaver as "recommend".
                    pushManager.setPushSetting("NotificationRecommendedTopic", value);
                    SharedPreferences prefs = activity.getSharedPreferences("pushsetting_remote_cache", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("pushsetting_recommend_topic", enabled);
                    editor.apply();
                    pushAction.saveSetting(userId, "recommend", value);
                    return true;
                }
            });
            otherCategory.addPreference(recommendTopicPreference);

        }
        StringUtils.refresh();
        // All preferences are added before the screen is attached, so the fragment shows the
        // finished hierarchy.
        setPreferenceScreen(preferenceScreen);

        pushAction = new UserSessionSaver(activity);
    }

    /**
     * Sends the snapshot on every stop. It uses the id of the resolved forum and falls back to the
     * static forumId only when forum is null. pushManager is null only if onActivityCreated never
     * ran.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (pushManager != null) {
            pushManager.updateSetting(forum != null ? forum.getId() : forumId, userId, pushSettings);
        }
    }
}
