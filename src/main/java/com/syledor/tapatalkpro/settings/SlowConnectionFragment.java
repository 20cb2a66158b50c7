/*
 * Holds boolean preferences that decide whether avatars, photo previews and topic images load on a
 * connection other than Wi-Fi. It offers static readers for other code and a screen of three
 * checkboxes that edits them. Every reader defaults to true when its key has never been stored. A
 * fourth reader, for subscribe marks, has no checkbox on this screen.
 */
package com.syledor.tapatalkpro.settings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.tapatalk.outlawstarnexus.R;

@Deprecated
public final class SlowConnectionFragment extends PreferenceFragment {
    private AppCompatActivity activity;
    private PreferenceScreen preferenceScreen;
    private PreferenceCategory category;

    public static boolean isAvatarWithSlowConn(Context context) {
        // Reads the default preferences, which this fragment's checkbox also writes to, under the
        // same key string.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefernece.avatar.withslowconn", true);
    }

    public static boolean isPhotoWithSlowConn(Context context) {
        // Reads through AppPrefs.getPrefs, not the default preferences that the other readers use.
        return AppPrefs.getPrefs(context).getBoolean("prefernece.photo.withslowconn", true);
    }

    /**
     * Reads the topic-image checkbox's key: whether topic images load on a cellular connection.
     */
    public static boolean isLoadImagesOnSlowConnection(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefernece.topic_img.withslowconn", true);
    }

    /** Whether subscribed topics carry their mark; on unless turned off. */
    public static boolean isShowSubscribeMarks(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefernece.subscribe_marks", true);
    }

    /** True when the active network is not Wi-Fi, where the checkboxes above apply. */
    public static boolean isSlowConnection(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network, info is null and the method returns false, so being offline does
        // not count as slow.
        return info != null && info.getType() != ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ThemeColorUtils.applyActivityTheme(getActivity());
        super.onActivityCreated(savedInstanceState);
        activity = (AppCompatActivity) getActivity();
        ActionBar ab = activity.getSupportActionBar();
        ab.setTitle(activity.getResources().getString(R.string.settings_editslowconnection));
        ab.setDisplayHomeAsUpEnabled(true);

        preferenceScreen = getPreferenceManager().createPreferenceScreen(activity);

        category = new PreferenceCategory(activity);
        category.setTitle(R.string.download_image_in_cellular_connection);
        preferenceScreen.addPreference(category);

        CheckBoxPreference displayAvatar = new CheckBoxPreference(activity);
        // This key must match isAvatarWithSlowConn's key exactly, typo included, or the reader
        // will never see the saved value.
        displayAvatar.setKey("prefernece.avatar.withslowconn");
        displayAvatar.setTitle(activity.getString(R.string.settings_showuseravatar));
        displayAvatar.setDefaultValue(true);
        displayAvatar.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Returning true lets the new value be saved; the listener adds nothing else.
                return true;
            }
        });
        category.addPreference(displayAvatar);

        CheckBoxPreference displayphoto = new CheckBoxPreference(activity);
        // Must match the key isPhotoWithSlowConn reads.
        displayphoto.setKey("prefernece.photo.withslowconn");
        displayphoto.setTitle(activity.getString(R.string.settings_showphotopreview));
        displayphoto.setDefaultValue(true);
        displayphoto.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                return true;
            }
        });
        category.addPreference(displayphoto);

        CheckBoxPreference topicImgPref = new CheckBoxPreference(activity);
        // Must match the key isLoadImagesOnSlowConnection reads.
        topicImgPref.setKey("prefernece.topic_img.withslowconn");
        topicImgPref.setTitle(R.string.settings_showphotos);
        topicImgPref.setDefaultValue(true);
        topicImgPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                return true;
            }
        });
        category.addPreference(topicImgPref);

        setPreferenceScreen(preferenceScreen);
    }
}
