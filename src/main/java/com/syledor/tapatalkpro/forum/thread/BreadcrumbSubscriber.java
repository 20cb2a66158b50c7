/*
 * Turns the parent subforum chain of an open topic into breadcrumb titles on the owning
 * ThreadFragment. It then marks that page's item list for a breadcrumb row. onTopicLoaded creates
 * one per loaded page and subscribes it to SubforumUtil.getParentSubforums.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.bean.Subforum;

import java.util.ArrayList;

import rx.Subscriber;

final class BreadcrumbSubscriber extends Subscriber<ArrayList<Subforum>> {
    final ThreadFragment fragment;
    final ArrayList list;

    BreadcrumbSubscriber(ThreadFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onNext(ArrayList<Subforum> subforums) {
        this.fragment.subforums = subforums;

        for (Subforum subforum : this.fragment.subforums) {
            this.fragment.breadcrumbs.add(subforum.getName());
        }

        this.fragment.breadcrumbs.add(this.fragment.forumStatus.tapatalkForum.getName());
        // Breadcrumbs now hold the subforum names and then the forum name, so two or more entries
        // mean at least one parent subforum. The tag goes in only once, at pageOffset.
        if (!this.list.contains("THREAD_FOLLOW_TAPATALKFORUM_TIP") && this.fragment.breadcrumbs.size() >= 2 && !this.list.contains("THREAD_BREADCRUMB_TAG")) {
            this.list.add(this.fragment.pageOffset, "THREAD_BREADCRUMB_TAG");
        }

    }
}
