/*
 * loadForum first clears the config of any status kept for this forum when a reload is asked for.
 * It then subscribes to ForumStatusManager.fetchStatus with the set timeouts. With SNC there is no
 * subscribeOn and no handler, so the work and the listener run on the calling thread. Otherwise
 * the work runs on the io scheduler, and deliver posts each result to a main-thread Handler.
 */
package com.syledor.tapatalkpro.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.util.tk.TkRxException;
import com.syledor.tools.net.net.forum.TapatalkEngine;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Loads a forum's status (through ForumStatusManager) for callers that take a listener. With
 * CallMethod.SNC the listener is called on the calling thread, else on the main thread.
 */
public class ForumLoader {
    private final Context context;
    private final TapatalkForum forum;
    private final TapatalkEngine.CallMethod callMethod;
    /**
     * Both timeouts stay 0 until setTimeouts is called, and they take effect only for loadForum
     * calls made after it.
     */
    private int connectSeconds;
    private int readSeconds;

    public ForumLoader(Context context, TapatalkForum forum) {
        this(context, forum, TapatalkEngine.CallMethod.ASNC);
    }

    public ForumLoader(Context context, TapatalkForum forum, TapatalkEngine.CallMethod callMethod) {
        this.context = context;
        this.forum = forum;
        this.callMethod = callMethod;
    }

    public void setTimeouts(int connectSeconds, int readSeconds) {
        this.connectSeconds = connectSeconds;
        this.readSeconds = readSeconds;
    }

    /** Loads the status; reload asks the forum again even when a status is kept. */
    public void loadForum(boolean reload, final ForumActionListener listener) {
        // Clears the config of the status kept for this id. A forum without an id, or with no kept
        // status, skips this step.
        if (reload && forum.getId() != null) {
            ForumStatus kept = ForumStatusManager.getInstance().getStatus(forum.getId());
            if (kept != null) {
                kept.getConfig().clear();
            }
        }
        final boolean sync = callMethod == TapatalkEngine.CallMethod.SNC;
        // The handler is null only for SNC, and deliver uses that null to run the listener inline.
        final Handler handler = sync ? null : new Handler(Looper.getMainLooper());
        rx.Observable<ForumStatus> status = ForumStatusManager.getInstance().fetchStatus(context, forum, connectSeconds, readSeconds);
        (sync ? status : status.subscribeOn(Schedulers.io())).subscribe(new Subscriber<ForumStatus>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(final Throwable e) {
                deliver(handler, new Runnable() {
                    @Override
                    public void run() {
                        // Errors that are not TkRxException report code 0, with the throwable's
                        // message, which may be null.
                        listener.onFailure(e instanceof TkRxException ? ((TkRxException) e).getErrorCode() : 0, e.getMessage());
                    }
                });
            }

            @Override
            public void onNext(final ForumStatus forumStatus) {
                deliver(handler, new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(forumStatus);
                    }
                });
            }
        });
    }

    private static void deliver(Handler handler, Runnable runnable) {
        if (handler == null) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
