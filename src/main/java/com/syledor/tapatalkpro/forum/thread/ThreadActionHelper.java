/*
 * Starts forum-level network actions from an activity: loading a forum's data for a subforum, and
 * running a reply action for a topic. It builds ForumAction and PostReplyAction from the stored
 * activity and forum status, and their callbacks receive the results.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.app.Activity;

import com.syledor.tapatalkpro.action.ForumAction;
import com.syledor.tapatalkpro.action.follow.PostReplyAction;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.util.StringUtils;

public final class ThreadActionHelper
{
    Activity activity;
    /**
     * Null when the one-argument constructor is used; sendPost dereferences it, so it needs the
     * two-argument constructor.
     */
    ForumStatus forumStatus;

    public ThreadActionHelper(Activity activity)
    {
        this.activity = activity;
    }

    public ThreadActionHelper(Activity activity, ForumStatus forumStatus)
    {
        this.activity = activity;
        this.forumStatus = forumStatus;
    }

    public final void fetchForumData(TapatalkForum forum, String subforumId)
    {
        // Nothing is fetched without a forum and a non-empty subforum id; the id is handed on to
        // the callback.
        if(forum == null || StringUtils.isEmpty(subforumId))
        {
            return;
        } else
        {
            (new ForumAction(activity, forum)).execute(false, new ForumActionCallback(this, subforumId));
            return;
        }
    }

    /**
     * A null or empty message is ignored; otherwise notifyMessage is called with no arguments, so
     * the text itself is not passed on.
     */
    public final void showMessage(String message)
    {
        if(StringUtils.isEmpty(message))
        {
            return;
        } else
        {
            StringUtils.notifyMessage();
            return;
        }
    }

    /**
     * Runs only for a non-empty topic id and a forum that has an id; that id is unboxed to int for
     * the action, and mode and source pass through unchanged.
     */
    public final void sendPost(String topicId, Integer mode, String source)
    {
        if(topicId != null)
        {
            if(forumStatus.tapatalkForum.getId() == null)
            {
                return;
            }
            if(!StringUtils.isEmpty(topicId))
            {
                (new PostReplyAction(activity, forumStatus)).execute(forumStatus.tapatalkForum.getId().intValue(), forumStatus.tapatalkForum.getUserId(), topicId, mode, source);
                return;
            }
        }
    }

}
