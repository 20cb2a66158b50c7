/*
 * Receives the result of sending a private message for CreateMessageActivity. Every outcome hides
 * the progress dialog. An error shows a generic error toast, and an unsuccessful result shows the
 * server's message and leaves the screen open. Success closes the screen.
 */
package com.syledor.tapatalkpro.forum.pm;

import android.app.Activity;

import com.syledor.tapatalkpro.action.message.SendResult;
import com.syledor.tapatalkpro.bean.ParamBag;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.tk.KeyboardUtils;
import com.tapatalk.outlawstarnexus.R;

import rx.Subscriber;

final class SendMessageSubscriber
  extends Subscriber
{
  final CreateMessageActivity activity;
  
  private SendMessageSubscriber(CreateMessageActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * The byte argument is ignored; it only selects this constructor.
   */
  SendMessageSubscriber(CreateMessageActivity activity, byte marker)
  {
    this(activity);
  }
  
  @Override
  public final void onCompleted() {}
  
  @Override
  public final void onError(Throwable throwable)
  {
    this.activity.hideProgressDialog();
    StringUtils.showErrorToast(this.activity.hostActivity, this.activity.getString(R.string.createpmactivity_updatepm_error));
  }
  
  @Override
  public final void onNext(Object value)
  {
    SendResult sendResult = (SendResult)value;
    this.activity.hideProgressDialog();
    if (sendResult.success)
    {
      this.activity.onSendSuccess();
      StringUtils.showToast(this.activity.hostActivity, this.activity.getString(R.string.conversation_send));
      KeyboardUtils.hideKeyboard(this.activity.hostActivity);
      // contentChanged is cleared before finish. Then exactly one signal goes out: an update_pm
      // event carrying the forum id when shouldNotifyUpdate is true, otherwise RESULT_OK for the
      // calling screen.
      this.activity.contentChanged = false;
      if (this.activity.shouldNotifyUpdate())
      {
        ParamBag event = new ParamBag("com.tapatalk.outlawstarnexus|update_pm");
        event.put2("forumid", this.activity.getTapatalkForum().getId());
        org.greenrobot.eventbus.c.a().c(event);
      }
      else
      {
        this.activity.setResult(Activity.RESULT_OK);
      }
      this.activity.finish();
      return;
    }
    StringUtils.showToast(this.activity.hostActivity, sendResult.message);
  }
}
