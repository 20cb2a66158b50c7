/*
 * Builds a two-item unread settings screen in code and gives static readers for the same two keys.
 * The list stores "0", "1" or "2" under KEY_JUMP_UNREAD, and the check box stores a boolean under
 * KEY_REMOVE_READ, both in the default preferences that AppPrefs.getPrefs returns. The readers
 * repeat the screen's defaults, "1" and false, so code that runs before the screen has been opened
 * gets the same values.
 */
package com.syledor.tapatalkpro.settings;

import android.content.Context;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.syledor.tapatalkpro.util.AppPrefs;
import com.tapatalk.outlawstarnexus.R;

/**
 * How unread topics open and whether read topics leave the unread tab.
 */
public final class UnreadSettingsFragment extends PreferenceFragment {
    public static final String KEY_JUMP_UNREAD = "unread_jump_mode";
    public static final String KEY_REMOVE_READ = "unread_remove_read";

    public static UnreadSettingsFragment newInstance() {
        return new UnreadSettingsFragment();
    }

    /** "0" opens at the first post, "1" at the first unread post, "2" at the last post. */
    public static String getJumpUnreadValue(Context context) {
        // A value that was never stored reads as "1", the same default that the list declares.
        return AppPrefs.getPrefs(context).getString(KEY_JUMP_UNREAD, "1");
    }

    public static boolean isRemoveReadInUnreadTab(Context context) {
        // False until the user ticks the box, matching its declared default.
        return AppPrefs.getPrefs(context).getBoolean(KEY_REMOVE_READ, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
        ListPreference jump = new ListPreference(getActivity());
        jump.setKey(KEY_JUMP_UNREAD);
        jump.setTitle(R.string.settings_unread_jump);
        // The labels in thread_open_modes must line up one-to-one, in order, with the values "0",
        // "1" and "2" below, or a label would save the wrong mode.
        jump.setEntries(R.array.thread_open_modes);
        jump.setEntryValues(new String[]{"0", "1", "2"});
        // Matches the fallback in getJumpUnreadValue.
        jump.setDefaultValue("1");
        jump.setSummary("%s");
        screen.addPreference(jump);
        CheckBoxPreference remove = new CheckBoxPreference(getActivity());
        remove.setKey(KEY_REMOVE_READ);
        remove.setTitle(R.string.settings_unread_remove_read);
        remove.setDefaultValue(false);
        screen.addPreference(remove);
        setPreferenceScreen(screen);
    }
}
