/*
 * Relays image upload events to a CreateMessageActivity held through a weak reference, so an
 * upload that outlives the screen does not keep it in memory. Every callback returns early when
 * the activity is gone or destroyed. Progress and finish pass through with this upload's id and
 * tag. A successful result becomes an image markup tag before it reaches the activity, and a
 * failure is reported by upload id only.
 */
package com.syledor.tapatalkpro.forum.pm;

import com.syledor.tapatalkpro.activity.forum.newtopic.UploadFileInfo;
import com.syledor.tapatalkpro.bean.UploadResult;
import com.syledor.tools.uploadservice.ImageUploadListener;
import com.syledor.tools.uploadservice.UploadManager;

import java.lang.ref.WeakReference;

final class ImageUploadCallback
  extends ImageUploadListener
{
  private WeakReference<CreateMessageActivity> activityRef;
  private UploadFileInfo fileInfo;
  
  ImageUploadCallback(CreateMessageActivity activity, UploadFileInfo fileInfo)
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
  public final void onResult(UploadResult uploadResult)
  {
    if ((this.activityRef == null) || (this.activityRef.get() == null) || (this.activityRef.get().isDestroyed())) {
      return;
    }
    // Wraps the uploaded file's URL for insertion into the message body: a URL u becomes
    // "[IMG]u[/IMG]".
    String imageTag = "[IMG]" + uploadResult.getUrl() + "[/IMG]";
    this.activityRef.get().onUploadSuccess(imageTag, getUploadTag(), getUploadId());
  }
  
  @Override
  public final void onFail(UploadManager.FailType failType, String message)
  {
    if ((this.activityRef == null) || (this.activityRef.get() == null) || (this.activityRef.get().isDestroyed())) {
      return;
    }
    this.activityRef.get().onUploadFailed(getUploadId());
  }
}
