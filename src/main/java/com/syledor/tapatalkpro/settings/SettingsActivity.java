/*
 * Picks a preference fragment from the launch intent extras and places it in the content frame.
 * The "push_notification" channel gets notification settings. Any other channel gets theme
 * settings, scoped to a forum when the forum id extra resolves to a forum status. A screen opened
 * from a push notification restarts the entry activity in a fresh task when it is destroyed.
 */
package com.syledor.tapatalkpro.settings;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.activity.directory.ics.IcsEntryActivity;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.push.notifiers.TopicNotifier;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.tapatalk.outlawstarnexus.R;

public class SettingsActivity extends BaseActivity2 {

    private boolean fromManageSettings = false;
    /**
     * Read from the notifier's topic-action extra in onCreate, and checked in onDestroy to decide
     * whether to relaunch the entry activity.
     */
    private boolean fromPush = false;
    private String channel = "";
    /**
     * Looked up from the tapatalk_forum_id extra. Null selects the theme settings that are not
     * tied to a forum.
     */
    private ForumStatus forumStatus = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeColorUtils.applyActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        setToolbar(findViewById(R.id.toolbar));

        fromPush = getIntent().getBooleanExtra(TopicNotifier.topicAction, false);
        channel = getIntent().getStringExtra("channel");
        // The string switch below throws on null, so a missing channel extra is turned into "",
        // which falls to the default branch.
        if (channel == null) channel = "";

        // When the extra is absent the id is 0, and that 0 is passed to ForumStatusManager as is.
        int tapatalkForumId = getIntent().getIntExtra("tapatalk_forum_id", 0);
        forumStatus = ForumStatusManager.getInstance().getStatus(tapatalkForumId);
        fromManageSettings = getIntent().getBooleanExtra("from_manage_settings", false);

        if (channel == null) channel = "";
        PreferenceFragment contentFragment = null;
        switch (channel) {
            case "push_notification":
                contentFragment = ForumNotificationSettingsFragment.newInstance(this);
                break;
            default:
                // With no forum status, the fromManageSettings flag goes to the forum-less theme
                // settings. Otherwise the resolved status is passed along with 0.
                if (forumStatus == null) {
                    contentFragment = ThemeSettings.newInstance(fromManageSettings);
                } else {
                    contentFragment = ThemeSettings.newInstance(0, forumStatus);
                }
                break;
        }
        if (contentFragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // A fragment restored on recreation is replaced rather than stacked. An empty frame
            // gets a plain add.
            if (getFragmentManager().findFragmentById(R.id.content_frame) == null) {
                transaction.add(R.id.content_frame, contentFragment,
                    String.valueOf(contentFragment.hashCode()));
            } else {
                transaction.replace(R.id.content_frame, contentFragment,
                    String.valueOf(contentFragment.hashCode()));
            }
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fromPush) {
            try {
                Intent i = new Intent(this, IcsEntryActivity.class);
                // Together these flags clear the existing task and start the entry activity as the
                // root of a new task, so the user does not land on an empty back stack after
                // leaving a screen opened from a notification.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation closes this screen and consumes the event. Every other item goes to
            // the base activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
