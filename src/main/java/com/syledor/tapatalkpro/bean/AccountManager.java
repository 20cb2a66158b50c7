package com.syledor.tapatalkpro.bean;

import android.content.SharedPreferences;

import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.util.AppPrefs;

import org.json.JSONObject;

/**
 * The app's own account (not a forum account): who is signed in to the app's web service, with
 * the token that signs requests on the user's behalf. It is kept in the app's preferences; the
 * user name is stored as "handle" and the account id as "tapatalk_au_id", the keys that
 * UserProfilePrefs also uses.
 */
public final class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppPrefs.getPrefs(TapatalkApp.getInstance());
    }

    /**
     * Stores the account from the web service's sign-in answer.
     */
    public void signIn(JSONObject account) {
        prefs().edit().putInt("tapatalk_au_id", account.optInt("au_id", -1))
                .putString("handle", account.optString("username", ""))
                .putString("tapatalk_email", account.optString("email", ""))
                .putString("tapatalk_token", account.optString("token", ""))
                .putBoolean("tapatalk_verified", account.optBoolean("verified", false))
                .putBoolean("tapatalk_byo_user", account.optBoolean("byo", false))
                .putBoolean("tapatalk_sso_disabled", account.optBoolean("sso_disabled", false))
                .apply();
    }

    public void signOut() {
        prefs().edit().remove("tapatalk_au_id").remove("handle").remove("tapatalk_email")
                .remove("tapatalk_token").remove("tapatalk_verified").remove("tapatalk_byo_user")
                .remove("tapatalk_sso_disabled").apply();
    }

    public boolean isLoggedIn() {
        return getAuid() > 0 && getToken().length() > 0;
    }

    public boolean isGuest() {
        return !isLoggedIn();
    }

    public boolean isVerified() {
        return prefs().getBoolean("tapatalk_verified", false);
    }

    public boolean isByoUser() {
        return prefs().getBoolean("tapatalk_byo_user", false);
    }

    public boolean isSsoDisabled() {
        return prefs().getBoolean("tapatalk_sso_disabled", false);
    }

    public int getAuid() {
        return prefs().getInt("tapatalk_au_id", -1);
    }

    public int getAccountId() {
        return getAuid();
    }

    public String getCurrentUserId() {
        return String.valueOf(getAuid());
    }

    public String getUsername() {
        return prefs().getString("handle", "");
    }

    public String getEmail() {
        return prefs().getString("tapatalk_email", "");
    }

    public String getToken() {
        return prefs().getString("tapatalk_token", "");
    }
}
