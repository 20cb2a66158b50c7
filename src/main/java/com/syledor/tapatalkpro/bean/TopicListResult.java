/*
 * Carries one page of topics along with its recommended topics, a title, both page-number fields
 * (page, pageSize, total) and a next cursor, plus a has-more flag. Lists are stored by reference
 * and are null until set. The ints default to 0 and the flag to false.
 */
package com.syledor.tapatalkpro.bean;

import java.util.List;

public final class TopicListResult {

    private List<Topic> topics;
    private List<Topic> recommendedTopics;
    private String title;
    /**
     * Null until set, so paging by cursor has to treat null as having no cursor.
     */
    private String nextCursor;
    private int page;
    private int pageSize;
    private int total;
    /**
     * Defaults to false, so a result that is never given a value says there are no more pages.
     */
    private boolean hasMore;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public List<Topic> getRecommendedTopics() {
        return recommendedTopics;
    }

    public void setRecommendedTopics(List<Topic> recommendedTopics) {
        this.recommendedTopics = recommendedTopics;
    }
}
