/*
 * Checks that push broadcasts reach the app's push receiver and come out as notifications, and
 * that those notifications lead to the right screen. Each test builds a push intent with push(),
 * delivers it through broadcast() or forumPush(), reads the notifications that Robolectric's
 * NotificationManager shadow recorded, and follows a notification's content intent with open().
 * Forum pushes need a forum directory served by a local web service. Its address goes into the
 * "api_base_url" preference before the broadcast, so the receiver can look up forum id 1. The
 * database is reset before every test, so push rows stored by one test never reach the next.
 */
package com.syledor.tapatalkpro.push;

import static com.syledor.tapatalkpro.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.syledor.stubs.ForumDirectory;
import com.syledor.stubs.SettingsService;
import com.syledor.stubs.WebAccounts;
import com.syledor.stubs.WebService;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.activity.forum.ForumMenuActivity;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.DatabaseManager;
import com.syledor.tapatalkpro.cache.PushNotification;
import com.syledor.tapatalkpro.db.PushDataStore;
import com.syledor.tapatalkpro.forum.thread.ThreadActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.push.notifiers.TopicNotifier;
import com.tapatalk.outlawstarnexus.R;
import com.syledor.tapatalkpro.settings.AdvanceSettingActivity;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Each push job: a push broadcast reaches the receiver and comes out as a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

    /**
     * Every helper uses this one application, so the notification manager shadow read after a
     * broadcast holds everything posted during the current test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabase() {
        // Starts each test with no stored push rows; the reply test later asserts that forum 1's
        // stored pushes are gone, which only means something from an empty start.
        DatabaseManager.reset();
    }

    /**
     * setClass makes the intent explicit, so it goes straight to TkGCMBroadcastReceiver. The push
     * kind travels in the "type" extra, and tests chain further extras onto the returned intent.
     */
    static Intent push(String type) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setClass(RuntimeEnvironment.getApplication(), TkGCMBroadcastReceiver.class).putExtra("type", type);
    }

    /**
     * Sends the broadcast, then idles the main looper so the receiver runs, and returns every
     * notification posted so far. A notification posted later than this idle is not in the list,
     * which is why forumPush keeps polling.
     */
    private List<Notification> broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Fires the notification's content PendingIntent, idles the looper so the start is recorded,
     * and returns the next activity intent Robolectric captured. Callers dereference the result
     * directly, so a notification that starts nothing fails the test with a null.
     */
    static Intent open(Notification notification) throws Exception {
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A forum event push for the app's forum (id 1), which the directory stand-in lists. */
    private List<Notification> forumPush(Intent intent) throws Exception {
        ForumDirectory directory = new ForumDirectory();
        // Lists forum id 1 in the directory; the receiver's lookup of that forum supplies the name
        // the reply test expects as the notification title.
        directory.add(1, "Outlaw Star Nexus", "http://127.0.0.1:1/forum", "");
        // The web service is stopped in the finally block, even when the broadcast or the polling
        // throws.
        WebService web = new WebService().add(directory::handle).start();
        try {
            // commit() writes synchronously, so the receiver already sees this service's address
            // when the broadcast runs.
            AppPrefs.getPrefs(app).edit().putString("api_base_url", web.url()).commit();
            // Adds the "fid" extra of 1 to match the directory entry above.
            List<Notification> posted = broadcast(intent.putExtra("fid", "1"));
            // Polls up to 600 rounds of 50 ms, about 30 seconds, idling the looper each round so a
            // notification posted after the forum lookup is caught. The loop stops at the first
            // non-empty list; if nothing arrives it returns the empty list, which the push-off
            // test expects.
            for (int i = 0; i < 600 && posted.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
            }
            return posted;
        } finally {
            web.stop();
        }
    }

    @Test
    public void replyPushOpensTheThreadAndOpeningTheDrawerClearsIt() throws Exception {
        // A "sub" push for topic 55 and post 501 must post exactly one notification, titled with
        // the forum's directory name and carrying the "msg" text as its body.
        List<Notification> posted = forumPush(push("sub").putExtra("tid", "55").putExtra("pid", "501")
                .putExtra("msg", "Bob replied to Hello"));

        assertEquals(1, posted.size());
        assertEquals("Outlaw Star Nexus", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Bob replied to Hello", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        // Opening the notification must start ThreadActivity with the topic and post ids, plus the
        // stored PushNotification, whose getDid() returns the topic id 55.
        Intent opened = open(posted.get(0));
        assertEquals(ThreadActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("55", opened.getStringExtra("topic_id"));
        assertEquals("501", opened.getStringExtra("post_id"));
        assertEquals("55", ((PushNotification) opened.getSerializableExtra("pushnotification")).getDid());

        // Opening the start-side drawer of the sliding menu activity must clear forum 1's pushes:
        // both the posted notifications and the rows stored for forum 1 must be gone afterwards.
        SlidingMenuActivity forum = Robolectric.buildActivity(SlidingMenuActivity.class).setup().get();
        ((DrawerLayout) forum.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer opens without animation, so idling the looper once is enough to run its open
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        assertTrue(new PushDataStore(app).getByForumId("1").isEmpty());
    }

    @Test
    public void privateMessagePushOpensTheForumInbox() throws Exception {
        List<Notification> posted = forumPush(push("pm").putExtra("msg", "Ann sent you a message"));

        // A "pm" push must open ForumMenuActivity with page_type 233; the default of 0 passed to
        // getIntExtra would fail the check if the extra were missing.
        Intent opened = open(posted.get(0));
        assertEquals(ForumMenuActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(233, opened.getIntExtra("page_type", 0));
    }

    @Test
    public void forumPushIsDroppedWhenTheForumsPushIsOff() throws Exception {
        // This service answers the account requests that the settings screen makes; its address is
        // committed before the screen is built.
        WebService web = new WebService().add(new WebAccounts()).start();
        try {
            AppPrefs.getPrefs(app).edit().putString("api_base_url", web.url()).commit();
            // The forum's push settings, switched off as the user does
            Activity settings = Robolectric.buildActivity(AdvanceSettingActivity.class, new Intent().putExtra("channel", "forum_notification")
                    .putExtra("tapatalkforum", new TapatalkForum(1, "Outlaw Star Nexus", "http://127.0.0.1:1/forum"))).setup().get();
            // The forum's settings fragment sits in content_frame. The "1pushsetting_forum" key
            // carries forum id 1, and clicking the row flips the switch.
            PreferenceFragment screen = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.content_frame);
            screen.findPreference("1pushsetting_forum").performClick(screen.getPreferenceScreen());
            // The switch is flipped before forumPush replaces "api_base_url" with the directory
            // service's address. Because an empty list is the expected result here, forumPush runs
            // its full polling time before returning.
            assertTrue(forumPush(push("quote").putExtra("tid", "55").putExtra("msg", "Bob quoted you")).isEmpty());
        } finally {
            web.stop();
        }
    }

    @Test
    public void topTopicPushOpensTheTopic() throws Exception {
        // A "top_topic" push takes its title from pick_title and, when opened, must start
        // ThreadActivity for topic 77 with the TopicNotifier.topicAction flag set.
        List<Notification> posted = forumPush(push("top_topic").putExtra("tid", "77").putExtra("pick_title", "Hot today")
                .putExtra("pick_content", "A topic to read"));

        assertEquals("Hot today", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent opened = open(posted.get(0));
        assertEquals(ThreadActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("77", opened.getStringExtra("topic_id"));
        assertTrue(opened.getBooleanExtra(TopicNotifier.topicAction, false));
    }

    @Test
    public void activationPushAsksToConfirmTheEmail() throws Exception {
        // An "activation" push needs no forum lookup, so it goes through broadcast() directly
        // instead of forumPush().
        List<Notification> posted = broadcast(push("activation").putExtra("msg", "Please confirm your email"));

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Please confirm your email", notification.extras.getString(Notification.EXTRA_TEXT));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's channel id must name a channel registered with the notification
        // manager, not only be set on the notification.
        assertTrue(manager.getNotificationChannel(notification.getChannelId()) != null);
        Intent started = open(notification);
        assertEquals(AccountEntryActivity.class.getName(), started.getComponent().getClassName());
        // Opening the notification must start AccountEntryActivity with the flag that asks it to
        // show the confirm-email dialog.
        assertTrue(started.getBooleanExtra("show_confirm_email_dialog", false));
    }

    @Test
    public void syncPushReloadsTheAccountSettings() throws Exception {
        SettingsService settings = new SettingsService();
        // The service's saved settings hold NT_LIKE as 0, while the local switch reads on before
        // the sync.
        settings.saved("").settings.put("NT_LIKE", 0);
        WebService web = new WebService().add(settings).start();
        try {
            AppPrefs.getPrefs(app).edit().putString("api_base_url", web.url()).commit();
            broadcast(push("sync"));
            // The reload runs after the broadcast returns, so the test polls until the local
            // NT_LIKE switch reads off before asserting.
            waitFor(() -> !ThemeSettings.getPushSwitch(app, "NT_LIKE"));
            assertFalse(ThemeSettings.getPushSwitch(app, "NT_LIKE"));
        } finally {
            web.stop();
        }
    }

    @Test
    public void firstPushRaisesThePushCount() {
        broadcast(push("activation").putExtra("msg", "x"));
        // A single activation push must leave the stored push count at 11. Reading with a default
        // of 0 makes a count that was never written fail.
        assertEquals(11, AppPrefs.getPrefs(app).getInt(AppPrefs.KEY_PUSH_COUNT, 0));
    }
}
