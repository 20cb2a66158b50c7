package com.syledor.tapatalkpro.action;

import android.content.Context;

import com.syledor.tapatalkpro.bean.FeedResult;
import com.syledor.tapatalkpro.bean.TapatalkForum;

import java.util.ArrayList;

/**
 * Recommends forums from the app's forum directory: the forums it lists, other than the one the
 * user is in, at most perPage of them (0: all).
 */
public class RecommendForumAction {
    private final Context context;

    public RecommendForumAction(Context context) {
        this.context = context;
    }

    public void fetchRecommendForums(final int forumId, final int perPage, long since, final RecommendForumCallback callback) {
        new ForumLoader2(context).searchForums("", new ForumListCallback() {
            @Override
            public void onForumsLoaded(ArrayList<TapatalkForum> forums) {
                ArrayList<TapatalkForum> recommended = new ArrayList<>();
                for (TapatalkForum forum : forums) {
                    if ((forum.getId() == null || forum.getId() != forumId) && (perPage <= 0 || recommended.size() < perPage)) {
                        recommended.add(forum);
                    }
                }
                FeedResult result = new FeedResult();
                result.setForums(recommended);
                callback.onRecommendLoaded(result);
            }
        });
    }
}
