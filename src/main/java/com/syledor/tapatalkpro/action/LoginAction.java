/*
 * Each public entry point stores the user name, password and callbacks in fields, then makes one
 * engine call. The engine is built with this object as its callback, so every answer returns to
 * onResponse. onResponse branches on success, on a second-factor request, and on whether the
 * answered method was register. A successful register leads to a second call, login or sign_in, so
 * a caller may wait through two round trips before its callback fires. Results reach the caller
 * only through ForumActionCallback: onFailure, or onSuccess with the updated ForumStatus.
 */
package com.syledor.tapatalkpro.action;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.TwoFactorStore;
import com.syledor.tapatalkpro.view.TwoFactorAuthCallback;
import com.syledor.tapatalkpro.view.TwoFactorAuthDialog;
import com.syledor.tools.net.net.ResponseHelper;
import com.syledor.tools.net.net.forum.EngineCallback2;
import com.syledor.tools.net.net.forum.TapatalkEngine;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Signs a user in to one forum through the forum's API. A password login calls login; without a
 * password the app account signs in for the user (sign_in); a registration calls register and
 * then logs in with the new account. When the forum asks for a second factor, the code dialog is
 * shown and the login is sent again with the code; a trust token that the forum returns is kept
 * in TwoFactorStore and sent on later logins.
 */
public class LoginAction implements EngineCallback2 {
    private final Activity activity;
    private final ForumStatus forumStatus;
    private final TapatalkEngine engine;
    private boolean silent = true;
    /**
     * Each login or register call sets these fields, and onResponse and the code dialog read them;
     * a later call on the same instance replaces what an earlier one stored.
     */
    private ForumActionCallback callback;
    private TidCallback tidCallback;
    private String userName;
    private String password;
    /**
     * Kept across the register-then-login round trip, so the email reaches forumStatus once the
     * login succeeds; setRegisterEmail sets it without registering.
     */
    private String registerEmail;

    public LoginAction(Activity activity, ForumStatus forumStatus) {
        this(activity, forumStatus, null);
    }

    public LoginAction(Activity activity, ForumStatus forumStatus, TapatalkEngine.CallMethod callMethod) {
        this.activity = activity;
        this.forumStatus = forumStatus;
        // The engine reports every answer to this object's onResponse; the two-argument
        // constructor passes a null call method.
        this.engine = new TapatalkEngine(this, forumStatus, activity, callMethod);
    }

    public void setTimeouts(int connectSeconds, int readSeconds) {
        engine.setTimeouts(connectSeconds, readSeconds);
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setRegisterEmail(String email) {
        this.registerEmail = email;
    }

    public void login(String userName, String password, String tidToken, boolean keepLogin, ForumActionCallback callback, TidCallback tidCallback) {
        login(userName, password, callback, tidCallback);
    }

    public void login(String userName, String password, boolean tidLogin, boolean ssoRegister, boolean keepLogin, ForumActionCallback callback, TidCallback tidCallback) {
        login(userName, password, callback, tidCallback);
    }

    public void login(String userName, String password, boolean tidLogin, boolean ssoRegister, boolean keepLogin, boolean anonymous, ForumActionCallback callback, TidCallback tidCallback) {
        login(userName, password, callback, tidCallback);
    }

    public void login(String userName, String password, String tidToken, boolean tidLogin, boolean bindTid, boolean forceView, Boolean keepLogin, boolean ssoRegister, ForumActionCallback callback, TidCallback tidCallback) {
        login(userName, password, callback, tidCallback);
    }

    /**
     * The public overloads all end here with only these four values. A null password chooses the
     * app-account sign_in; any other value, including an empty one, sends a forum login.
     */
    private void login(String userName, String password, ForumActionCallback callback, TidCallback tidCallback) {
        this.userName = userName;
        this.password = password;
        this.callback = callback;
        this.tidCallback = tidCallback;
        if (password == null) {
            AccountManager account = AccountManager.getInstance();
            ArrayList<Object> params = new ArrayList<Object>();
            // sign_in sends, in this order: the app token, the signature over forum id, account id
            // and user name, the app account's email bytes, and the user name bytes (empty when
            // there is no user name).
            params.add(account.getToken());
            params.add(signature(userName));
            params.add(account.getEmail().getBytes());
            params.add(userName == null ? new byte[0] : userName.getBytes());
            engine.call("sign_in", params);
        } else {
            // The trust token stored for this forum and user goes in the code slot of the first
            // login; with none stored, sendLogin sends an empty string.
            sendLogin(TwoFactorStore.getToken(trustKey()), false);
        }
    }

    /**
     * Registers the account on the forum, then logs in with it. An SSO registration is signed by
     * the app account, like the other account-linked calls.
     */
    public void register(String userName, String email, String password, HashMap<String, Object> customFields, boolean ssoRegister, ForumActionCallback callback, TidCallback tidCallback) {
        this.userName = userName;
        this.password = password;
        this.callback = callback;
        this.tidCallback = tidCallback;
        this.registerEmail = email;
        // Email, password and userName must not be null, because their bytes are taken; an empty
        // password later leads to sign_in.
        ArrayList<Object> params = new ArrayList<Object>();
        params.add(email.getBytes());
        params.add(password.getBytes());
        params.add(userName.getBytes());
        // The token and signature are added only when the app account is signed in, so the
        // custom-fields map is either the fourth or the sixth parameter.
        if (ssoRegister && AccountManager.getInstance().isLoggedIn()) {
            params.add(AccountManager.getInstance().getToken());
            params.add(signature(userName));
        }
        params.add(customFields == null ? new HashMap<String, Object>() : customFields);
        engine.call("register", params);
    }

    private void sendLogin(String twoFactorCode, boolean trust) {
        ArrayList<Object> params = new ArrayList<Object>();
        params.add(userName == null ? new byte[0] : userName.getBytes());
        params.add(password == null ? new byte[0] : password.getBytes());
        params.add(twoFactorCode == null ? "" : twoFactorCode);
        // trust is false on the first try and carries the dialog's auto-login choice when the
        // login is resent with a code.
        params.add(trust);
        engine.call("login", params);
    }

    private String signature(String userName) {
        AccountManager account = AccountManager.getInstance();
        // Example: forum 12, account 345 and user "ann" hash the text "12|345|ann"; a null user
        // name becomes the text "null" in this concatenation.
        return StringUtils.md5(forumStatus.getForumId() + "|" + account.getAccountId() + "|" + userName);
    }

    /**
     * The trust token is kept under the forum and user name, which the next sign-in knows before
     * the forum answers, also after a logout has cleared the forum's user id.
     */
    private int trustKey() {
        // The mask clears the sign bit, so the key is never negative; a hash of -5 becomes
        // 2147483643.
        return (forumStatus.getForumId() + "|" + userName).hashCode() & Integer.MAX_VALUE;
    }

    @Override
    public void onResponse(EngineResponse response) {
        // With no callback set, as before any login or register call, the answer is dropped.
        if (callback == null) {
            return;
        }
        if (!response.isSuccess() || !(response.getResponse() instanceof HashMap)) {
            // Transport failures and answers that are not a map report error code 0 with the
            // engine's message.
            callback.onFailure(0, response.getErrorMessage(), null);
            return;
        }
        HashMap map = (HashMap) response.getResponse();
        ResponseHelper result = new ResponseHelper(map);
        String message = result.getString("result_text", "");
        if (!result.getBoolean("result", false)) {
            // A second-factor request opens the code dialog only while the activity is alive;
            // otherwise it is reported as an ordinary failure with the forum's error code and
            // status.
            if (result.getBoolean("two_step_required", false) && activity != null && !activity.isFinishing()) {
                askTwoFactorCode(message);
            } else {
                callback.onFailure(result.getInt("error_code", 0), message, result.getString("status", ""));
            }
            return;
        }
        // A successful register does not sign in; the stored credentials start a second call,
        // whose answer comes back here as login or sign_in.
        if ("register".equals(response.getMethod())) {
            // A member registered without a password signs in through the app account
            login(userName, password.length() == 0 ? null : password, callback, tidCallback);
            return;
        }
        // Only login and sign_in answers reach this point; the forum's login data fills
        // forumStatus, and the user name and id are then copied from it into its tapatalkForum.
        forumStatus.setLoginInfo(map);
        forumStatus.tapatalkForum.setUserName(forumStatus.getCurrentUserName());
        forumStatus.tapatalkForum.setUserId(forumStatus.getUserId());
        if (registerEmail != null) {
            forumStatus.setRegisterEmail(registerEmail);
        }
        String trustToken = result.getString("trust_token", "");
        if (trustToken.length() > 0) {
            // Saved under the same key that the next password login reads.
            TwoFactorStore.saveToken(trustKey(), trustToken);
        }
        callback.onSuccess(forumStatus);
    }

    private void askTwoFactorCode(String message) {
        AlertDialog dialog = new TwoFactorAuthDialog(activity).setCallback(new TwoFactorAuthCallback() {
            @Override
            public void onSubmit(String code, boolean autoLogin) {
                // Resends the stored user name and password with the typed code; the answer
                // returns to onResponse, which may ask for a code again.
                sendLogin(code, autoLogin);
            }

            @Override
            public void onCancel() {
                // Cancelling reports a failure with no code, message or status.
                callback.onFailure(0, null, null);
            }
        }).createDialog();
        // The forum's result_text becomes the dialog title.
        dialog.setTitle(message);
        dialog.show();
    }
}
