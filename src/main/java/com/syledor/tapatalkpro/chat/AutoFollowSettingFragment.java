/*
 * Holds four on/off switches in the default shared preferences, and the settings screen that edits
 * them. The static readers go through isOn with the same keys that the screen's checkboxes are
 * given, so a box ticked here is what the thread screens read. A switch never touched reads as on
 * from both sides. The screen is built in code once the activity exists, not from a preference
 * XML.
 */
package com.syledor.tapatalkpro.chat;

import android.content.Context;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.tapatalk.outlawstarnexus.R;

/**
 * What the thread screens do on their own: subscribe to a topic when replying to it or liking a
 * post in it, and follow a post's author when liking or quoting the post. Each is on until turned
 * off here.
 */
public final class AutoFollowSettingFragment extends PreferenceFragment {

    /**
     * These keys link the checkboxes to the readers. Renaming one leaves the value stored under
     * the old key unread, and the new key reads as on again.
     */
    static final String SUBSCRIBE_ON_REPLY = "social_setting_auto_subscribe_when_reply";
    static final String SUBSCRIBE_ON_LIKE = "social_setting_auto_subscribe_when_like";
    static final String FOLLOW_ON_LIKE = "social_setting_auto_follow_when_like";
    static final String FOLLOW_ON_QUOTE = "social_setting_auto_follow_when_quoted_posts";

    public static AutoFollowSettingFragment newInstance() {
        return new AutoFollowSettingFragment();
    }

    private static boolean isOn(Context context, String key) {
        // The default is true: with no stored value, as on a fresh install, every switch reports
        // on.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }

    public static boolean isAutoSubscribeOnReplyEnabled(Context context) {
        return isOn(context, SUBSCRIBE_ON_REPLY);
    }

    public static boolean isAutoSubscribeOnLikeEnabled(Context context) {
        return isOn(context, SUBSCRIBE_ON_LIKE);
    }

    public static boolean isAutoFollowOnLikeEnabled(Context context) {
        return isOn(context, FOLLOW_ON_LIKE);
    }

    public static boolean isAutoFollowOnQuoteEnabled(Context context) {
        return isOn(context, FOLLOW_ON_QUOTE);
    }

    // Names that callers use for the switches above.
    public static boolean isAutoSubscribeEnabled(Context context) { return isAutoSubscribeOnLikeEnabled(context); }
    /**
     * isAutoFollowEnabled reads the follow-on-like switch, not the quote one, just as
     * isAutoSubscribeEnabled above reads subscribe-on-like rather than subscribe-on-reply.
     */
    public static boolean isAutoFollowEnabled(Context context) { return isAutoFollowOnLikeEnabled(context); }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
        setPreferenceScreen(screen);
        screen.addPreference(check(SUBSCRIBE_ON_REPLY, R.string.auto_subscribe_on_reply));
        screen.addPreference(check(SUBSCRIBE_ON_LIKE, R.string.auto_subscribe_on_like));
        screen.addPreference(check(FOLLOW_ON_LIKE, R.string.auto_follow_on_like));
        screen.addPreference(check(FOLLOW_ON_QUOTE, R.string.auto_follow_on_quote));
    }

    private CheckBoxPreference check(String key, int title) {
        CheckBoxPreference preference = new CheckBoxPreference(getActivity());
        preference.setKey(key);
        preference.setTitle(title);
        // Matches the default in isOn, so the box shows ticked when nothing is stored yet.
        preference.setDefaultValue(true);
        return preference;
    }
}
