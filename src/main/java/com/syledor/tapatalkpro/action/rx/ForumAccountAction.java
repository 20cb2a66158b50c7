/*
 * Fetches the signed-in user's get_user_info from the forum, sending the current user name as
 * bytes. The answer map is written into the shared ForumStatus through updateLoginInfo, and the
 * same map is then emitted. A failed request or an answer that is not a map ends the Observable
 * with a TkRxException.
 */
package com.syledor.tapatalkpro.action.rx;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.tk.TkRxException;
import com.syledor.tools.net.net.forum.EngineCallback;
import com.syledor.tools.net.net.forum.TapatalkEngine;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

/**
 * Reloads the signed-in user's forum account (get_user_info) into the forum status: avatar,
 * user type and the other fields that the forum gives.
 */
public class ForumAccountAction {
    private final Context context;
    private final ForumStatus forumStatus;

    public ForumAccountAction(Context context, ForumStatus forumStatus) {
        this.context = context;
        this.forumStatus = forumStatus;
    }

    /** Runs on the subscribing thread; gives the forum's answer. */
    public Observable<Object> request(boolean silent) {
        // Observable.create sends a new request on every subscription, using the SNC call method.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                ArrayList<Object> params = new ArrayList<>();
                params.add(forumStatus.getCurrentUserName().getBytes());
                new TapatalkEngine(new EngineCallback() {
                    @Override
                    public void onResponse(EngineResponse response) {
                        if (!response.isSuccess() || !(response.getResponse() instanceof HashMap)) {
                            // Besides the message, the exception carries the engine's result
                            // reason and result URL for the caller to show.
                            subscriber.onError(new TkRxException(response.getErrorMessage(), response.getResultReason(), response.getResultUrl()));
                            return;
                        }
                        // The forum status is updated before onNext, so subscribers already see
                        // the new login info when the map arrives.
                        forumStatus.updateLoginInfo((HashMap<String, Object>) response.getResponse());
                        subscriber.onNext(response.getResponse());
                        subscriber.onCompleted();
                    }
                }, forumStatus, context, TapatalkEngine.CallMethod.SNC).request("get_user_info", params);
            }
        });
    }
}
