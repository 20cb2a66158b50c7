package com.syledor.tapatalkpro.bean;

/**
 * One window of posts to load: the topic and the inclusive range of post indexes.
 */
public class ThreadLoadRequest {
    public String topicId;
    public int start;
    public int end;

    public ThreadLoadRequest(String topicId, int start, int end) {
        this.topicId = topicId;
        this.start = start;
        this.end = end;
    }
}
