package com.syledor.tapatalkpro.bean;

import java.util.List;

/**
 * Has no setters, so a new instance reports false and a null list.
 */
public final class SubforumListBean {

    private boolean hasMore;
    private List<Subforum> subforums;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<Subforum> getSubforums() {
        return subforums;
    }
}
