/*
 * Builds a feed settings screen for either one interest tag or one forum, chosen by intent extras,
 * and keeps feed switch values in the app's shared preferences under keys made of a prefix
 * followed by ids. The static helpers write those keys in bulk from switch beans or write single
 * flags. In interest mode the fragment shows one tag switch and an unfollow row; otherwise it
 * shows one switch per subscribed subforum and rebuilds them on each resume. The listener classes
 * read the package-visible fields (activity, forum, forumId, interestTag, tagFollowAction,
 * interestMode), so onActivityCreated must set them before any switch or row is used.
 */
package com.syledor.tapatalkpro.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.support.v7.app.ActionBar;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.action.TagFollowAction;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.bean.FeedSettingSwitchBean;
import com.syledor.tapatalkpro.bean.InterestTag;
import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

public final class FeedSettingsFragment extends PreferenceFragment {
    /**
     * Each key is a prefix with the id appended directly, e.g. forum 12 gives
     * "feedsettings_blogs|12"; values stored under an old prefix are not found after a rename.
     */
    public static String forumFeedPrefix = "feedsettings_forumfeed|";
    public static String tagPrefix = "feedsettings_tags|";
    public static String trendingPrefix = "feedsettings_trendingdiscussion|";
    public static String newDiscussionPrefix = "feedsettings_newdiscussion|";
    public static String disableDiscussionPrefix = "feedsettings_disablediscussion|";
    public static String blogPrefix = "feedsettings_blogs|";
    public static String subforumPrefix = "feedsettings_subforums|";
    /**
     * Subforum keys append the forum id and then the subforum id with no separator, e.g. forum 12
     * and subforum 34 give "feedsettings_subforums_boolean|1234"; SubforumSwitchListener recovers
     * "34" by cutting off prefix plus forumId.
     */
    public static String subforumSwitchPrefix = "feedsettings_subforums_boolean|";
    public static String forumPrefix = "feedsettings_forum|";
    private PreferenceScreen preferenceScreen;
    BaseActivity activity;
    TapatalkForum forum;
    /**
     * Empty until a forum extra is read; its length decides where SubforumSwitchListener cuts the
     * subforum id out of a key.
     */
    String forumId = "";
    private PreferenceCategory subforumCategory;
    private ArrayList<Subforum> subscribedSubforums = new ArrayList<>();
    private ActionBar actionBar;
    private PreferenceCategory interestCategory;
    InterestTag interestTag;
    TagFollowAction tagFollowAction;
    boolean interestMode = false;
    private FollowStore forumManager = new FollowStore();

    public static FeedSettingsFragment newInstance() {
        return new FeedSettingsFragment();
    }

    /**
     * Writes four flags plus a derived one for each non-null bean, all in one editor that apply()
     * writes at the end; an empty list returns before any editor is opened.
     */
    public static void saveFeedSwitches(Context context, ArrayList<FeedSettingSwitchBean> switchBeans) {
        if (switchBeans.size() == 0) {
            return;
        }
        SharedPreferences.Editor editor = AppPrefs.getPreferences(context).edit();
        for (FeedSettingSwitchBean feedSetting : switchBeans) {
            if (feedSetting != null) {
                editor.putBoolean(forumPrefix + feedSetting.getForumId(), feedSetting.isFeed());
                editor.putBoolean(blogPrefix + feedSetting.getForumId(), feedSetting.isBlogSwitch());
                editor.putBoolean(trendingPrefix + feedSetting.getForumId(), feedSetting.isTrendingSwitch());
                editor.putBoolean(newDiscussionPrefix + feedSetting.getForumId(), feedSetting.isNewDiscussionSwitch());

                // The disable flag is the inverse of "trending or new discussion": trending false
                // and new discussion false store true, while either one true stores false.
                if (feedSetting.isTrendingSwitch() || feedSetting.isNewDiscussionSwitch()) {
                    editor.putBoolean(disableDiscussionPrefix + feedSetting.getForumId(), false);
                } else {
                    editor.putBoolean(disableDiscussionPrefix + feedSetting.getForumId(), true);
                }
            }
        }

        editor.apply();
    }

    /**
     * Stores each non-null tag's show-in-feed flag under tagPrefix plus the raw tag, the same key
     * the interest switch uses; an empty list writes nothing.
     */
    public static void saveInterestTagSwitches(Context context, ArrayList<InterestTag> interestTagInfoList) {
        if (interestTagInfoList.size() == 0)
            return;

        SharedPreferences.Editor editor = AppPrefs.getPreferences(context).edit();
        for (InterestTag interestTagInfo : interestTagInfoList) {
            if (interestTagInfo != null) {
                editor.putBoolean(tagPrefix + interestTagInfo.getTag(), interestTagInfo.isShowInFeed());
            }
        }

        editor.apply();
    }

    /**
     * Each single-flag setter opens its own editor and applies one write at once, apart from any
     * bulk save.
     */
    public static void setBlogFeedOff(Context context, String forumId, boolean isOff) {
        SharedPreferences.Editor editor = AppPrefs.getPreferences(context).edit();
        editor.putBoolean(blogPrefix + forumId, false).apply();
    }

    public static void setDisableDiscussionOn(Context context, String forumId, boolean isOn) {
        SharedPreferences.Editor editor = AppPrefs.getPreferences(context).edit();
        editor.putBoolean(disableDiscussionPrefix + forumId, true).apply();
    }

    public static void setTrendingFeedOff(Context context, String forumId, boolean isOff) {
        SharedPreferences.Editor editor = AppPrefs.getPreferences(context).edit();
        editor.putBoolean(trendingPrefix + forumId, false).apply();
    }

    public static void setNewDiscussionOff(Context context, String forumId, boolean isOff) {
        SharedPreferences.Editor editor = AppPrefs.getPreferences(context).edit();
        editor.putBoolean(newDiscussionPrefix + forumId, false).apply();
    }

    /**
     * Keys match addSubforumPreferences: subforumSwitchPrefix, then forum id, then subforum id.
     */
    public static void saveSubforumSwitches(Context context, ArrayList<FeedSettingSwitchBean> feedSettingSwitches) {
        if (feedSettingSwitches.size() == 0)
            return;

        SharedPreferences.Editor editor = AppPrefs.getPreferences(context).edit();
        for (FeedSettingSwitchBean feedSetting : feedSettingSwitches) {
            if (feedSetting != null) {
                Boolean newDiscussion = true;
                // Both sides of the condition require the subforum new-discussion switch, so the
                // stored value equals that switch whatever the reply switch holds: new discussion
                // true with reply false stores true, new discussion false with reply true stores
                // false.
                if ((feedSetting.isSubforumNewDiscussionSwitch() && !feedSetting.isReplySwitch()) ||
                        (feedSetting.isSubforumNewDiscussionSwitch() && feedSetting.isReplySwitch())) {
                    newDiscussion = true;
                } else {
                    newDiscussion = false;
                }
                editor.putBoolean(subforumSwitchPrefix + feedSetting.getForumId() + feedSetting.getSubForumid(), newDiscussion);
            }
        }

        editor.apply();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs the host to be a BaseActivity with a support action bar, since the action bar is
        // used without a null check.
        activity = (BaseActivity) getActivity();

        if (ThemeSettings.isLightTheme(activity))
            getView().setBackgroundResource(R.color.gray_e8);
        else
            getView().setBackgroundResource(R.color.black_2c2e);

        actionBar = activity.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Starts from an empty screen; every category below is added to it in order.
        preferenceScreen = (PreferenceScreen) getPreferenceManager().createPreferenceScreen(activity);
        this.setPreferenceScreen(preferenceScreen);

        // A missing extra means false, so forum mode is the default and then needs the
        // "tapatalkforum" extra.
        interestMode = activity.getIntent().getBooleanExtra("isInterest", false);
        if (interestMode) {
            interestTag = (InterestTag) activity.getIntent().getSerializableExtra("interest");
            actionBar.setTitle(interestTag.getTagDisplay());

            // Kept in a field so InterestSwitchListener can send tag switch changes through it.
            tagFollowAction = new TagFollowAction(activity);
            PreferenceCategory tempCat = new PreferenceCategory(activity);
            tempCat.setTitle(activity.getString(R.string.interests).toUpperCase());
            preferenceScreen.addPreference(tempCat);

            SwitchPreference interestFeed = new SwitchPreference(activity);
            // The default comes from the tag object passed in, not from stored preferences.
            interestFeed.setKey(tagPrefix + interestTag.getTag());
            interestFeed.setTitle(activity.getString(R.string.blogs_and_discussions));
            interestFeed.setSummary(activity.getString(R.string.feedsettings_interest_description));
            interestFeed.setDefaultValue(interestTag.isShowInFeed());
            tempCat.addPreference(interestFeed);
            interestFeed.setOnPreferenceChangeListener(new InterestSwitchListener(this));
            // The unfollow row opens a confirmation dialog through UnfollowClickListener; the
            // result is handled by UnfollowConfirmListener.
            interestCategory = new PreferenceCategory(activity);
            interestCategory.setTitle(activity.getString(R.string.feedcard_dialog_unfollow).toUpperCase());
            preferenceScreen.addPreference(interestCategory);

            Preference unfollowForum = new Preference(activity);
            unfollowForum.setTitle(activity.getString(R.string.feedcard_dialog_unfollow));
            unfollowForum.setOnPreferenceClickListener(new UnfollowClickListener(this));
            interestCategory.addPreference(unfollowForum);
        }
        else {
            forum = (TapatalkForum) activity.getIntent().getSerializableExtra("tapatalkforum");
            actionBar.setTitle(forum.getName());
            if (forum != null ) {
                // The string form is what the subforum keys and SubforumSwitchListener's prefix
                // cut both rely on.
                forumId =  String.valueOf(forum.getId());

                // The category must exist before addSubforumPreferences fills it; it stays null in
                // interest mode, which is what makes onResume skip the rebuild there.
                subforumCategory = new PreferenceCategory(activity);
                preferenceScreen.addPreference(subforumCategory);
                addSubforumPreferences();

            }

        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Prefers the ForumCache copy when there is one, so subscription changes made elsewhere
        // show up; removeAll comes first because addSubforumPreferences only appends and would
        // otherwise duplicate rows.
        if (subforumCategory != null && preferenceScreen != null && forum != null) {
            TapatalkForum tempForum = ForumCache.getForum(forum.getId());
            if (tempForum != null)
                forum = tempForum;
            subforumCategory.removeAll();
            addSubforumPreferences();
        }
    }

    /**
     * Adds one switch per subscribed subforum; a null or empty list leaves the category with only
     * its title.
     */
    private void addSubforumPreferences() {
        subscribedSubforums = forum.getSubscribeSubForums();

        subforumCategory.setTitle(activity.getString(R.string.show_update_in_feed).toUpperCase());
        if (subscribedSubforums != null && subscribedSubforums.size() > 0) {
            for (Subforum subforum : subscribedSubforums) {
                SwitchPreference sfSwitch = new SwitchPreference(activity);
                sfSwitch.setKey(subforumSwitchPrefix + forum.getId() + subforum.getSubforumId());
                sfSwitch.setTitle(subforum.getName());
                // The default is the stored flag under the same key, false when absent, so a
                // subforum never saved shows as off.
                sfSwitch.setDefaultValue(AppPrefs.getPreferences(activity).
                        getBoolean(subforumSwitchPrefix + forumId + subforum.getSubforumId(), false));
                // Each switch gets its own listener, which derives the subforum id from the
                // preference key rather than holding it.
                sfSwitch.setOnPreferenceChangeListener(new SubforumSwitchListener(this));
                subforumCategory.addPreference(sfSwitch);
            }
        }

    }

}
