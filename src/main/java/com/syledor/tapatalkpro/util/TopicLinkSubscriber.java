/*
 * Receives the topic link string that ShareLinkBuilder builds in openTopicLink and hands it to
 * LinkHandler.shareLink, together with the helper's activity and topic. Completion and errors are
 * ignored, so when building the link fails nothing is shown.
 */
package com.syledor.tapatalkpro.util;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.link.LinkHandler;

import rx.Subscriber;

final class TopicLinkSubscriber extends Subscriber {
    final ForumStatus forumStatus;
    final TopicActionHelper topicHelper;

    TopicLinkSubscriber(TopicActionHelper topicActionHelper, ForumStatus forumStatus) {
        this.topicHelper = topicActionHelper;
        this.forumStatus = forumStatus;
    }

    public final void onCompleted() {
    }

    public final void onError(Throwable e) {
    }

    public final void onNext(Object o) {
        // Each emitted value is cast to String before it is shared.
        LinkHandler.shareLink(this.topicHelper.activity, this.forumStatus, (String) o, this.topicHelper.topic, "", StringUtils.getShareSource(), false);
    }
}
