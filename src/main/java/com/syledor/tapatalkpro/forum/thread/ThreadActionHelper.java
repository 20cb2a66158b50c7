package com.syledor.tapatalkpro.forum.thread;

import android.app.Activity;

import com.syledor.tapatalkpro.action.ForumAction;
import com.syledor.tapatalkpro.action.follow.PostReplyAction;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.util.StringUtils;

/**
 * sendPost reads forumStatus, so it needs an instance built with the two-argument constructor.
 */
public final class ThreadActionHelper
{
    Activity activity;
    ForumStatus forumStatus;

    public ThreadActionHelper(Activity activity)
    {
        this.activity = activity;
    }

    public ThreadActionHelper(Activity activity1, ForumStatus forumstatus)
    {
        activity = activity1;
        forumStatus = forumstatus;
    }

    public final void fetchForumData(TapatalkForum tapatalkforum, String s)
    {
        // Nothing is fetched without a forum and a non-empty string; the string is handed on to
        // the callback.
        if(tapatalkforum == null || StringUtils.isEmpty(s))
        {
            return;
        } else
        {
            (new ForumAction(activity, tapatalkforum)).execute(false, new ForumActionCallback(this, s));
            return;
        }
    }

    public final void showMessage(String s)
    {
        if(StringUtils.isEmpty(s))
        {
            return;
        } else
        {
            StringUtils.notifyMessage();
            return;
        }
    }

    public final void sendPost(String s, Integer integer, String s1)
    {
        if(s != null)
        {
            // A forum with no id cannot be posted to; below, the id is unboxed with intValue.
            if(forumStatus.tapatalkForum.getId() == null)
            {
                return;
            }
            if(!StringUtils.isEmpty(s))
            {
                (new PostReplyAction(activity, forumStatus)).execute(forumStatus.tapatalkForum.getId().intValue(), forumStatus.tapatalkForum.getUserId(), s, integer, s1);
                return;
            }
        }
    }

}
