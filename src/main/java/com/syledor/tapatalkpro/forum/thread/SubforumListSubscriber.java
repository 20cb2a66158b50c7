package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

import rx.Subscriber;

/**
 * Fills the subforum adapter and the menu labels. Errors are ignored.
 */
final class ThreadFragment2$3 extends Subscriber {
    final ThreadFragment2 fragment;

    ThreadFragment2$3(ThreadFragment2 fragment)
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
        // A null or empty list leaves the previous menuItems and subforums untouched.
        if (!StringUtils.isEmpty(subforums)) {
            this.fragment.menuItems.clear();
            this.fragment.subforums = subforums;
            this.fragment.getSubforumAdapter().setSubforums(this.fragment.subforums);
            Iterator iterator = subforums.iterator();
            while (iterator.hasNext()) {
                this.fragment.menuItems.add((((Subforum) iterator.next())).getName());
            }
            // The forum's own name goes last. With 3 subforums, menuItems holds 4 entries and
            // index i matches subforum i.
            this.fragment.menuItems.add(this.fragment.forumStatus.tapatalkForum.getName());
            this.fragment.adapter.notifyDataSetChanged();
        }
        return;
    }
}
