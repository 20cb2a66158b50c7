/*
 * Receives a list of subforums and rebuilds the fragment's breadcrumb names from it, appending the
 * forum's own name and redrawing the list. Completion and errors are ignored.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

import rx.Subscriber;

final class SubforumListSubscriber extends Subscriber {
    final ThreadFragment2 fragment;

    SubforumListSubscriber(ThreadFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted()
    {
        return;
    }

    @Override
    public void onError(Throwable e)
    {
        return;
    }

    @Override
    public void onNext(Object o)
    {
        ArrayList subforums = ((ArrayList) o);
        // An empty list leaves the old breadcrumbs and subforums untouched.
        if (!StringUtils.isEmpty(subforums)) {
            this.fragment.breadcrumbs.clear();
            this.fragment.subforums = subforums;
            Iterator iterator = subforums.iterator();
            while (iterator.hasNext()) {
                this.fragment.breadcrumbs.add((((Subforum) iterator.next())).getName());
            }
            // The forum name goes last, after one entry per subforum in list order; for two
            // subforums the breadcrumbs hold three names.
            this.fragment.breadcrumbs.add(this.fragment.forumStatus.tapatalkForum.getName());
            this.fragment.adapter.notifyDataSetChanged();
        }
        return;
    }
}
