package com.syledor.tapatalkpro.activity.forum.follow;

import com.trello.rxlifecycle.LifecycleTransformer;

/** A screen that lists subforums with follow buttons. */
public interface SubforumFollowView {

    <T> LifecycleTransformer<T> bindToLifecycle();

    /** A subforum's follow state changed. */
    void onDataChanged(int type);
}
