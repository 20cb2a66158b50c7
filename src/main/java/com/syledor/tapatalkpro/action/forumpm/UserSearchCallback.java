/*
 * Emits the users parsed from a search_user response as one item and completes, without checking
 * the response's success flag. A parse exception is swallowed and emitted as a null item rather
 * than a stream error.
 */
package com.syledor.tapatalkpro.action.forumpm;

import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.forum.EngineCallback;

import java.util.ArrayList;

import rx.Emitter;

final class UserSearchCallback extends EngineCallback {
    final UserSearchRequest owner;
    final Emitter emitter;

    UserSearchCallback(UserSearchRequest owner, Emitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public final void onResponse(EngineResponse en) {
        ArrayList<UserBean> users = null;
        try {
            users = owner.searchLoader.parseUsers(en);
        } catch (Exception ignored) {
        }
        emitter.onNext(users);
        emitter.onCompleted();
    }
}
