/*
 * Checks the static readers that other screens call for time format, slow-connection loading and
 * reply signatures. Each test writes the preference keys those readers consult, with commit(), and
 * then asserts what the reader returns; no settings screen is built.
 */
package com.syledor.tapatalkpro.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.util.SignatureHelper;
import com.syledor.tapatalkpro.util.SignaturePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings that other screens read: time format, slow connection and signature. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The time-format and slow-connection readers consult the default shared preferences of the
     * test application.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Test
    public void timeFormatFollowsTheSystemUntilTheUserChoosesAndSmartTimeSeedsFromTheOldChoice() {
        // With the system set to 24-hour and nothing stored, the reader follows the system and
        // returns true.
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
        assertTrue(TimeFormatSettingsFragment.isTwentyFourHourFormat(context));
        // Once "prefernece.default" is true, the stored "prefernece.timeformat" of false wins over
        // the system's 24-hour setting.
        prefs.edit().putBoolean("prefernece.default", true).putBoolean("prefernece.timeformat", false).commit();
        assertFalse(TimeFormatSettingsFragment.isTwentyFourHourFormat(context));

        // With time choice "1", isUseRelativeTime reads false; useRelativeTime then returns true
        // once "settings_showsmarttime" is stored as true.
        prefs.edit().putString("prefernece.timechoice", "1").commit();
        assertFalse(TimeFormatSettingsFragment.isUseRelativeTime(context));
        prefs.edit().putBoolean("settings_showsmarttime", true).commit();
        assertTrue(TimeFormatSettingsFragment.useRelativeTime(context));
    }

    @Test
    public void slowConnectionChoicesDefaultOnAndFollowTheCheckboxes() {
        // With nothing stored, both slow-connection readers default to loading.
        assertTrue(SlowConnectionFragment.isAvatarWithSlowConn(context));
        assertTrue(SlowConnectionFragment.isLoadImagesOnSlowConnection(context));
        // Storing false under the photo and topic image keys turns off isPhotoWithSlowConn and
        // isLoadImagesOnSlowConnection.
        prefs.edit().putBoolean("prefernece.photo.withslowconn", false)
                .putBoolean("prefernece.topic_img.withslowconn", false).commit();
        assertFalse(SlowConnectionFragment.isPhotoWithSlowConn(context));
        assertFalse(SlowConnectionFragment.isLoadImagesOnSlowConnection(context));
    }

    @Test
    public void replySignatureHonoursTheMainAndForumSwitchesAndTheSavedText() {
        TapatalkForum forum = new TapatalkForum();
        forum.setId(7);
        ForumStatus status = new ForumStatus(forum);
        // Signature values live in their own preference file, under keys built from the forum id
        // (7 here) by SignaturePrefs.
        SharedPreferences sig = context.getSharedPreferences(SignatureHelper.prefName, Context.MODE_PRIVATE);
        sig.edit().putString(SignaturePrefs.contentKey(7), "my own words").commit();
        // Only the text is stored at this point, so the missing forum switch and main switch count
        // as on, and the saved text comes back unchanged.
        assertEquals("my own words", SignatureHelper.getSendSignature(context, status, false));

        sig.edit().putBoolean(SignaturePrefs.switchKey(7), false).commit();
        // Either switch stored as false makes the reader return null. The second check turns the
        // forum switch back on, so only "main_switch" causes the null.
        assertNull(SignatureHelper.getSendSignature(context, status, false));
        sig.edit().putBoolean(SignaturePrefs.switchKey(7), true).putBoolean("main_switch", false).commit();
        assertNull(SignatureHelper.getSendSignature(context, status, false));
    }
}
