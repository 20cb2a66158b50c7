/*
 * RxJava step that cuts a freshly fetched topic down to posts not yet shown. It rewrites the
 * topic's own post list in place and passes on the same topic in an Observable. Example: fetched
 * ids 10, 11 and 12, with 10 and 11 already in postDataById, leave only 12.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.bean.Topic;

import java.util.ArrayList;
import java.util.Iterator;

import rx.Observable;
import rx.functions.Func1;

final class NewReplyPostsFunc
    implements Func1
{
    final ThreadFragment2 threadFragment;

    NewReplyPostsFunc(ThreadFragment2 threadFragment)
    {
        this.threadFragment = threadFragment;
    }

    @Override
    public final Object call(Object value)
    {
        Topic topic = (Topic)value;
        // Keep only posts that are not already loaded
        ArrayList newPosts = new ArrayList();
        PostData post;
        for(Iterator iterator = topic.getPostDatas().iterator(); iterator.hasNext();)
        {
            post = (PostData)iterator.next();
            // Posts are matched by id against postDataById.
            if(threadFragment.postDataById.get(post.getPostId()) == null)
                newPosts.add(post);
        }

        // Clearing and refilling keeps the same list object inside the topic rather than swapping
        // it.
        topic.getPostDatas().clear();
        topic.getPostDatas().addAll(newPosts);
        return Observable.just(topic);
    }
}
