/*
 * Takes the forum status fetched for a thread and gets the fragment ready to load posts. onNext
 * stores the status, tracks the visit and may follow or favorite the forum. It then marks the
 * topic read and either renews an expired login through LoginRetrySubscriber or loads the first
 * posts directly. onError sends a CloudFlare check to a web activity. It shows other TkRxException
 * messages and tells ThreadActivity the load failed.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.Intent;
import android.widget.Toast;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.net.CloudFlareWebActivity;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.tk.TkRxException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class ThreadLoadResultSubscriber extends Subscriber
{
    final ThreadFragment2 threadFragment;

    ThreadLoadResultSubscriber(ThreadFragment2 threadFragment)
    {
        super();
        this.threadFragment = threadFragment;
    }

    @Override
    public final void onCompleted()
    {
    }

    @Override
    public final void onError(Throwable throwable)
    {
        // Any exception while handling the error is swallowed, including a failed cast when the
        // host activity is not a ThreadActivity.
        try
        {
            // Errors of any other type are ignored and leave the screen as it is.
            if(throwable instanceof TkRxException)
            {
                TkRxException error = (TkRxException)throwable;
                // 4098: the forum sits behind a CloudFlare check that needs the web view
                if(error.getErrorCode() == 4098)
                {
                    Intent intent = new Intent(threadFragment.activity, CloudFlareWebActivity.class);
                    // Reads tapatalkForum set by ThreadLoadFunc; the result returns with request
                    // code 2005.
                    intent.putExtra("url", threadFragment.tapatalkForum.getUrl());
                    intent.putExtra("tapatalk_forum_id", threadFragment.tapatalkForum.getId());
                    threadFragment.startActivityForResult(intent, 2005);
                } else
                {
                    // The toast appears only when there is a message, but onLoadFailed is called
                    // either way.
                    if(!StringUtils.isEmpty(error.getMsg()))
                        Toast.makeText(threadFragment.activity, error.getMsg(), Toast.LENGTH_LONG).show();
                    ((ThreadActivity)threadFragment.activity).onLoadFailed();
                }
            }
        }
        catch(Exception exception)
        {
        }
    }

    @Override
    public final void onNext(Object value)
    {
        ForumStatus forumStatus = (ForumStatus)value;
        threadFragment.forumStatus = forumStatus;
        // Only origins starting with "FromTK-" are tracked; "FromTK-feed" counts, "feed" does not.
        if(!StringUtils.isEmpty(threadFragment.threadParams.origin) && threadFragment.threadParams.origin.startsWith("FromTK-"))
            StringUtils.trackForumVisit(forumStatus.getId().intValue());
        // Only for a forced view of a forum that is not followed: the channel is set to toptopic,
        // then the forum is followed or added as a favorite.
        if(threadFragment.threadParams.forceView && !StringUtils.isForumFollowed(threadFragment.activity, forumStatus.tapatalkForum.getId().intValue()))
        {
            forumStatus.tapatalkForum.setChannel("toptopic");
            // This reads the same status object stored just above.
            if(threadFragment.forumStatus.isTtgStage2())
                StringUtils.followForum(threadFragment.activity, forumStatus);
            else
                StringUtils.addFavoriteForum(threadFragment.activity, forumStatus.tapatalkForum);
        }
        // The topic is marked read on this status before any posts load.
        forumStatus.addReadTopicMark(threadFragment.topic.getId());
        if(forumStatus.loginExpire)
        {
            // The relogin runs on the io scheduler and its result comes back on the main thread,
            // where LoginRetrySubscriber starts the load.
            threadFragment.activity.reloginForum(forumStatus).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoginRetrySubscriber(ThreadLoadResultSubscriber.this));
        } else
        {
            threadFragment.loadInitialPosts();
        }
    }
}
