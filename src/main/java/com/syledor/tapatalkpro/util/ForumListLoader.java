/*
 * Builds the ordered forum list for display and loads or saves forum lists through background
 * cache tasks. createForumListObservable merges followed forums with a local order, puts
 * create-forum items first, maps forum ids to subforums and writes new list orders before emitting
 * one holder. loadFromCache stores a callback and runs a CacheLoadTask, whose result returns
 * through LoaderHandler; saveToCache runs a CacheSaveTask. The handler is created in the
 * constructor, so the callback runs on that thread's Looper.
 */
package com.syledor.tapatalkpro.util;

import android.content.Context;

import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.bean.ForumListHolder;
import com.syledor.tapatalkpro.bean.OrderedItem;
import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.chat.plugin.TaskExecutor;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.forum.createforum.CreateForumHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

public final class ForumListLoader {

    Context appContext;
    ForumListCallback callback;
    LoaderHandler handler;

    public ForumListLoader(Context context) {
        appContext = context.getApplicationContext();
        handler = new LoaderHandler(this);
    }

    /**
     * Work runs once per subscription, on the subscriber's scheduler, and emits exactly one holder
     * before completing.
     */
    public final Observable<ForumListHolder> createForumListObservable(List<? extends OrderedItem> localForums) {
        return Observable.create(new Action1<Emitter<ForumListHolder>>() {
            @Override
            public void call(Emitter<ForumListHolder> emitter) {
                ForumListHolder holder = new ForumListHolder();

                FollowStore mFollowStore = new FollowStore();
                List<TapatalkForum> serverForums = mFollowStore.getFollowedForums(TapatalkApp.getInstance().getApplicationContext());
                List<TapatalkForum> sorted = null;
                // Example: local keys [A, B] and followed forums [B, C, A] give [A, B] from the
                // loop, then unmatched C goes to the front, making [C, A, B]. Matched forums leave
                // serverForums so each is placed once; local items with no match are skipped.
                if (StringUtils.isNotEmpty(localForums) && StringUtils.isNotEmpty(serverForums)) {
                    // Order the stored forums like the local list
                    sorted = new ArrayList<>(localForums.size());
                    for (OrderedItem local : localForums) {
                        Iterator<TapatalkForum> iterator = serverForums.iterator();
                        while (iterator.hasNext()) {
                            TapatalkForum server = iterator.next();
                            if (server.getOrderKey().equals(local.getOrderKey())) {
                                iterator.remove();
                                sorted.add(server);
                                break;
                            }
                        }
                    }
                    if (serverForums.size() > 0) {
                        // Forums that are not in the local list go first
                        sorted.addAll(0, serverForums);
                    }
                } else {
                    // With either list empty, the followed forums keep their stored order.
                    sorted = serverForums;
                }

                // Create-forum items always come ahead of every forum.
                sorted.addAll(0, CreateForumHelper.getCreateForumItems(TapatalkApp.getInstance().getApplicationContext()));

                holder.setItems(sorted);

                // Only TapatalkForum items get an entry, and a null subforum list is stored as
                // empty.
                HashMap<Integer, List<Subforum>> subforumMap = new HashMap<>();
                for (OrderedItem item : sorted) {
                    if (item instanceof TapatalkForum) {
                        TapatalkForum forum = (TapatalkForum) item;
                        ArrayList<Subforum> subforums = forum.getSubscribeSubForumsFilterByName();
                        if (subforums == null) {
                            subforums = new ArrayList<>();
                        }
                        subforumMap.put(forum.getId(), subforums);
                    }
                }
                holder.setSubforumMap(subforumMap);

                // Store a descending list order where it changed
                int priority = sorted.size();
                // List orders count down from the list size, so four items get 4, 3, 2, 1; only
                // items whose order differs are written back to FollowStore.
                FollowStore mStore = new FollowStore();
                for (int i = 0; i < sorted.size(); i++) {
                    if(sorted.get(i).getListOrder() != (priority - i)){
                        sorted.get(i).setListOrder(priority - i);
                        mStore.updateForum(TapatalkApp.getInstance().getApplicationContext(),sorted.get(i));
                    }
                }
                emitter.onNext(holder);
                emitter.onCompleted();

            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    public final void clearCallback() {
        callback = null;
    }

    /**
     * Each call replaces the callback, so only the latest caller is told; clearCallback makes the
     * handler drop a pending result.
     */
    public final void loadFromCache(String cacheKey, ForumListCallback callback) {
        this.callback = callback;
        TaskExecutor.getInstance().execute(TaskExecutor.getInstance().getExecutor().newTaskFor(new CacheLoadTask(5, cacheKey, this), null));
    }

    public final void saveToCache(String cacheKey, ArrayList forums) {
        TaskExecutor.getInstance().execute(TaskExecutor.getInstance().getExecutor().newTaskFor(new CacheSaveTask(5, cacheKey, forums, this), null));
    }

}
