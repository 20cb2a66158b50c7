package com.syledor.tapatalkpro.bean;

import java.util.List;

/**
 * A new instance reports false and a null list until the setters fill it.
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

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setSubforums(List<Subforum> subforums) {
        this.subforums = subforums;
    }
}
