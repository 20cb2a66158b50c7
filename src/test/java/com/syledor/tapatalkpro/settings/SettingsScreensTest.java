/*
 * Opens each settings screen through the intents that the app's settings root and forum drawer
 * build. Tests then click preferences or list rows and check what the settings web service
 * received and what a reopened screen shows. Before each test the database, the cached forum
 * statuses and the forum cache are cleared, and a new web service is started with its address in
 * "api_base_url"; after each test the service is stopped. The static helpers chain together: tap()
 * opens SettingsActivity, clicks a row and returns the intent it started; open() builds that
 * activity; screen(), pref() and click() reach into its preference fragment. Saves reach the
 * service after a click returns, so tests poll with waitFor before asserting.
 */
package com.syledor.tapatalkpro.settings;

import static com.syledor.tapatalkpro.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.ListPreference;
import android.preference.PreferenceGroup;
import android.preference.SwitchPreference;
import android.preference.TwoStatePreference;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syledor.stubs.SettingsService;
import com.syledor.stubs.WebAccounts;
import com.syledor.stubs.WebService;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.cache.DatabaseManager;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.bean.InterestTag;
import com.syledor.tapatalkpro.bean.LabelSet;
import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tapatalkpro.util.SignatureHelper;
import com.tapatalk.outlawstarnexus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

/** Each settings screen as the app opens it, against the web service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests seed this service with data and read back what the app sent to it; it is added to each
     * test's new web service.
     */
    private final SettingsService settings = new SettingsService();
    /**
     * Started in startService and stopped in stopService, so every test gets its own server
     * address.
     */
    private WebService web;

    @Before
    public void startService() throws Exception {
        // Clearing the database, the cached statuses and the forum cache keeps follows, stored
        // subforums and forum state from leaking between tests.
        DatabaseManager.reset();
        ForumStatusManager.getInstance().clear();
        ForumCache.clear();
        web = new WebService().add(settings).start();
        // Committed before any screen opens, so every request a test makes goes to this service.
        AppPrefs.getPrefs(app).edit().putString("api_base_url", web.url()).commit();
    }

    @After
    public void stopService() {
        web.stop();
    }


    static PreferenceFragment screen(Activity activity) {
        // Every settings activity used here hosts its preference fragment in content_frame; the
        // cast fails if that frame holds any other fragment.
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    static Preference pref(Activity activity, String key) {
        return screen(activity).findPreference(key);
    }

    /** Taps a row the way the list does. */
    static void click(Activity activity, String key) {
        // performClick with the root screen as parent runs the preference's own click and change
        // handling. Idling the main looper afterwards runs any work those handlers posted.
        pref(activity, key).performClick(screen(activity).getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Activity open(Class<? extends Activity> type, Intent intent) {
        // When the intent already names a component, this check proves that the tapped row really
        // leads to the expected activity.
        if (intent.getComponent() != null) assertEquals(type.getName(), intent.getComponent().getClassName());
        // setClass fills in the component for intents built without one, such as those from
        // channel().
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** What a tap on the settings root's row {@code key} starts; the root opens as the drawer's settings row does. */
    static Intent tap(Intent settings, String key) {
        // A new settings root is built for every tap. The result is the next activity intent
        // recorded by the application shadow, or null if the row started nothing.
        click(open(SettingsActivity.class, settings), key);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The settings row of forum 3's drawer, once the forum's status is loaded. */
    static Intent forumSettings(TapatalkForum forum) {
        // Caches a status for the forum whose config carries a version entry, so that screens
        // opened with the returned forum id of 3 find that status in ForumStatusManager.
        ForumStatus status = new ForumStatus(forum);
        HashMap<String, Object> config = new HashMap<>();
        config.put("version", "test");
        status.setConfig(config);
        ForumStatusManager.getInstance().cacheStatus(status);
        return new Intent().putExtra("tapatalk_forum_id", 3);
    }

    static Intent channel(String channel) {
        // The "channel" extra selects which settings content SettingsActivity or
        // AdvanceSettingActivity shows.
        return new Intent().putExtra("channel", channel);
    }

    static TapatalkForum forum() {
        TapatalkForum forum = new TapatalkForum();
        // Id 3 is the number that the per-forum preference keys, such as "3pushsetting_pm", and
        // the service's forum maps are keyed by.
        forum.setId(3);
        forum.setName("Outlaw Star");
        forum.setUserId("9");
        return forum;
    }

    @Test
    public void settingsOpenGeneralSettingsAndThePushChannelLeadsToForumNotifications() {
        // With no channel, the root shows the ThemeSettings fragment.
        assertTrue(screen(open(SettingsActivity.class, new Intent())) instanceof ThemeSettings);

        Activity push = open(SettingsActivity.class, channel("push_notification"));
        // On the push channel, the forum notifications row must start AdvanceSettingActivity on
        // the "forum_list_notification" channel.
        click(push, "settings_forumnotifications");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AdvanceSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("forum_list_notification", next.getStringExtra("channel"));
    }

    @Test
    public void accountPushSwitchIsSavedAndShownOnReopen() throws Exception {
        // Clicking the NT_PM row unchecks the account switch. The test polls until the service has
        // stored 0 for it, and a reopened screen must show it unchecked.
        click(open(AdvanceSettingActivity.class, channel("tapatalk_push_settings")), "NT_PM");
        waitFor(() -> Integer.valueOf(0).equals(settings.saved("").settings.get("NT_PM")));

        Activity again = open(AdvanceSettingActivity.class, channel("tapatalk_push_settings"));
        assertFalse(((CheckBoxPreference) pref(again, "NT_PM")).isChecked());
    }

    @Test
    public void followedForumPushSwitchIsSavedAndShownOnReopen() throws Exception {
        // Following forum 3 gives the forum list screen one switch row. That row appears after the
        // screen opens, so the test waits for exactly one preference.
        FollowStore.follow(app, forum());
        final Activity first = open(AdvanceSettingActivity.class, channel("forum_list_notification"));
        waitFor(() -> screen(first).getPreferenceScreen() != null && screen(first).getPreferenceScreen().getPreferenceCount() == 1);
        SwitchPreference forumSwitch = (SwitchPreference) screen(first).getPreferenceScreen().getPreference(0);
        assertEquals("Outlaw Star", forumSwitch.getTitle());
        assertTrue(forumSwitch.isChecked());
        forumSwitch.performClick(screen(first).getPreferenceScreen());
        // Turning the forum's switch off must send its "all" setting as 0 under forum key "3".
        waitFor(() -> settings.saved("").forumPush.containsKey("3"));
        assertEquals(Integer.valueOf(0), settings.saved("").forumPush.get("3").get("all"));

        final Activity again = open(AdvanceSettingActivity.class, channel("forum_list_notification"));
        waitFor(() -> screen(again).getPreferenceScreen() != null && screen(again).getPreferenceScreen().getPreferenceCount() == 1);
        assertFalse(((SwitchPreference) screen(again).getPreferenceScreen().getPreference(0)).isChecked());
    }

    @Test
    public void emailSwitchIsSavedAndShownOnReopen() throws Exception {
        // The email screen is reached through the root's "email_notifications" row, and clicking
        // the news key must send EmailNews as 0. The reopened screen is built directly from the
        // channel instead.
        click(open(AdvanceSettingActivity.class, tap(new Intent(), "email_notifications")), EmailNotificationSettingsFragment.newsKey);
        waitFor(() -> Integer.valueOf(0).equals(settings.saved("").settings.get("EmailNews")));

        Activity again = open(AdvanceSettingActivity.class, channel("email_notifications"));
        assertFalse(((CheckBoxPreference) pref(again, EmailNotificationSettingsFragment.newsKey)).isChecked());
    }

    @Test
    public void forumPushSwitchesAreSavedWhenTheScreenStops() throws Exception {
        // An ActivityController is used so the test can drive pause and stop, the point at which
        // the name of this test expects the forum switches to be sent.
        ActivityController<AdvanceSettingActivity> screen = Robolectric.buildActivity(AdvanceSettingActivity.class,
                tap(forumSettings(forum()), "forum_notification").setClass(app, AdvanceSettingActivity.class)).setup();
        click(screen.get(), "3pushsetting_pm");
        screen.pause().stop();

        waitFor(() -> settings.saved("").forumPush.containsKey("3"));
        // Only pm was unchecked, so the saved map holds pm 0 while like keeps 1.
        assertEquals(Integer.valueOf(0), settings.saved("").forumPush.get("3").get("pm"));
        assertEquals(Integer.valueOf(1), settings.saved("").forumPush.get("3").get("like"));
        // Reopening with the forum passed in "tapatalkforum" must still show pm unchecked.
        Activity again = open(AdvanceSettingActivity.class, channel("forum_notification").putExtra("tapatalkforum", forum()));
        assertFalse(((CheckBoxPreference) pref(again, "3pushsetting_pm")).isChecked());
    }

    @Test
    public void subforumFeedSwitchSendsTheSubforum() throws Exception {
        TapatalkForum forum = forum();
        Subforum news = new Subforum();
        news.setTapatalkForumId("3");
        news.setSubforumId("12");
        news.setName("News");
        ArrayList<Subforum> followed = new ArrayList<>();
        followed.add(news);
        // Forum 3 lists subforum 12 as followed, so the feed screen shows a switch keyed by
        // subforumSwitchPrefix followed by "3" and "12".
        forum.setSubscribeSubForums(followed);

        click(open(AdvanceSettingActivity.class, tap(forumSettings(forum), "site_feedsettings")),
                FeedSettingsFragment.subforumSwitchPrefix + "3" + "12");
        // The service records subforum switches under a "forum|subforum" key; the click must leave
        // "1|1" stored under "3|12".
        waitFor(() -> "1|1".equals(settings.saved("").subforumSwitches.get("3|12")));
    }

    @Test
    public void interestFeedSwitchIsSaved() throws Exception {
        // An interest tag shown in the feed gets a switch keyed by tagPrefix plus the tag name.
        // Clicking it must store 0 under "anime".
        InterestTag tag = new InterestTag(5, "anime");
        tag.setTagDisplay("Anime");
        tag.setIsShowInFeed(true);
        click(open(AdvanceSettingActivity.class, channel("site_feedsettings").putExtra("isInterest", true).putExtra("interest", tag)),
                FeedSettingsFragment.tagPrefix + "anime");
        waitFor(() -> Integer.valueOf(0).equals(settings.saved("").tagFeed.get("anime")));
    }

    @Test
    public void ignoredDiscussionsArePagedIn() throws Exception {
        // Twelve ignored topics are served for forum 3, so the screen needs more than one load to
        // show them all.
        for (int i = 1; i <= 12; i++) {
            settings.addIgnoredDiscussion("3", "t" + i, "Topic " + i);
        }
        // The ignore list is reached through forum 3's "ignore_discussions" settings row.
        final FeedIgnoreDiscussionActivity activity = (FeedIgnoreDiscussionActivity) open(FeedIgnoreDiscussionActivity.class,
                tap(forumSettings(forum()), "ignore_discussions"));
        // The test waits for page to reach 2 and checks that "Topic 1" leads the list.
        waitFor(() -> activity.page >= 2);
        assertEquals("Topic 1", ((LabelSet) activity.adapter.getItems().get(0)).getNote());
        // The next batch is requested by hand only if page is still 2 and no load is running, so
        // the test never starts a load that overlaps one already under way.
        if (activity.page == 2 && !activity.loading) {
            activity.loadDiscussions();
        }
        // The list is complete when page reaches 3 and all 12 rows are in the adapter.
        waitFor(() -> activity.page == 3 && activity.adapter.getItemCount() == 12);
    }

    @Test
    public void removingAnIgnoredDiscussionUnignoresIt() throws Exception {
        settings.addIgnoredDiscussion("3", "t1", "Topic 1");
        settings.addIgnoredDiscussion("3", "t2", "Topic 2");
        final FeedIgnoreDiscussionActivity activity = (FeedIgnoreDiscussionActivity) open(FeedIgnoreDiscussionActivity.class,
                tap(forumSettings(forum()), "ignore_discussions"));
        waitFor(() -> activity.adapter.getItemCount() == 2);
        // Measuring and laying out at 480 by 800 by hand creates the view holders; before layout,
        // findViewHolderForAdapterPosition returns null.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 480, 800);
        // Tapping the first row's text opens a dialog. Choosing its first item must drop the row
        // from the adapter at once and bring the service's ignored list down to one.
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(1, activity.adapter.getItemCount());
        waitFor(() -> settings.ignored.size() == 1);

        final FeedIgnoreDiscussionActivity again = (FeedIgnoreDiscussionActivity) open(FeedIgnoreDiscussionActivity.class,
                tap(forumSettings(forum()), "ignore_discussions"));
        // On reopen, waiting for page 2 and for the loading-more marker to leave the items makes
        // sure the list is final, holding only "Topic 2".
        waitFor(() -> again.page == 2 && !again.adapter.getItems().contains(IgnoreListAdapter.loadingMoreTag));
        assertEquals(1, again.adapter.getItemCount());
        assertEquals("Topic 2", ((LabelSet) again.adapter.getItems().get(0)).getNote());
    }

    /** Taps the account settings' profile picture row and picks the image in the picker it starts. */
    static void pickAvatar(TapatalkAccountSettingsActivity activity, java.io.File image) {
        // Row 0 is the picture row. Its click must start an ACTION_GET_CONTENT picker, and
        // receiveResult hands the image file back to the activity as the chosen result.
        row(activity, 0).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(image)));
    }

    @Test
    public void appAccountSeesItsOwnPictureAndBirthdayInAccountSettingsAfterAnotherAccountSignedIn() throws Exception {
        WebAccounts accounts = new WebAccounts();
        // The account service is added beside the settings service on the same web service. Only
        // the first account gets a birthday.
        web.add(accounts);
        final WebAccounts.Account alice = accounts.addAccount("alice@example.com", "alice", "app-pass");
        alice.birthday = "1990-01-02";
        accounts.addAccount("bob@example.com", "bob", "bob-pass");
        // Settings offers the account's own settings only while the app account is signed in
        Activity settings = open(SettingsActivity.class, new Intent());
        // Before sign-in, the root has no "account_settings" row.
        assertNull(pref(settings, "account_settings"));
        signIn(settings, "alice@example.com", "app-pass");
        final TapatalkAccountSettingsActivity activity = (TapatalkAccountSettingsActivity) open(TapatalkAccountSettingsActivity.class,
                tap(new Intent(), "account_settings"));
        // Row 2 of the account settings list shows the birthday value.
        assertEquals("1990-01-02", row(activity, 2).<android.widget.TextView>findViewById(R.id.setting_value).getText().toString());
        java.io.File image = java.io.File.createTempFile("avatar", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            // A 3 by 3 PNG written to a temp file serves as the picked image. Its byte length is
            // later compared with the bytes the service received.
            android.graphics.Bitmap.createBitmap(3, 3, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        pickAvatar(activity, image);
        // The test waits for the upload to reach the service and for the progress dialog to close
        // before comparing sizes.
        waitFor(() -> alice.avatar != null && !activity.progressDialog.isShowing());
        assertEquals(image.length(), alice.avatar.length);
        // The row shows the picture, fetched from the address the service answered
        waitFor(() -> row(activity, 0).<android.widget.ImageView>findViewById(R.id.setting_picture).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // bob, with no picture and no birthday, signs in on the same device: his rows show neither of alice's
        signIn(settings, "bob@example.com", "bob-pass");
        TapatalkAccountSettingsActivity bobs = (TapatalkAccountSettingsActivity) open(TapatalkAccountSettingsActivity.class,
                tap(new Intent(), "account_settings"));
        // For the second account, row 2 is empty and the picture row holds no bitmap, so nothing
        // from the first account's profile carried over.
        assertEquals("", row(bobs, 2).<android.widget.TextView>findViewById(R.id.setting_value).getText().toString());
        assertFalse(row(bobs, 0).<android.widget.ImageView>findViewById(R.id.setting_picture).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // alice again: her own picture
        signIn(settings, "alice@example.com", "app-pass");
        TapatalkAccountSettingsActivity alices = (TapatalkAccountSettingsActivity) open(TapatalkAccountSettingsActivity.class,
                tap(new Intent(), "account_settings"));
        // Signing the first account back in must load its picture into row 0 again.
        waitFor(() -> row(alices, 0).<android.widget.ImageView>findViewById(R.id.setting_picture).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    /** Signs in to the app account on its sign-in screen, as the app opens it for a guest. */
    static void signIn(Activity from, String email, String password) throws Exception {
        // Starting the join screen with "data_from_remove_ads" records its intent, and the test
        // builds the activity from that intent.
        ObJoinActivity.start(from, "data_from_remove_ads");
        ObJoinActivity join = (ObJoinActivity) open(ObJoinActivity.class, shadowOf(from).getNextStartedActivity());
        ((android.widget.EditText) join.findViewById(R.id.ob_join_email_et)).setText(email);
        ((android.widget.EditText) join.findViewById(R.id.ob_join_password_et)).setText(password);
        // After the email and password are filled in and sign-in is tapped, the test treats the
        // activity finishing as the end of the sign-in.
        join.findViewById(R.id.ob_join_sign_in_btn).performClick();
        waitFor(join::isFinishing);
    }

    /** Row {@code position} of the account settings list, laid out. */
    static View row(TapatalkAccountSettingsActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // The list is measured and laid out on every call, so the holder at the given position
        // exists even after the data has changed.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void publicProfileSwitchIsSaved() throws Exception {
        // The public profile row leads to PublicProfileSettingActivity, and clicking its enabled
        // switch must send 0.
        click(open(PublicProfileSettingActivity.class, tap(new Intent(), "public_profile")), "public_profile_enabled");
        waitFor(() -> Integer.valueOf(0).equals(settings.saved("").settings.get("public_profile_enabled")));
    }

    /** The subforum list of forum 3, once it shows {@code rows} rows. */
    static AllSubforumListActivity subforumList(boolean addMore, final int rows) throws Exception {
        Intent settings = forumSettings(forum());
        // With addMore, the list is reached through the forum settings' "all_subforums" row.
        // Otherwise it is opened directly with the forum and isFromAddmore set to false.
        final AllSubforumListActivity activity = (AllSubforumListActivity) open(AllSubforumListActivity.class, addMore
                ? tap(settings, "all_subforums") : settings.putExtra("tapatalkforum", forum()).putExtra("isFromAddmore", false));
        // The test waits until the adapter exists and holds the expected number of rows, then lays
        // the list out so that view holders exist.
        waitFor(() -> activity.adapter != null && activity.adapter.getItems().size() == rows);
        RecyclerView list = activity.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return activity;
    }

    @Test
    public void pickingASubforumReturnsIt() throws Exception {
        Subforum news = new Subforum();
        news.setTapatalkForumId("3");
        news.setSubforumId("12");
        news.setName("News");
        // Storing subforum 12 locally gives the picking list its single row.
        DatabaseManager.getSubforumDao().insert(news);

        AllSubforumListActivity activity = subforumList(false, 1);
        // Clicking the row must finish the activity with RESULT_OK and return subforum 12 in the
        // "forum" extra.
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("12", ((Subforum) shadowOf(activity).getResultIntent().getSerializableExtra("forum")).getSubforumId());
    }

    @Test
    public void addMoreSubforumsFollowsARecommendedSubforum() throws Exception {
        settings.addRecommendableSubforum("3", "12", "News");
        // With subforum 12 offered as recommendable, the add-more list shows two rows, and the
        // recommended subforum is at position 1.
        AllSubforumListActivity activity = subforumList(true, 2);
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The follow must reach the service as "3|12" and appear among the followed subforums of
        // forum 3 in the forum cache.
        waitFor(() -> settings.saved("").followedSubforums.contains("3|12"));
        waitFor(() -> ForumCache.getForum(3) != null && ForumCache.getForum(3).getSubscribeSubForums().size() == 1);
        assertEquals("News", ForumCache.getForum(3).getSubscribeSubForums().get(0).getName());
    }

    @Test
    public void alertSettingsSetTheVibrationThatNotificationsRead() {
        Activity activity = open(AdvanceSettingActivity.class, channel("advance_notification"));
        // With the alert screen open, the vibrate mode reads 1.
        assertEquals(1, DefaultSettingsFragment.getVibrateMode(app));
        ((ListPreference) pref(activity, "tapatalk_vibrate_when2")).setValue("0");
        // Setting the "tapatalk_vibrate_when2" list to "0" stores that value, and getVibrateMode
        // then returns 0.
        assertEquals(0, DefaultSettingsFragment.getVibrateMode(app));
    }

    @Test
    public void timeFormatChoiceOverridesTheSystem() {
        // The system's format is read first, so the check works whichever format the system uses.
        // Clicking "prefernece.timeformat" must make the reader return the opposite.
        boolean system = TimeFormatSettingsFragment.isTwentyFourHourFormat(app);
        click(open(AdvanceSettingActivity.class, tap(new Intent(), "edit_timeformat")), "prefernece.timeformat");
        assertEquals(!system, TimeFormatSettingsFragment.isTwentyFourHourFormat(app));
    }

    @Test
    public void signatureMainSwitchListsTheFollowedForumsAndTurnsSignaturesOff() {
        FollowStore.follow(app, forum());
        ForumStatus status = new ForumStatus(forum());
        Activity activity = open(AdvanceSettingActivity.class, tap(new Intent(), "signature"));
        // With forum 3 followed, the signature screen's second preference is a group that lists
        // followed forums, and each row's intent uses the "signature_setting" channel.
        PreferenceGroup forums = (PreferenceGroup) screen(activity).getPreferenceScreen().getPreference(1);
        assertEquals("Outlaw Star", forums.getPreference(0).getTitle());
        assertEquals("signature_setting", forums.getPreference(0).getIntent().getStringExtra("channel"));

        click(activity, "main_switch");
        // After "main_switch" is clicked, the reader returns null for forum 3 even though that
        // forum's own switch was never touched.
        assertNull(SignatureHelper.getSendSignature(app, status, false));
    }

    @Test
    public void signatureSwitchTurnsTheReplySignatureOff() {
        TapatalkForum forum = forum();
        ForumStatus status = new ForumStatus(forum);
        ForumStatusManager.getInstance().cacheStatus(status);
        Activity activity = open(AdvanceSettingActivity.class, tap(new Intent().putExtra("tapatalk_forum_id", 3), "signature"));
        // Opened from forum 3's settings, the signature reader returns a value before any click.
        assertTrue(SignatureHelper.getSendSignature(app, status, false) != null);

        click(activity, com.syledor.tapatalkpro.util.SignaturePrefs.switchKey(3));
        // Clicking the forum's switch key unchecks that switch, and the reader then returns null.
        assertFalse(((TwoStatePreference) pref(activity, com.syledor.tapatalkpro.util.SignaturePrefs.switchKey(3))).isChecked());
        assertNull(SignatureHelper.getSendSignature(app, status, false));
    }

    @Test
    public void generalRowsOpenTheirScreensAndTheSlowConnectionChoiceIsRead() {
        for (String key : new String[]{"unread_handling", "auto_follow_setting", "custiomize_invite_message"}) {
            // Each of these root rows must open a screen with at least one preference.
            assertTrue(screen(open(AdvanceSettingActivity.class, tap(new Intent(), key))).getPreferenceScreen().getPreferenceCount() > 0);
        }
        click(open(AdvanceSettingActivity.class, tap(new Intent(), "slow_connection")), "prefernece.photo.withslowconn");
        // Unchecking the photo row stores false, so isPhotoWithSlowConn then reads false.
        assertFalse(SlowConnectionFragment.isPhotoWithSlowConn(app));
    }
}
