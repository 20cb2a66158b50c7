/*
 * Wraps a search_user response in a UserSearchResult that carries the parsed users together with
 * the response's success flag, message and reason.
 */
package com.syledor.tapatalkpro.action.forumpm;

import com.syledor.tapatalkpro.action.UserSearchResult;
import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.forum.EngineCallback;

import java.util.ArrayList;

import rx.Emitter;

final class UserSearchPageCallback extends EngineCallback {
    final UserSearchPageRequest owner;
    final Emitter emitter;

    UserSearchPageCallback(UserSearchPageRequest owner, Emitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public final void onResponse(EngineResponse en) {
        // If parsing throws, no item is emitted and the stream ends with that error.
        try {
            ArrayList<UserBean> users = owner.searchLoader.parseUsers(en);
            UserSearchResult result = new UserSearchResult();
            // A failed response still emits a result rather than an error, as long as parsing does
            // not throw, so the caller must check success.
            result.success = en.isSuccess();
            result.errorMessage = en.getErrorMessage();
            result.resultReason = en.getResultReason();
            result.users = users;
            emitter.onNext(result);
        } catch (Exception e) {
            emitter.onError(e);
            // Returning here skips onCompleted, so the error stays the stream's only terminal
            // event.
            return;
        }
        emitter.onCompleted();
    }
}
