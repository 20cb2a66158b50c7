/*
 * Fetches the forum's inbox and sent box ids through a callback-style engine rather than an Rx
 * stream. fetchBoxIds starts the get_box_info call. The engine later calls onResponse, which
 * parses the ids, hands them to the registered BoxIdsCallback and stores them when both are known.
 * The ids and the busy flag are instance state, so one fetcher keeps its results across fetches.
 */
package com.syledor.tapatalkpro.action.forumpm;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.cache.DatabaseManager;
import com.syledor.tapatalkpro.cache.PmBoxIdEntity;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.net.forum.EngineCallback2;
import com.syledor.tools.net.net.forum.TapatalkEngine;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class PmBoxIdFetcher implements EngineCallback2 {
    private Context context;
    private TapatalkEngine engine;
    private BoxIdsCallback callback;
    private String inboxId;
    private String sentId;
    /**
     * Reported to the engine through isCancelled and set through setCancelled; fetchBoxIds clears
     * it before each call.
     */
    private boolean busy;
    private ForumStatus forumStatus;

    public PmBoxIdFetcher(ForumStatus forumStatus, Context context) {
        this.context = context.getApplicationContext();
        this.engine = new TapatalkEngine(this, forumStatus, this.context);
        this.forumStatus = forumStatus;
    }

    public final void setCallback(BoxIdsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(EngineResponse en) {
        try {
            // A response that is not a map, or has no box array, is caught below and leaves the
            // ids from any earlier fetch unchanged.
            HashMap<String, Object> map = (HashMap<String, Object>) en.getResponse();
            String key = map.containsKey("posts") ? "posts" : "list";
            Object[] items = (Object[]) map.get(key);

            if (items != null) {
                for (Object item : items) {
                    HashMap hashMap = (HashMap) item;
                    if (hashMap.containsKey("box_type")) {
                        if (hashMap.get("box_type").equals("INBOX")) {
                            inboxId = (String) hashMap.get("box_id");
                        } else if (hashMap.get("box_type").equals("SENT")) {
                            sentId = (String) hashMap.get("box_id");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback runs even when parsing failed, possibly with null ids.
        if (callback != null) {
            callback.onBoxIds(inboxId, sentId);
        }
        // Unlike BoxInfoMapper, this updates the table only when both ids are non-empty.
        if (!StringUtils.isEmpty(inboxId) && !StringUtils.isEmpty(sentId)) {
            DatabaseManager.getPmBoxIdDao().insertOrReplace(new PmBoxIdEntity(forumStatus.getForumId(), new Date(), inboxId, sentId));
        }
    }

    @Override
    public void setCancelled(boolean b) {
        this.busy = b;
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return this.busy;
    }

    public final void fetchBoxIds() {
        busy = false;
        ArrayList<Object> arrayList = new ArrayList<>();
        engine.call("get_box_info", arrayList);
    }
}
