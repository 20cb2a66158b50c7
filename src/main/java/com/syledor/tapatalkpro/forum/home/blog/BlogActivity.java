/*
 * Shows one blog by placing a BlogFragment built from the intent's blog id, title, forum and forum
 * id into the content frame. When opened from a push notification, it dismisses that notification
 * and deletes its cached record. The back key and the toolbar home button both ask
 * BackPressHandler first, passing the forum and the origin and return codes. If the handler does
 * not take the press, the screen finishes; a back-key press on a push-opened screen goes to
 * AccountEntryActivity on the feed tab instead. Permission results are forwarded to the fragment,
 * and each call to finish plays a slide-right exit animation.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.activity.forum.ForumHost;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.DatabaseManager;
import com.syledor.tapatalkpro.cache.PushNotification;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tapatalkpro.util.BackPressHandler;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.tracking.TapatalkTracker;
import com.tapatalk.outlawstarnexus.R;

public class BlogActivity extends BaseActivity2 implements ForumHost {

    private Toolbar toolbar;

    /**
     * Blog fields start as empty strings, so BlogFragment receives "" rather than null when an
     * extra is absent; forum and forumId stay null in that case.
     */
    private String blogId = "";
    private String blogTitle = "";
    private String blogAvatarUrl = "";
    private TapatalkForum forum;
    private String forumId;

    private PushNotification pushNotification;
    private int pushNotificationId = 0;
    private boolean isFromPush = false;

    /**
     * Origin and return codes read from the intent, defaulting to 0, and handed to
     * BackPressHandler on back or home.
     */
    private int intentFrom = 0;
    private int intentBackTo = 0;
    /**
     * Assigned in onCreate and read by onRequestPermissionsResult to forward permission results.
     */
    public BlogFragment blogFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbar(toolbar);
        // Each hasExtra check keeps the field's default when the key is missing, since
        // getStringExtra would otherwise return null.
        if (getIntent().hasExtra("blogId"))
            blogId = getIntent().getStringExtra("blogId");
        if (getIntent().hasExtra("blogTitle"))
            blogTitle = getIntent().getStringExtra("blogTitle");
        if (getIntent().hasExtra("blogAvatar"))
            blogAvatarUrl = getIntent().getStringExtra("blogAvatar");
        if (getIntent().hasExtra("tapatalkforum")) {
            forum = (TapatalkForum) getIntent().getSerializableExtra("tapatalkforum");
        }
        if (getIntent().hasExtra("fid")) {
            forumId = getIntent().getStringExtra("fid");
        }
        if (getIntent().hasExtra("push_notification_id"))
            pushNotificationId = getIntent().getIntExtra("push_notification_id", 0);
        if (getIntent().hasExtra("amplitudeType")) {
            TapatalkTracker.getInstance().trackEvent(getIntent().getStringExtra("amplitudeType"));
        }
        // These extras are read without hasExtra, so a missing value gives null, false or 0.
        pushNotification = (PushNotification) getIntent().getSerializableExtra("pushnotification");
        isFromPush = getIntent().getBooleanExtra("isFromPush", false);
        intentFrom = getIntent().getIntExtra("intent_from", 0);
        intentBackTo = getIntent().getIntExtra("intent_backto", 0);
        if (pushNotification != null) {
            // Dismiss the notification that opened this screen and drop it from the cache
            NotificationManager mNotificationManager = (NotificationManager)
                    this.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification id is the hash of the chat id, did and type combined, so cancel
            // removes only a notification posted under that same id.
            mNotificationManager.cancel((pushNotification.getForum_chat_id() + pushNotification.getDid() + pushNotification.getType()).hashCode());
            DatabaseManager.getInstance().delete(pushNotification);
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // replace rather than add, so the content frame holds only this fragment; a recreated
        // activity builds a new one from the same extras.
        blogFragment = BlogFragment.newInstance(forum, blogId, blogTitle, forumId);
        transaction.replace(R.id.content_frame, blogFragment);
        transaction.commit();


    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public final Activity getHostActivity() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // BackPressHandler gets the first claim on the back key; if it handles the press,
            // nothing else here runs.
            BackPressHandler handler = new BackPressHandler(this, forum, intentFrom, intentBackTo);
            if (handler.handleBackPress()) return false;
            else {
                if (!isFromPush) {
                    super.onBackPressed();
                } else {
                    // A push-opened screen goes to AccountEntryActivity with the feed tab
                    // preselected; FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing
                    // instance of it.
                    Intent intent = new Intent(this, AccountEntryActivity.class);
                    AppPrefs.setCurrentTab(this, "tab_feed");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
            // Both unhandled branches end here, clearing StringUtils state and finishing.
            StringUtils.clearState();
            finish();
        }
        // Returns false for every key, so the event is reported as not consumed.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button repeats the back key's handler check but has no push branch; if
        // unhandled, it clears state, finishes, then falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            BackPressHandler handler = new BackPressHandler(this, forum, intentFrom, intentBackTo);
            if (handler.handleBackPress()) return false;
            StringUtils.clearState();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The null check covers calls that arrive before onCreate assigns the fragment.
        if (blogFragment != null) {
            blogFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Session-tracker failures are printed and swallowed so resuming continues.
        try {
            TapatalkApp.getInstance().sessionTracker.onAppResumed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final ForumStatus getForumStatus() {
        return null;
    }

    @Override
    public void finish() {
        super.finish();
        try {
            // Runs after super.finish so the incoming screen uses activity_not_move and this one
            // leaves with activity_right_out; errors are printed, not thrown.
            overridePendingTransition(R.anim.activity_not_move, R.anim.activity_right_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void refreshHost() {

    }

    @Override
    public final void finishHost() {

    }

    @Override
    public final void handleResult(int requestCode, Object obj) {

    }

    @Override
    public final void onBlogUrl(String url) {

    }
}
