/*
 * Fetches the forum's category tree with one get_forum call, flattens it depth first into Subforum
 * rows, saves them under the forum id and posts them as an event. load returns a cold Observable:
 * nothing is sent until it is subscribed, and the engine callback then saves, posts and emits the
 * list, in that order, before completing. fetch is the fire-and-forget entry point that subscribes
 * on the io scheduler and can follow up with the thread-screen notice. flatten is the recursive
 * walk that gives every row its parent, its category and its depth.
 */
package com.syledor.tapatalkpro.action.topic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.ParamBag;
import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.cache.DatabaseManager;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.EventPoster;
import com.syledor.tools.net.net.ResponseHelper;
import com.syledor.tools.net.net.forum.EngineCallback;
import com.syledor.tools.net.net.forum.TapatalkEngine;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Loads the forum's categories and subforums (get_forum) and keeps them in the local subforum
 * table, in the order of the forum's tree: each row knows its parent, its category (the root it
 * hangs from) and its depth. Each load is also posted, on the main thread, as the event
 * "...|get_forum" with the list under "data_list".
 */
public class SubforumFetchAction {
    private final Context context;

    public SubforumFetchAction(Context context) {
        // Only the application context is kept; the engine callback uses it later for requests and
        // error text.
        this.context = context.getApplicationContext();
    }

    /**
     * Refreshes the stored subforums in the background. c: a thread screen asked, and is told once
     * they are stored (it builds its breadcrumbs from them).
     */
    public static void fetch(Context context, ForumStatus forumStatus, boolean withDescription, boolean b, boolean c) {
        // subscribeOn makes load's OnSubscribe, and so the get_forum request, start on an io
        // thread. The subscription is not kept, and onCompleted and onError do nothing.
        new SubforumFetchAction(context).load(forumStatus, withDescription).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ArrayList<Subforum>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ArrayList<Subforum> subforums) {
                        // onNext is emitted only after saveSubforums has run, so the thread screen
                        // that gets this notice finds the new rows in the table. The notice is
                        // posted through the main looper.
                        if (c)
                            new Handler(Looper.getMainLooper()).post(() -> EventPoster.postForumInThreadSuccess(forumStatus.getId()));
                    }
                });
    }

    /** The whole tree, flattened parent first; it runs on the subscribing thread. */
    public Observable<ArrayList<Subforum>> load(final ForumStatus forumStatus, final boolean withDescription) {
        // Each subscription runs call again and so sends its own get_forum request.
        return Observable.create(new Observable.OnSubscribe<ArrayList<Subforum>>() {
            @Override
            public void call(final Subscriber<? super ArrayList<Subforum>> subscriber) {
                TapatalkEngine engine = new TapatalkEngine(new EngineCallback() {
                    @Override
                    public void onResponse(EngineResponse response) {
                        // A failed call, or an answer that is not an array of root nodes, ends the
                        // stream with an error. The table is left untouched and no event is
                        // posted.
                        if (!response.isSuccess() || !(response.getResponse() instanceof Object[])) {
                            subscriber.onError(response.toRxException(context));
                            return;
                        }
                        ArrayList<Subforum> subforums = new ArrayList<>();
                        // Roots start with a null parent, a null category and level 0, so each
                        // root becomes its own category.
                        flatten((Object[]) response.getResponse(), null, null, 0, subforums);
                        // Saving comes before the event and onNext, so anything reacting to either
                        // already sees the stored rows.
                        DatabaseManager.getSubforumDao().saveSubforums(forumStatus.getForumId(), subforums);
                        final ParamBag event = new ParamBag("com.tapatalk.outlawstarnexus|get_forum");
                        event.put2("forumid", forumStatus.getForumId());
                        event.put2("data_list", subforums);
                        // Screens take the event on the main thread, as it redraws their lists.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(event);
                            }
                        });
                        // onNext and onCompleted run on whatever thread the engine calls back on,
                        // not on the main thread.
                        subscriber.onNext(subforums);
                        subscriber.onCompleted();
                    }
                }, forumStatus, context, TapatalkEngine.CallMethod.SNC);
                ArrayList<Object> params = new ArrayList<>();
                params.add(withDescription);
                engine.request("get_forum", params);
            }
        });
    }

    /**
     * Preorder walk: a node is added before its children, so every parent comes before them in
     * out. For example, root A ("1") holding B ("5"), which holds C ("9"), gives A(parent null,
     * category "1", level 0), B(parent "1", category "1", level 1) and C(parent "5", category "1",
     * level 2). A node that is not a map is skipped together with anything under it. Missing
     * strings become "" and missing flags become false.
     */
    static void flatten(Object[] nodes, String parentId, String categoryId, int level, ArrayList<Subforum> out) {
        for (Object node : nodes) {
            if (!(node instanceof HashMap)) {
                continue;
            }
            HashMap map = (HashMap) node;
            ResponseHelper helper = new ResponseHelper(map);
            Subforum subforum = new Subforum();
            subforum.setSubforumId(helper.getString("forum_id", ""));
            subforum.setName(helper.getString("forum_name", ""));
            subforum.setDescription(helper.getString("description", ""));
            subforum.setParentForumId(parentId);
            // A root's category is its own id. Deeper nodes inherit the root's id through
            // categoryId.
            subforum.setCategoryForumId(categoryId == null ? subforum.getSubforumId() : categoryId);
            subforum.setLevel(level);
            subforum.setLogoUrl(helper.getString("logo_url", ""));
            subforum.setUrl(helper.getString("url", ""));
            subforum.setSubOnly(helper.getBoolean("sub_only", false));
            subforum.setNewPost(helper.getBoolean("new_post", false));
            subforum.setIsProtected(helper.getBoolean("is_protected", false));
            subforum.setCanSubscribe(helper.getBoolean("can_subscribe", false));
            // The subscribe state is set only when the key is present. Otherwise the Subforum
            // keeps its default.
            if (helper.containsKey("is_subscribed")) {
                subforum.setSubscribe(helper.getBoolean("is_subscribed", false));
            }
            out.add(subforum);
            // Only an Object[] under "child" is walked. Any other value, or no value, makes the
            // node a leaf.
            if (map.get("child") instanceof Object[]) {
                flatten((Object[]) map.get("child"), subforum.getSubforumId(), subforum.getCategoryForumId(), level + 1, out);
            }
        }
    }
}
