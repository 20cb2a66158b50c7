package com.syledor.tapatalkpro.bean;

import android.content.Context;

import com.syledor.tapatalkpro.link.LinkHandler;
import com.syledor.tapatalkpro.util.StringUtils;

import rx.Subscriber;

/**
 * Receives a resolved link and opens it in the context of the outer fragment's topic.
 */
final class PostData$3 extends Subscriber {
    final PostData postData;
    final Context context;
    final ForumStatus forumStatus;

    PostData$3(PostData postData, Context context, ForumStatus forumStatus) {
        this.postData = postData;
        this.context = context;
        this.forumStatus = forumStatus;
    }

    @Override
    public final void onCompleted() {
    }

    /**
     * onError and onCompleted do nothing, so only onNext dismisses the loading indicator.
     */
    @Override
    public final void onError(Throwable throwable) {
    }

    @Override
    public final void onNext(Object obj) {
        // Items must be Strings, or the cast throws.
        String link = (String) obj;
        Context context = this.context;
        ForumStatus forumStatus = this.forumStatus;
        Topic topic = this.postData.outFragment.topic;
        StringUtils.dismissLoading();
        LinkHandler.openLink(context, forumStatus, link, topic, this.postData);
    }
}
