package com.syledor.tapatalkpro.action;

import com.syledor.tapatalkpro.bean.FeedResult;

/** Gets the forums recommended in place of an empty list. */
public interface RecommendForumCallback {
    void onRecommendLoaded(FeedResult result);
}
