package com.syledor.tapatalkpro.activity.forum.follow;

import com.syledor.tapatalkpro.bean.Subforum;

public interface SubforumFollowPresenter {

    void attachView(SubforumFollowView view);

    void detachView();

    /** Follows ({@code follow} true) or unfollows the subforum. */
    void updateSubscription(Subforum subforum, boolean follow);
}
