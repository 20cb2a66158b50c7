/*
 * Carries one page of feed results: forums, subforums, topics, blog items and untyped objects,
 * plus a has-more flag, a start and end time, and a second untyped list kept apart as cached
 * objects. Each list is stored by reference and stays null until its setter is called, so readers
 * must handle null.
 */
package com.syledor.tapatalkpro.bean;

import java.util.ArrayList;

public final class FeedResult {

    private ArrayList<TapatalkForum> forums;
    private ArrayList<Subforum> subforums;
    private ArrayList<Topic> topics;
    private ArrayList<BlogListItem> blogItems;
    private ArrayList<Object> objects;
    /**
     * Defaults to false, meaning no further page, until setHasMore is called.
     */
    private boolean hasMore;
    /**
     * Both times are raw longs stored exactly as given and default to 0.
     */
    private long startTime;
    private long endTime;
    /**
     * A separate list from objects; setting one does not touch the other.
     */
    private ArrayList<Object> cachedObjects;

    public ArrayList<TapatalkForum> getForums() {
        return forums;
    }

    public void setForums(ArrayList<TapatalkForum> forums) {
        this.forums = forums;
    }

    public ArrayList<Topic> getTopics() {
        return topics;
    }

    public void setTopics(ArrayList<Topic> topics) {
        this.topics = topics;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public ArrayList<Object> getCachedObjects() {
        return cachedObjects;
    }

    public void setCachedObjects(ArrayList<Object> cachedObjects) {
        this.cachedObjects = cachedObjects;
    }

    public void setSubforums(ArrayList<Subforum> subforums) {
        this.subforums = subforums;
    }

    public void setBlogItems(ArrayList<BlogListItem> blogItems) {
        this.blogItems = blogItems;
    }

    public void setObjects(ArrayList<Object> objects) {
        this.objects = objects;
    }
}
