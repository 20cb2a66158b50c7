/*
 * Forwards a loaded user list and its two strings to a CreateMessageActivity held weakly. The
 * result is dropped when the activity has been collected or destroyed, so a slow lookup does not
 * keep the screen alive.
 */
package com.syledor.tapatalkpro.forum.pm;

import com.syledor.tapatalkpro.action.forumpm.UserListCallback;
import com.syledor.tapatalkpro.bean.UserBean;

import java.lang.ref.WeakReference;
import java.util.List;

final class RecipientsCallback
  implements UserListCallback
{
  private WeakReference<CreateMessageActivity> activityRef;
  
  RecipientsCallback(CreateMessageActivity activity)
  {
    this.activityRef = new WeakReference(activity);
  }
  
  @Override
  public final void onUsersLoaded(List<UserBean> users, String first, String second)
  {
    if ((this.activityRef == null) || (this.activityRef.get() == null) || (this.activityRef.get().isDestroyed())) {
      return;
    }
    this.activityRef.get().onUsersLoaded(users, first, second);
  }
}
