package com.syledor.tapatalkpro.action;

import com.syledor.tapatalkpro.bean.SubforumListBean;

public interface RecommendSubforumCallback {
    /** The recommended subforums, or null when the load failed. */
    void onResult(SubforumListBean bean);
}
