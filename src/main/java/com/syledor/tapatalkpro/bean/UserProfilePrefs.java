/*
 * Caches the signed-in user's profile in the app's shared preferences under fixed keys. One
 * instance exists, created by UserProfilePrefsHolder. getInstance stores the application context
 * in it, and every other instance method reads preferences through that context, so they depend on
 * getInstance having run. saveUserInfo copies a server JSON profile into the keys, the getters
 * read them back with empty or zero defaults, and setBirthday also sends the new birthday through
 * UpdateUserInfoAction.
 */
package com.syledor.tapatalkpro.bean;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syledor.tapatalkpro.action.UpdateUserInfoAction;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.TimeUtils;
import com.syledor.tapatalkpro.util.UrlLauncher;
import com.syledor.tools.net.net.JsonDataParser;
import com.syledor.tools.net.url.ApiUrlBuilder;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

public final class UserProfilePrefs {
    /**
     * Shared by every caller of the single instance; each getInstance call overwrites it with the
     * caller's application context.
     */
    private Context context;

    private UserProfilePrefs() {}

    // Lets UserProfilePrefsHolder create the shared instance
    UserProfilePrefs(byte ignored) {
        // Delegates to the private no-arg constructor; the byte argument is unused and only gives
        // this package-private signature.
        this();
    }

    /**
     * The holder class is initialised on first access, and JVM class initialisation creates
     * exactly one instance. c must be non-null because getApplicationContext is called on it.
     */
    public static UserProfilePrefs getInstance (Context c) {
        UserProfilePrefs profilePrefs = UserProfilePrefsHolder.instance;
        profilePrefs.context = c.getApplicationContext();
        return profilePrefs;
    }

    /**
     * Joins the account id and token with a pipe, e.g. id 42 and token abc give 42|abc. It encodes
     * that with StringUtils.encode and sends it, with the encoded handle, as query parameters; a
     * missing handle yields an empty from value.
     */
    public static void openManageProfile(Activity activity) {
        SharedPreferences spf = AppPrefs.getPrefs(activity);
        String userName = spf.getString("handle", "");
        AccountManager am = AccountManager.getInstance();
        String key = am.getAccountId() + "|" + am.getToken();
        key = StringUtils.encode(key);

        String endpoint = "https://forum-app.example/id/manage.php?from=" + StringUtils.encode(userName) + "&code=" + key;
        endpoint += "&in_app=1";

        UrlLauncher.openUrl(activity, ApiUrlBuilder.buildUrl(activity, endpoint));
    }


    /**
     * The catch discards any exception, and finally still applies the editor, so keys put before a
     * failure are saved and the ones after it are not.
     */
    public void saveUserInfo(@NonNull JSONObject userInfo, JSONObject timeInfo, JSONObject confirmUserInfo) {
        JsonDataParser parser = new JsonDataParser(userInfo);
        SharedPreferences.Editor editor = AppPrefs.getPrefs(context).edit();
        try {
            // Missing fields get defaults: -1 for the id and empty strings for text.
            editor.putInt("tapatalk_au_id", parser.optInt("au_id", -1));
            editor.putString("tapatalk_cover", parser.optString("cover", ""));
            editor.putString("tapatalk_avatar", parser.optString("avatar", ""));
            editor.putString("tapatalk_avatar_url", parser.optString("avatar_url", ""));
            editor.putString("tapatalk_birthday", parser.optString("birthday", ""));
            editor.putString("tapatalk_description", parser.optString("description", ""));
            editor.putString("tapatalk_first_name", parser.optString("first_name", ""));
            editor.putString("tapatalk_gender", parser.optString("gender", ""));
            editor.putString("tapatalk_language", parser.optString("language", ""));
            editor.putString("tapatalk_last_name", parser.optString("last_name", ""));
            editor.putString("tapatalk_link", parser.optString("link", ""));
            editor.putString("tapatalk_locale", parser.optString("locale", ""));
            editor.putString("tapatalk_location", parser.optString("location", ""));
            editor.putString("tapatalk_name", parser.optString("name", ""));
            editor.putString("tapatalk_signature", parser.optString("signature", ""));
            editor.putString("tapatalk_status_message", parser.optString("status_message", ""));
            editor.putString("tapatalk_min_age", parser.optString("minAge", ""));
            editor.putString("tapatalk_max_age", parser.optString("maxAge", ""));
            // Unlike the opt calls around it, this uses getBoolean, so a failure here skips every
            // later put, the confirmation flag included.
            editor.putBoolean("tapatalk_accept_pp", parser.getBoolean("accept_pp"));
            editor.putString("tapatalk_longitude", parser.optString("longitude", ""));
            // Latitude is stored under profile_latitude, and getLatitude reads the same key, so
            // the two must change together.
            editor.putString("profile_latitude", parser.optString("latitude", ""));
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            if (timeInfo != null && timeInfo.has("updated")) {
                // Dividing milliseconds by 1000 gives seconds, e.g. 1500000000000 becomes
                // 1500000000. Without timeInfo, the last_activity field is stored as received, or
                // 0 if it is absent.
                long contentTimeLong = TimeUtils.parseTimeMillis(timeInfo.optString("updated", ""), formatter) / 1000;
                editor.putLong("tapatalk_last_activity", contentTimeLong);
            } else {
                editor.putLong("tapatalk_last_activity", parser.optLong("last_activity", 0L));
            }
            if (timeInfo != null && timeInfo.has("created")) {
                long contentTimeLong = TimeUtils.parseTimeMillis(timeInfo.optString("created", "0"), formatter) / 1000;
                editor.putLong("tapatalk_register", contentTimeLong);
            } else {
                editor.putLong("tapatalk_register", parser.optLong("register", 0L));
            }
            // The stored flag is read before this save and ORed with the server result, so once it
            // is true a later false response cannot clear it.
            boolean hasConfirmed = hasConfirmedUserInfo();
            JsonDataParser confirmUserInfoParser = new JsonDataParser(confirmUserInfo);
            boolean hasConfirmedUserInfoResult = confirmUserInfoParser.optBoolean("confirmed_userinfo", false);
            editor.putBoolean("tapatalk_has_confirmed_user_info", hasConfirmed || hasConfirmedUserInfoResult);
        } catch (Exception ignore) {
        } finally {
            editor.apply();
        }
    }

    /**
     * True only when the key exists and holds false; before any save has written it, this returns
     * false.
     */
    public boolean isUserInfoConfirmationPending() {
        return AppPrefs.getPrefs(context).contains("tapatalk_has_confirmed_user_info") && !hasConfirmedUserInfo();
    }

    private boolean hasConfirmedUserInfo() {
        return AppPrefs.getPrefs(context).getBoolean("tapatalk_has_confirmed_user_info", false);
    }

    public void markUserInfoConfirmed() {
        AppPrefs.getPrefs(context).edit().putBoolean("tapatalk_has_confirmed_user_info", true).apply();
    }

    /**
     * Prefers tapatalk_avatar and falls back to tapatalk_avatar_url when that is empty, returning
     * an empty string if both are empty.
     */
    public String getAvatar() {
        SharedPreferences prefs = AppPrefs.getPrefs(context);
        String avatar = prefs.getString("tapatalk_avatar", "");
        if(StringUtils.isEmpty((CharSequence) avatar)) {
            return prefs.getString("tapatalk_avatar_url", "");
        }
        return avatar;
    }

    /**
     * Writes the URL under both avatar keys, so getAvatar returns it whichever key it reads.
     */
    public void setAvatarUrl(String avatarUrl) {
        SharedPreferences.Editor editor = AppPrefs.getPrefs(context).edit();
        editor.putString("tapatalk_avatar_url", avatarUrl);
        editor.putString("tapatalk_avatar", avatarUrl);
        editor.apply();
    }

    public void setFollowerCount(int followerCount) {
        // Negative counts are clamped to 0, e.g. -3 is stored as 0.
        followerCount = followerCount < 0 ? 0 : followerCount;
        AppPrefs.getPrefs(context).edit().putInt("tapatalk_follower_count", followerCount).apply();
    }

    public int getFollowerCount() {
        return AppPrefs.getPrefs(context).getInt("tapatalk_follower_count", 0);
    }

    public void setFollowingCount(int followingCount) {
        followingCount = followingCount < 0 ? 0 : followingCount;
        AppPrefs.getPrefs(context).edit().putInt("tapatalk_following_count", followingCount).apply();
    }

    public int getFollowingCount() {
        return AppPrefs.getPrefs(context).getInt("tapatalk_following_count", 0);
    }

    /**
     * Replaces the stored birthday only when it cannot be split as nnnn-nn-nn into three parts,
     * e.g. an empty stored value. A valid stored birthday is kept and nothing is sent.
     */
    public void setBirthdayIfInvalid(String birthday, String birthday_format) {
        String validBirthday = getBirthday();
        // just check if it has valid format "yyyy-mm-dd"
        String result[] = StringUtils.splitDate("nnnn-nn-nn", validBirthday);
        boolean isValidBirthday = true;
        if (result == null || result.length != 3)
            isValidBirthday = false;
        if (!isValidBirthday)
            setBirthday(birthday, birthday_format);
    }

    public void setBirthday(String birthday, String birthday_format) {
        // An empty birthday stores nothing and sends nothing.
        if (TextUtils.isEmpty(birthday))
            return;
        if (TextUtils.isEmpty(birthday_format))
            birthday_format = "nnnn-nn-nn";

        String storedBirthday = birthday;
        // Any other format is split into three parts and rebuilt as nnnn-nn-nn in that part order.
        // A split that fails or yields a count other than three aborts the call, and a non-numeric
        // part makes Integer.valueOf throw NumberFormatException.
        if (!birthday_format.equalsIgnoreCase("nnnn-nn-nn")) {
            String result[] = StringUtils.splitDate(birthday_format, birthday);
            if (result == null)
                return;
            if (result.length != 3)
                return;
            storedBirthday = StringUtils.formatDate("nnnn-nn-nn",
                    Integer.valueOf(result[0]), Integer.valueOf(result[1]), Integer.valueOf(result[2]));
        }

        // The normalised value is saved locally first, while the server update receives the
        // birthday string as passed in, not the normalised one.
        AppPrefs.getPrefs(context).edit().putString("tapatalk_birthday", storedBirthday).apply();
        new UpdateUserInfoAction(context).updateBirthday(birthday, null);
    }

    public String getBirthday() {
        return AppPrefs.getPrefs(context).getString("tapatalk_birthday", "");
    }

    public String getMinAge() {
        return AppPrefs.getPrefs(context).getString("tapatalk_min_age", "");
    }

    public String getMaxAge() {
        return AppPrefs.getPrefs(context).getString("tapatalk_max_age", "");
    }

    public String getGender() {
        return AppPrefs.getPrefs(context).getString("tapatalk_gender", "");
    }

    /**
     * An empty or unparsable stored value makes Float.valueOf throw, which is caught, so the
     * result is 0; e.g. 12.5 gives 12.5f.
     */
    public float getLongitude() {
        String strLongitude = AppPrefs.getPrefs(context).getString("tapatalk_longitude", "");
        float longitude = 0;
        try {
            longitude = Float.valueOf(strLongitude).floatValue();
        } catch (Exception e) {
        }
        return longitude;
    }

    public float getLatitude() {
        String strLatitude = AppPrefs.getPrefs(context).getString("profile_latitude", "");
        float latitude = 0;
        try {
            latitude = Float.valueOf(strLatitude).floatValue();
        } catch (Exception e) {
        }
        return latitude;
    }
}
