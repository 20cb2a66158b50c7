package com.syledor.tapatalkpro.forum.conversation;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.forum.EngineCallback;
import com.syledor.tools.net.net.forum.TapatalkEngine;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Keeps the status of each forum opened in this session, by forum id, and loads it from the
 * forum (get_config) when it is not known yet.
 */
public final class ForumStatusManager {
    private static final ForumStatusManager INSTANCE = new ForumStatusManager();

    private final HashMap<Integer, ForumStatus> statuses = new HashMap<>();

    private ForumStatusManager() {
    }

    public static ForumStatusManager getInstance() {
        return INSTANCE;
    }

    public synchronized ForumStatus getStatus(int forumId) {
        return statuses.get(forumId);
    }

    public ForumStatus getStatus(String forumId) {
        try {
            return getStatus(Integer.parseInt(forumId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public synchronized void cacheStatus(ForumStatus status) {
        if (status != null && status.getId() != null) {
            statuses.put(status.getId(), status);
        }
    }

    public synchronized void clear() {
        statuses.clear();
    }

    /**
     * The forum's status: the kept one when its configuration is loaded, else a new one with the
     * forum's get_config answer. Runs the call on the subscribing thread; a forum that fails
     * the call ends the stream with a TkRxException.
     */
    public Observable<ForumStatus> fetchStatus(Context context, TapatalkForum forum) {
        return fetchStatus(context, forum, 0, 0);
    }

    /** As fetchStatus, with the call's connect and read timeouts in seconds (0: the engine's). */
    public Observable<ForumStatus> fetchStatus(final Context context, final TapatalkForum forum,
                                               final int connectSeconds, final int readSeconds) {
        return Observable.create(new Observable.OnSubscribe<ForumStatus>() {
            @Override
            public void call(final Subscriber<? super ForumStatus> subscriber) {
                ForumStatus kept = forum == null || forum.getId() == null ? null : getStatus(forum.getId());
                if (kept != null && !kept.getConfig().isEmpty()) {
                    subscriber.onNext(kept);
                    subscriber.onCompleted();
                    return;
                }
                final ForumStatus status = new ForumStatus(forum);
                if (kept != null) {
                    status.cookies = kept.cookies;
                }
                TapatalkEngine engine = new TapatalkEngine(new EngineCallback() {
                    @Override
                    public void onResponse(EngineResponse response) {
                        if (!response.isSuccess() || !(response.getResponse() instanceof HashMap)) {
                            subscriber.onError(response.toRxException(context));
                            return;
                        }
                        status.setConfig((HashMap<String, Object>) response.getResponse());
                        cacheStatus(status);
                        ForumCache.save(forum);
                        subscriber.onNext(status);
                        subscriber.onCompleted();
                    }
                }, status, context, TapatalkEngine.CallMethod.SNC);
                if (connectSeconds > 0) {
                    engine.setTimeouts(connectSeconds, readSeconds);
                }
                engine.request("get_config", new ArrayList<Object>());
            }
        });
    }

    /** Like fetchStatus, but a failure gives the kept status (or a status without config). */
    public Observable<ForumStatus> fetchStatusSafe(Context context, final TapatalkForum forum) {
        return fetchStatus(context, forum).onErrorReturn(new Func1<Throwable, ForumStatus>() {
            @Override
            public ForumStatus call(Throwable throwable) {
                ForumStatus kept = forum.getId() == null ? null : getStatus(forum.getId());
                return kept != null ? kept : new ForumStatus(forum);
            }
        });
    }
}
