/*
 * Sends one prefetch_account call with the account as bytes and turns the engine's answer into a
 * listener call. load stores the listener and starts the call, and TapatalkEngine later calls
 * onResponse back. onResponse reports failure when the call failed, when the payload is not a map,
 * or when its result flag is false; otherwise it parses the map. The listener field is shared
 * between the two methods, so a later load replaces the listener that the next response reaches.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.app.Activity;

import com.syledor.tapatalkpro.action.error.LoginError;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.ResponseHelper;
import com.syledor.tools.net.net.forum.EngineCallback2;
import com.syledor.tools.net.net.forum.TapatalkEngine;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Asks the forum (prefetch_account) what it knows of an account before login or registration:
 * whether a user exists for it and which custom fields registration needs.
 */
public class AccountInfoLoader implements EngineCallback2 {
    private final ForumStatus forumStatus;
    private final Activity activity;
    private AccountInfoListener listener;

    public AccountInfoLoader(ForumStatus forumStatus, Activity activity) {
        this.forumStatus = forumStatus;
        this.activity = activity;
    }

    public void load(String account, AccountInfoListener listener) {
        this.listener = listener;
        ArrayList<Object> params = new ArrayList<Object>();
        // A null account is sent as an empty byte array rather than null. getBytes uses the
        // platform's default charset.
        params.add(account == null ? new byte[0] : account.getBytes());
        new TapatalkEngine(this, forumStatus, activity).call("prefetch_account", params);
    }

    @Override
    public void onResponse(EngineResponse response) {
        // If load was never called there is no listener, and the response is dropped.
        if (listener == null) {
            return;
        }
        if (!response.isSuccess() || !(response.getResponse() instanceof HashMap)) {
            listener.onFailure(new LoginError(0, response.getErrorMessage()));
            return;
        }
        HashMap map = (HashMap) response.getResponse();
        ResponseHelper result = new ResponseHelper(map);
        // A missing result key counts as false. The failure then carries result_text, or an empty
        // message when that key is also missing.
        if (!result.getBoolean("result", false)) {
            listener.onFailure(new LoginError(0, result.getString("result_text", "")));
        } else {
            listener.onSuccess(PrefetchAccountInfo.parse(map));
        }
    }
}
