/*
 * Keeps one token per positive user id in a private preferences file, with each value stored as
 * the save time in milliseconds, a comma, then the token. getToken returns the token only while it
 * is under 30 days old, and an empty string for a non-positive id or a missing, malformed or
 * expired entry. saveToken replaces any existing entry, removeToken deletes one and clearAll
 * deletes every entry.
 */
package com.syledor.tapatalkpro.util;

import android.content.SharedPreferences;

import com.syledor.tapatalkpro.TapatalkApp;

public final class TwoFactorStore {
    public static String getToken(int userId) {
        if (userId <= 0) return "";
        String timeToken = getPrefs().getString(String.valueOf(userId), "");
        // Only the first comma splits the value, so the token may itself contain commas:
        // "1000,a,b" gives time 1000 and token "a,b".
        int commaAt = timeToken.indexOf(",");
        if (commaAt < 0) return "";
        String timeString = timeToken.substring(0, commaAt);
        String token = timeToken.substring(commaAt + 1);
        long time;
        try {
            time = Long.valueOf(timeString);
        } catch (NumberFormatException e) {
            return "";
        }
        // tokens expire after 30 days
        if ((System.currentTimeMillis() - time) / 1000 > 30*24*60*60) {
            // Age is counted in whole seconds by integer division and compared with 2,592,000
            // seconds, so an entry less than one second past 30 days is still accepted.
            return "";
        }
        return token;
    }

    public static void clearAll() {
        getPrefs().edit().clear().apply();
    }

    /**
     * An empty token or a non-positive id leaves the stored entry unchanged.
     */
    public static void saveToken(int userId, String token) {
        if (userId <= 0) return;
        if (StringUtil.isEmpty(token)) return;
        String key = String.valueOf(userId);
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        if (preferences.contains(key)) {
            editor.remove(key);
        }
        if (!StringUtil.isEmpty(token)) {
            editor.putString(key, String.valueOf(System.currentTimeMillis()) + "," + token);
        }
        editor.apply();
    }

    private static SharedPreferences getPrefs() {
        String PREFS_NAME = "com.syledor.tapatalkpro.twofactor";
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        return TapatalkApp.getInstance().getSharedPreferences(PREFS_NAME, 0);
    }

    /**
     * Unlike getToken and saveToken, any id is accepted here, including zero or negative ones.
     */
    public static void removeToken(int getUserId) {
        String key = String.valueOf(getUserId);
        SharedPreferences prefs = getPrefs();
        if (prefs.contains(key)) {
            prefs.edit().remove(key).apply();
        }
    }
}
