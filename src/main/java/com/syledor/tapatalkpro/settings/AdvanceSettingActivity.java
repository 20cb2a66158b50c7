/*
 * Hosts one settings screen, chosen by the "channel" string extra, which maps each known key to a
 * settings fragment placed in the content frame. The static start() helper opens it on the feed
 * settings for a given forum. onCreate applies the theme, sets the layout and toolbar, picks the
 * fragment and then adds or replaces it in one transaction. Both the back key and the toolbar home
 * button just finish the activity.
 */
package com.syledor.tapatalkpro.settings;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.chat.AutoFollowSettingFragment;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.tapatalk.outlawstarnexus.R;

public class AdvanceSettingActivity extends BaseActivity2
{
    private Fragment currentFragment;
    /**
     * Holds the key read from the intent in onCreate; the empty default is overwritten there, and
     * becomes null if the extra is absent.
     */
    private String channel;

    public AdvanceSettingActivity() {
        this.channel = "";
    }

    /**
     * The forum travels as an intent extra next to the "site_feedsettings" key, so onCreate
     * selects FeedSettingsFragment for this launch.
     */
    public static void start(Activity context, TapatalkForum tapatalkForum) {
        final Intent intent = new Intent(context, AdvanceSettingActivity.class);
        intent.putExtra("channel", "site_feedsettings");
        intent.putExtra("tapatalkforum", tapatalkForum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        // The theme is applied before super.onCreate and setContentView so the layout inflates
        // with it.
        ThemeColorUtils.applyActivityTheme(this);
        super.onCreate(bundle);
        this.setContentView(R.layout.content_frame);
        this.setToolbar(this.findViewById(R.id.toolbar));
        this.channel = this.getIntent().getStringExtra("channel");
        this.getIntent().getIntExtra("tapatalk_forum_id", 0);
        final String channel = this.channel;
        // A switch on a String throws NullPointerException when the value is null, so every launch
        // must set the channel extra; a key with no case leaves currentFragment null for the
        // transaction below.
        switch (channel) {
            case "tapatalk_push_settings": {
                this.currentFragment = NotificationSettingsFragment2.newInstance();
                break;
            }
            case "forum_list_notification": {
                this.currentFragment = ForumPushSettingsFragment.newInstance();
                break;
            }
            case "forum_notification": {
                this.currentFragment = NotificationSettingsFragment.newInstance(this.getIntent().getStringExtra("forum_name"));
                break;
            }
            case "custiomize_invite_message": {
                this.currentFragment = InvitationSettingsFragment.newInstance();
                break;
            }
            case "advance_notification": {
                this.currentFragment = DefaultSettingsFragment.newInstance();
                break;
            }
            case "edit_timeformat": {
                this.currentFragment = TimeFormatSettingsFragment.newInstance();
                break;
            }
            case "email_notifications": {
                this.currentFragment = EmailNotificationSettingsFragment.newInstance();
                break;
            }
            case "site_feedsettings": {
                this.currentFragment = FeedSettingsFragment.newInstance();
                break;
            }
            case "push_notification": {
                this.currentFragment = ForumNotificationSettingsFragment.newInstance(this);
                break;
            }
            case "unread_handling": {
                this.currentFragment = UnreadSettingsFragment.newInstance();
                break;
            }
            case "auto_follow_setting": {
                this.currentFragment = AutoFollowSettingFragment.newInstance();
                break;
            }
            case "signature_setting": {
                this.currentFragment = new SignatureSettingsFragment();
                // Unlike the other cases, this fragment receives all of the activity's intent
                // extras as its arguments.
                this.currentFragment.setArguments(this.getIntent().getExtras());
                break;
            }
            case "sig_forum_list": {
                this.currentFragment = new SignatureSettingsFragment2();
                break;
            }
            case "slow_connection": {
                this.currentFragment = new SlowConnectionFragment();
                break;
            }
        }
        final Fragment currentFragment = this.currentFragment;
        final FragmentTransaction beginTransaction = this.getFragmentManager().beginTransaction();
        // If the frame already holds a fragment, as when the system restores one after recreation,
        // it is replaced rather than stacked under the new one; the tag is the fragment's hash
        // code in decimal.
        if (this.getFragmentManager().findFragmentById(R.id.content_frame) == null) {
            beginTransaction.add(R.id.content_frame, currentFragment, String.valueOf(currentFragment.hashCode()));
        }
        else {
            beginTransaction.replace(R.id.content_frame, currentFragment, String.valueOf(currentFragment.hashCode()));
        }
        // commitAllowingStateLoss does not throw if the activity's state was already saved; the
        // cost is that the change can be lost when the activity is later restored.
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        // KEYCODE_BACK closes the screen. Other keys go on to the default handling.
        if (n == 4) {
            this.finish();
            return true;
        }
        return super.onKeyDown(n, keyEvent);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The toolbar's home/up item closes the screen the same way as the back key.
        if (android.R.id.home == menuItem.getItemId()) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
