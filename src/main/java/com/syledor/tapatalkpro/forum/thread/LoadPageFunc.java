package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.util.StringUtils;

import rx.Observable;
import rx.functions.Func1;

/**
 * Falls back to loading posts by range when a page returns no posts.
 */
final class LoadPageFunc
    implements Func1
{
    final ThreadFragment2 threadFragment;

    LoadPageFunc(ThreadFragment2 threadFragment)
    {
        this.threadFragment = threadFragment;
    }

    @Override
    public final Object call(Object value)
    {
        Topic topic = (Topic)value;
        // A non-empty result passes through unchanged.
        if(StringUtils.isEmptyCollection(topic.getPostDatas()))
        {
            // Nothing came back: load the block of ten posts around the current index
            int rangeEnd = (threadFragment.pageEnd + 1) / 10 * 10 + 10 - 1;
            // E.g. pageEnd 23 loads 20 to 29; pageEnd 29 loads 20 to 39, since the end uses
            // pageEnd + 1.
            return threadFragment.requestPostsKeepRange(threadFragment.pageEnd / 10 * 10, rangeEnd, false);
        } else
        {
            return Observable.just(topic);
        }
    }
}
