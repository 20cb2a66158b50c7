/*
 * Adapts ForumLoader's two-argument listener to ForumActionCallback. The loader is built with the
 * default ASNC method, so the callback runs on the main thread.
 */
package com.syledor.tapatalkpro.action;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;

/** Loads a forum's status for callers that take a ForumActionCallback (see ForumLoader). */
public class ForumAction {
    private final Context context;
    private final TapatalkForum forum;

    public ForumAction(Context context, TapatalkForum forum) {
        this.context = context;
        this.forum = forum;
    }

    public void execute(boolean reload, final ForumActionCallback callback) {
        new ForumLoader(context, forum).loadForum(reload, new ForumActionListener() {
            @Override
            public void onSuccess(ForumStatus status) {
                callback.onSuccess(status);
            }

            @Override
            public void onFailure(int resultCode, String resultText) {
                // The loader reports no error key, so null is passed for it.
                callback.onFailure(resultCode, resultText, null);
            }
        });
    }
}
