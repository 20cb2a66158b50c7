package com.syledor.tapatalkpro.action.cms;

import com.syledor.tapatalkpro.bean.CardContentHolder;

/** Gets one blog post; null when the call failed. */
public interface BlogLoadCallback {
    void onBlogLoaded(CardContentHolder blog);
}
