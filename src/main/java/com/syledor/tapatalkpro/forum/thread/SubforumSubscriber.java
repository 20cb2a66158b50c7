/*
 * Receives the topic's parent subforums on the main thread, stores them on the host and appends
 * their names to its breadcrumbs, then re-places the tag rows in the page's item list and redraws;
 * completion and errors are ignored.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.bean.Subforum;

import java.util.ArrayList;

import rx.Subscriber;

final class SubforumSubscriber
  extends Subscriber
{
  final ThreadFragment3 fragment;
  final ArrayList list;
  
  SubforumSubscriber(ThreadFragment3 fragment, ArrayList list)
  {
    this.fragment = fragment;
    this.list = list;
  }
  
  @Override
  public final void onCompleted() {}
  
  @Override
  public final void onError(Throwable throwable) {}
  
  @Override
  public final void onNext(Object value)
  {
    ArrayList subforums = (ArrayList)value;
    this.fragment.parentHost.subforums = subforums;
    for (Subforum subforum : this.fragment.parentHost.subforums) {
      this.fragment.parentHost.breadcrumbs.add(subforum.getName());
    }
    // The forum name goes last so that each breadcrumb index below it matches the same index in
    // subforums.
    this.fragment.parentHost.breadcrumbs.add(this.fragment.parentHost.forumStatus.tapatalkForum.getName());
    this.fragment.updateTagRows(this.list);
    this.fragment.adapter.notifyDataSetChanged();
  }
}
