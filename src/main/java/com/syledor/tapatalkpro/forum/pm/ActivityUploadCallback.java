/*
 * Relays upload events from the upload service to a CreateMessageActivity without keeping it in
 * memory: the activity is held weakly, and each callback first checks that it still exists and is
 * not destroyed, dropping the event otherwise. Finish and progress reach the matching activity
 * methods with this upload's tag and id. onFail reports a cancellation with the stored file info,
 * and onResult passes its two strings on to onUploadFailed.
 */
package com.syledor.tapatalkpro.forum.pm;

import com.syledor.tapatalkpro.activity.forum.newtopic.UploadFileInfo;
import com.syledor.tools.uploadservice.UploadCallback;
import com.syledor.tools.uploadservice.UploadManager;

import java.lang.ref.WeakReference;

final class ActivityUploadCallback
  extends UploadCallback
{
  private WeakReference<CreateMessageActivity> activityRef;
  /**
   * Kept only so onFail can hand the same file back to the activity.
   */
  private UploadFileInfo fileInfo;
  
  ActivityUploadCallback(CreateMessageActivity activity, UploadFileInfo fileInfo)
  {
    this.activityRef = new WeakReference(activity);
    this.fileInfo = fileInfo;
  }
  
  @Override
  public final void onFinish()
  {
    if ((this.activityRef == null) || (this.activityRef.get() == null) || (this.activityRef.get().isDestroyed())) {
      return;
    }
    this.activityRef.get().onUploadFinished(getUploadTag(), getUploadId());
  }
  
  @Override
  public final void onProgress(float progress)
  {
    if ((this.activityRef == null) || (this.activityRef.get() == null) || (this.activityRef.get().isDestroyed())) {
      return;
    }
    this.activityRef.get().onUploadProgressChanged(getUploadId(), progress);
  }
  
  @Override
  public final void onFail(UploadManager.FailType failType, String message)
  {
    if ((this.activityRef == null) || (this.activityRef.get() == null) || (this.activityRef.get().isDestroyed())) {
      return;
    }
    this.activityRef.get().onUploadCancelled(this.fileInfo, getUploadId());
  }
  
  @Override
  public final void onResult(String first, String second)
  {
    if ((this.activityRef == null) || (this.activityRef.get() == null) || (this.activityRef.get().isDestroyed())) {
      return;
    }
    this.activityRef.get().onUploadFailed(first, second, getUploadTag(), getUploadId());
  }
}
