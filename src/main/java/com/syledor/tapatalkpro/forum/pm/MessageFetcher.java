/*
 * Starts one inbox fetch per followed forum on a shared task queue and reports how many were
 * queued. The activity is held weakly; if it is gone, nothing is queued or started and the count
 * is 0.
 */
package com.syledor.tapatalkpro.forum.pm;

import android.app.Activity;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.net.TaskQueue;
import com.syledor.tapatalkpro.util.StringUtils;

import java.lang.ref.WeakReference;

public final class MessageFetcher
{
  private MessageTask.BoxType boxType;
  private WeakReference<Activity> activityRef;
  private TaskQueue taskQueue;
  
  public MessageFetcher(Activity activity)
  {
    this.activityRef = new WeakReference(activity);
    this.taskQueue = new TaskQueue();
    this.boxType = MessageTask.BoxType.Inbox;
  }
  
  public final void cancel()
  {
    this.taskQueue.cancelAll();
  }
  
  /**
   * unusedCount is ignored; each task asks for a page of 20 messages beginning at start.
   */
  public final int fetchMessages(int start, int unusedCount)
  {
    new FollowStore();
    int count = 0;
    if (this.activityRef.get() != null)
    {
      for (TapatalkForum forum : FollowStore.getFollowedForums(this.activityRef.get()))
      {
        try
        {
          // Skips forums whose site type is 3 and forums with no user name or display name. An
          // exception while building one forum's task is printed, and that forum is skipped
          // without stopping the loop.
          if ((forum.getSiteType() != 3) && (!StringUtils.isEmpty(forum.getUserNameOrDisplayName())))
          {
            ForumStatus forumStatus = new ForumStatus(this.activityRef.get());
            forumStatus.tapatalkForum = forum;
            MessageTask messageTask = new MessageTask(forumStatus, this.activityRef.get(), this.boxType, start, 20);
            messageTask.setTaskName(forum.getName());
            this.taskQueue.addTask(messageTask);
            count += 1;
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      // The queue is started once, after all tasks are added, even when none were added.
      this.taskQueue.start();
    }
    return count;
  }
}
