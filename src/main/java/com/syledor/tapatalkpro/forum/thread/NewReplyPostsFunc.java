package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.bean.Topic;

import java.util.ArrayList;
import java.util.Iterator;

import rx.Observable;
import rx.functions.Func1;

/**
 * Drops posts that are already loaded from a fetched topic.
 */
final class NewReplyPostsFunc
    implements Func1
{
    final ThreadFragment2 threadFragment;

    NewReplyPostsFunc(ThreadFragment2 threadFragment)
    {
        this.threadFragment = threadFragment;
    }

    @Override
    public final Object call(Object obj)
    {
        Topic topic1 = (Topic)obj;
        // Keep only posts that are not already loaded
        ArrayList arraylist = new ArrayList();
        PostData postdata;
        for(Iterator iterator1 = topic1.getPostDatas().iterator(); iterator1.hasNext();)
        {
            postdata = (PostData)iterator1.next();
            // Posts are matched by id against postDataMap.
            if(threadFragment.postDataById.get(postdata.getPostId()) == null)
                arraylist.add(postdata);
        }

        // The topic's own list is replaced in place, so the same Topic is emitted; it may end up
        // empty.
        topic1.getPostDatas().clear();
        topic1.getPostDatas().addAll(arraylist);
        return Observable.just(topic1);
    }
}
