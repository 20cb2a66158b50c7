/*
 * Builds share urls from the forum's base url (getPrefectUrl) and its type flags. getTopicUrl uses
 * the path form of the first type flag that matches. getPostUrl has its own forms for two types
 * and otherwise appends "#post" and the id to the topic url. Every other build and share method
 * passes through to these two; the Observable ones emit a single url computed at call time.
 */
package com.syledor.tapatalkpro.link;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Topic;

import rx.Observable;

/**
 * Builds the web links of a forum's topics and posts, in the url form of the forum's system.
 */
public class ShareLinkBuilder {
    private final ForumStatus forumStatus;

    /**
     * The context is not kept.
     */
    public ShareLinkBuilder(Context context, ForumStatus forumStatus) {
        this.forumStatus = forumStatus;
    }

    /** The web page of a topic. */
    public String getTopicUrl(String topicId, String title, String subforumId, boolean announcement) {
        // The base is concatenated as is, so it needs a trailing slash for the paths below to join
        // correctly.
        String base = forumStatus.getPrefectUrl();
        if (forumStatus.isVB()) {
            return base + "showthread.php?t=" + topicId;
        }
        if (forumStatus.isSMF()) {
            return base + "index.php?topic=" + topicId;
        }
        if (forumStatus.isXF()) {
            return base + "threads/" + topicId + "/";
        }
        if (forumStatus.isMB()) {
            return base + "showthread.php?tid=" + topicId;
        }
        if (forumStatus.isIP()) {
            return base + "index.php?showtopic=" + topicId;
        }
        // The fallback form. A null subforum id gives an empty f parameter; for example, topic 42
        // with no subforum gives base + "viewtopic.php?f=&t=42".
        return base + "viewtopic.php?f=" + (subforumId == null ? "" : subforumId) + "&t=" + topicId;
    }

    /** The web page of a post. */
    public String getPostUrl(String postId, String topicId, String title, String subforumId, boolean announcement) {
        if (forumStatus.isXF()) {
            return forumStatus.getPrefectUrl() + "posts/" + postId + "/";
        }
        if (forumStatus.isPB()) {
            // Here the anchor is "#p" plus the id. For example, post 7 gives
            // "viewtopic.php?p=7#p7".
            return forumStatus.getPrefectUrl() + "viewtopic.php?p=" + postId + "#p" + postId;
        }
        // Other types take the topic url plus "#post" and the id. For example, topic 42 and post 7
        // on a vB forum give "showthread.php?t=42#post7".
        return getTopicUrl(topicId, title, subforumId, announcement) + "#post" + postId;
    }

    public String buildTopicUrl(String topicId, String title, String subforumId, boolean announcement) {
        return getTopicUrl(topicId, title, subforumId, announcement);
    }

    public String buildLink(String topicId, String title, String subforumId, boolean announcement) {
        return getTopicUrl(topicId, title, subforumId, announcement);
    }

    public Observable<String> buildTopicLink(Topic topic) {
        // Observable.just computes the url now, when this method is called, not on subscribe.
        return Observable.just(getTopicUrl(topic.getId(), topic.getTitle(), topic.getForumId(), topic.isAnn()));
    }

    public Observable<String> buildShareLink(Topic topic) {
        return buildTopicLink(topic);
    }

    public Observable<String> shareTopic(Topic topic) {
        return buildTopicLink(topic);
    }

    public Observable<String> sharePost(Topic topic, String postId) {
        return Observable.just(getPostUrl(postId, topic.getId(), topic.getTitle(), topic.getForumId(), topic.isAnn()));
    }
}
