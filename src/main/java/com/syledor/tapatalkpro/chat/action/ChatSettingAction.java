package com.syledor.tapatalkpro.chat.action;

import android.content.Context;

import com.syledor.tapatalkpro.action.ActionHelper;
import com.syledor.tools.net.url.ApiUrlBuilder;

import rx.functions.Action1;

/** Sends one chat-room setting (a url of EmailSettingUrlBuilder.build) to the web service. */
public final class ChatSettingAction {

    private final Context context;

    public ChatSettingAction(Context context) {
        this.context = context;
    }

    public void send(String url, Action1<String> callback) {
        ActionHelper.performAction(context, ApiUrlBuilder.buildUrl(context, url), callback);
    }
}
