/*
 * Shows a single private message by placing a new PmContentFragment in the content frame; the
 * message, forum and flags arrive as intent extras filled in by start or startWithConfig. Back
 * navigation, by key or by the toolbar home button, is first offered to a BackPressHandler built
 * from the forum status and the intent_from and intent_backto extras. Resuming the screen
 * refreshes the app's message notifier.
 */
package com.syledor.tapatalkpro.forum.pm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.util.BackPressHandler;
import com.syledor.tools.tracking.TapatalkTracker;
import com.tapatalk.outlawstarnexus.R;

public class PMContentActivity
  extends BaseActivity2
{
  public PmContentFragment contentFragment;
  private int intentBackTo = 0;
  private int intentFrom = 0;
  
  public static void start(Context context, PrivateMessage message, int position, TapatalkForum forum)
  {
    Intent intent = new Intent(context, PMContentActivity.class);
    intent.putExtra("PrivateMessage", message);
    intent.putExtra("position", position);
    intent.putExtra("has_read", true);
    intent.putExtra("tapatalkforum", forum);
    context.startActivity(intent);
  }
  
  /**
   * Sends need_get_config instead of position and has_read; unusedFlag does not affect the intent.
   */
  public static void startWithConfig(Context context, PrivateMessage message, TapatalkForum forum, boolean unusedFlag)
  {
    Intent intent = new Intent(context, PMContentActivity.class);
    intent.putExtra("PrivateMessage", message);
    intent.putExtra("need_get_config", true);
    intent.putExtra("tapatalkforum", forum);
    context.startActivity(intent);
  }
  
  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.content_frame);
    setToolbar(findViewById(R.id.toolbar));
    // Records a tracking event named by the amplitudeType extra, only when that extra is present.
    if (getIntent().hasExtra("amplitudeType"))
    {
      TapatalkTracker tracker = TapatalkTracker.getInstance();
      String amplitudeType = getIntent().getStringExtra("amplitudeType");
      TapatalkTracker.TrackerType trackerType = TapatalkTracker.TrackerType.ALL;
      tracker.trackEvent(amplitudeType);
    }
    // Both default to 0 when absent and are read only by the BackPressHandler.
    this.intentFrom = getIntent().getIntExtra("intent_from", 0);
    this.intentBackTo = getIntent().getIntExtra("intent_backto", 0);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    this.contentFragment = new PmContentFragment();
    transaction.replace(R.id.content_frame, this.contentFragment);
    transaction.commit();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Key code 4 is the Android back key. When a forum is set and the handler reports that it
    // dealt with the press, false is returned and the event is not passed to super.
    if ((keyCode == 4) && (getTapatalkForum() != null) && (new BackPressHandler(this, this.forumStatus, this.intentFrom, this.intentBackTo).handleBack())) {
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == android.R.id.home)
    {
      if ((getTapatalkForum() != null) && (new BackPressHandler(this, this.forumStatus, this.intentFrom, this.intentBackTo).handleBack())) {
        return false;
      }
      // Reached when no forum is set or the handler declines; super is still called after finish.
      finish();
    }
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    try
    {
      // Any exception from the refresh is printed and swallowed so that it does not stop onResume.
      TapatalkApp.getInstance().messageNotifier.refresh();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
