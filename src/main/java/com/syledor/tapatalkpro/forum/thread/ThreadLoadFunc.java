/*
 * RxJava step that takes the TapatalkForum emitted upstream, keeps it on the fragment and returns
 * ForumStatusManager's status fetch for that forum as the next stream.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;

import rx.functions.Func1;

final class ThreadLoadFunc
    implements Func1
{
    final ThreadFragment2 threadFragment;

    ThreadLoadFunc(ThreadFragment2 threadFragment)
    {
        this.threadFragment = threadFragment;
    }

    @Override
    public final Object call(Object value)
    {
        // Stored before fetching, because ThreadLoadResultSubscriber's error path reads its URL and id.
        threadFragment.tapatalkForum = (TapatalkForum)value;
        return ForumStatusManager.getInstance().fetchStatus(threadFragment.activity, (TapatalkForum)value);
    }
}
