/*
 * Runs the app's forum sign-in screens under Robolectric against a ForumServer carrying a
 * ForumAccountHandler and a WebService carrying WebAccounts, both on loopback. Results are checked
 * through ForumStatusManager, ForumCache, toasts, dialogs and the users the handler stores. Before
 * each test, EventBus subscribers left by earlier tests are unregistered, status and cache are
 * cleared, and the app prefs are pointed at both servers' URLs. After each test, both servers are
 * stopped. Helpers cover the recurring steps: opening the login screen directly or through the
 * drawer's dialog, filling and submitting the form, and building the next started activity. One
 * test also runs the full StandIns set and stops it itself.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import static com.syledor.tapatalkpro.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.syledor.stubs.ForumAccountHandler;
import com.syledor.stubs.ForumServer;
import com.syledor.stubs.StandIns;
import com.syledor.stubs.WebAccounts;
import com.syledor.stubs.WebService;
import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.bean.ParamBag;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SubForumActivity;
import com.syledor.tapatalkpro.forum.home.ForumHomeFragment;
import com.syledor.tapatalkpro.forum.thread.ThreadActivity;
import com.syledor.tapatalkpro.forum.thread.ThreadFragment2;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.TabItem;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tools.net.url.ApiUrlBuilder;
import com.tapatalk.outlawstarnexus.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * The forum sign-in jobs, run as the app joins them against the forum and account stand-ins on
 * loopback: login from the drawer, a refused password, an empty field, two-factor sign-in,
 * registration, password reset and the account prefetch.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumLoginJobsTest {
    /**
     * The same id goes into tapatalkForum and into every status and cache lookup, so they all name
     * one forum.
     */
    private static final int FORUM_ID = 1;
    private ForumServer forum;
    private WebService web;
    private WebAccounts accounts;
    /**
     * Shares forum.data and accounts, so tests can add users, set a two-factor code or extra
     * registration fields, and read passwords back after the app acted.
     */
    private ForumAccountHandler members;
    private TapatalkForum tapatalkForum;

    @Before
    public void startStandIns() throws Exception {
        // Screens of earlier tests stay registered on the app's EventBus: they must not take this test's events
        java.lang.reflect.Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // The keys are copied first because unregister removes entries from that same map while
        // the loop runs.
        for (Object screen : new java.util.ArrayList<>(((java.util.Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(screen);
        }
        // The status manager and cache are singletons that outlive a test, so a previous sign-in
        // would otherwise still count.
        ForumStatusManager.getInstance().clear();
        ForumCache.clear();
        accounts = new WebAccounts();
        forum = new ForumServer();
        // The handler is built before being added, so start serves it from the first request on.
        members = new ForumAccountHandler(forum.data, accounts);
        forum.add(members).start();
        web = new WebService().add(accounts).start();
        // This is the forum member most tests sign in as.
        members.addUser("alice", "alice@example.com", "secret");
        // commit writes synchronously, so both URLs are saved before any activity built afterwards
        // reads them.
        AppPrefs.getPrefs(TapatalkApp.getInstance()).edit().putString(SlidingMenuActivity.KEY_FORUM_URL, forum.url())
                .putString(ApiUrlBuilder.PREF_API_BASE_URL, web.url()).commit();
        // Passed as the "tapatalkforum" extra by openLogin and the registration test.
        tapatalkForum = new TapatalkForum(FORUM_ID, "Test forum", forum.url());
    }

    @After
    public void stopStandIns() {
        // Only this class's own servers are stopped here; the test that starts StandIns stops them
        // in its finally block.
        forum.stop();
        web.stop();
    }

    @Test
    public void loginFromDrawerShowsUserAndCachesStatus() throws Exception {
        final SlidingMenuActivity home = Robolectric.buildActivity(SlidingMenuActivity.class).setup().get();
        // Later getStatus(FORUM_ID) calls are dereferenced without a null check, so the home
        // screen must have stored a status first.
        waitFor(() -> ForumStatusManager.getInstance().getStatus(FORUM_ID) != null);
        ForumLoginActivity login = loginFromDrawer(home);

        submit(login, "alice", "secret");
        // Success is read three ways: the status says logged in, ForumCache holds the user name,
        // and the login screen is finishing.
        waitFor(() -> ForumStatusManager.getInstance().getStatus(FORUM_ID).isLogin());
        assertEquals("alice", ForumCache.getForum(FORUM_ID).getUserName());
        assertTrue(login.isFinishing());
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        waitFor(() -> "alice".equals(((TextView) home.findViewById(R.id.username)).getText().toString()));
    }

    @Test
    public void wrongPasswordShowsServersMessage() throws Exception {
        ForumLoginActivity login = openLogin();
        submit(login, "alice", "wrong");
        // The toast carries the refusal text, and the status stays logged out.
        waitFor(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ForumStatusManager.getInstance().getStatus(FORUM_ID).isLogin());
    }

    @Test
    public void emptyPasswordIsRefused() throws Exception {
        ForumLoginActivity login = openLogin();
        submit(login, "alice", "");
        // No wait comes between the click and this check, so the empty field must be refused on
        // the click itself, before any request is sent.
        assertEquals(login.getString(R.string.register_sgin_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(ForumStatusManager.getInstance().getStatus(FORUM_ID).isLogin());
    }

    @Test
    public void twoFactorCodeIsAskedAndTheTrustedDeviceIsNotAskedAfterLoggingOut() throws Exception {
        // With a code set on the user, the forum asks for it after the password.
        members.getUser("alice").twoFactorCode = "123456";
        final SlidingMenuActivity home = Robolectric.buildActivity(SlidingMenuActivity.class).setup().get();
        waitFor(() -> ForumStatusManager.getInstance().getStatus(FORUM_ID) != null);
        submit(loginFromDrawer(home), "alice", "secret");
        AlertDialog codeDialog = waitForDialog();
        ((GridPasswordView) codeDialog.findViewById(R.id.dialog_fa_password_view)).setPassword("123456");
        // Ticking the dialog's checkbox before confirming is what lets the later sign-in skip the
        // code.
        codeDialog.findViewById(R.id.dialog_fa_checkbox).performClick();
        codeDialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ForumStatusManager.getInstance().getStatus(FORUM_ID).isLogin());

        // Logs out through the drawer's own menu view, the same path a tap takes.
        home.onClick(home.getMenuViewById(TabItem.MENU_LOGOUT));
        waitFor(() -> ForumStatusManager.getInstance().getStatus(FORUM_ID) != null && !ForumStatusManager.getInstance().getStatus(FORUM_ID).isLogin());
        // The trusted device sends its token, so the password alone signs alice in again
        submit(loginFromDrawer(home), "alice", "secret");
        waitFor(() -> ForumStatusManager.getInstance().getStatus(FORUM_ID).isLogin());
        // Passes when the latest dialog is hidden or is not the code dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_fa_password_view) != null);
    }

    @Test
    public void registrationKeepsUserAndSignsIn() throws Exception {
        HashMap<String, Object> location = new HashMap<>();
        location.put("name", "Location".getBytes());
        location.put("key", "location".getBytes());
        location.put("type", "input".getBytes());
        // One extra field of type input, so the form shows four fields in the order the values
        // array below follows.
        members.customRegisterFields.add(location);
        // By the time registration opens, the app has loaded the forum's status
        openLogin();
        // should_register opens the form in registration mode, and account_info hands it the
        // prefetch result for the new user's email.
        ForumLoginActivity activity = Robolectric.buildActivity(ForumLoginActivity.class, new Intent()
                .putExtra("tapatalkforum", tapatalkForum).putExtra("should_register", true)
                .putExtra("account_info", prefetch())).setup().get();
        ViewGroup fields = (ViewGroup) waitForView(activity, R.id.required_field_container);
        waitFor(() -> fields.getChildCount() == 4);
        String[] values = {"carol", "carol@example.com", "hunter22", "Mars"};
        for (int i = 0; i < values.length; i++) {
            ((EditText) fields.getChildAt(i).findViewById(R.id.required_field_item_value_et)).setText(values[i]);
        }
        activity.findViewById(R.id.forumreg_register_btn).performClick();
        waitFor(() -> ForumStatusManager.getInstance().getStatus(FORUM_ID).isLogin());
        assertEquals("carol", ForumStatusManager.getInstance().getStatus(FORUM_ID).getCurrentUserName());
        // The handler stored the password typed into the third field.
        assertEquals("hunter22", members.getUser("carol").password);
    }

    @Test
    public void guestsRegistrationIsRefusedForWantOfTheAppAccount() throws Exception {
        // With sso_register set, registration asks only for a name, as the one-field wait below
        // shows.
        forum.data.config.put("sso_register", "1");
        final SlidingMenuActivity home = Robolectric.buildActivity(SlidingMenuActivity.class).setup().get();
        waitFor(() -> ForumStatusManager.getInstance().getStatus(FORUM_ID) != null);
        // The drawer's Log in, then Register: the form asks only for a name, the rest coming from the app account
        ForumLoginActivity form = fromDrawer(home, 2);
        ViewGroup fields = (ViewGroup) waitForView(form, R.id.required_field_container);
        waitFor(() -> fields.getChildCount() == 1);
        ((EditText) fields.getChildAt(0).findViewById(R.id.required_field_item_value_et)).setText("dave");
        form.findViewById(R.id.forumreg_register_btn).performClick();
        waitFor(() -> "Registering without a password needs the app account: sign in to it first".equals(ShadowToast.getTextOfLatestToast()));
        // The refused registration leaves no member under the typed name.
        assertNull(members.getUser("dave"));
    }

    @Test
    public void guestSignsInToTheAppAccountFromAThreadsVipRowAndRegistersThroughIt() throws Exception {
        // The start's stand-ins: General's newest topic runs over two pages, and its sync push spaces ads 7 posts apart
        StandIns start = new StandIns().start(TapatalkApp.getInstance());
        try {
            start.accounts.addAccount("dave@example.com", "dave", "app-pass");
            // Waits until the ads config has reached the app's "ads_config" prefs before any
            // screen is built, so the thread builds its rows with it.
            waitFor(() -> TapatalkApp.getInstance().getSharedPreferences("ads_config", 0).getInt("interval", 0) == 7);
            final SlidingMenuActivity home = Robolectric.buildActivity(SlidingMenuActivity.class).setup().get();
            waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ForumHomeFragment
                    && ((ForumHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getListView().getAdapter() != null);
            ((ForumHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getListView().performItemClick(null, 1, 1);
            SubForumActivity subforum = startNext(home, SubForumActivity.class);
            ListView topics = (ListView) waitForView(subforum, R.id.forum_list);
            // A count above 1 makes sure position 1 exists before it is tapped.
            waitFor(() -> topics.getAdapter() != null && topics.getAdapter().getCount() > 1);
            topics.performItemClick(null, 1, 1);
            ThreadActivity thread = startNext(subforum, ThreadActivity.class);
            ThreadFragment2 posts = (ThreadFragment2) thread.currentFragment;
            // The first page ends with the VIP row, whose Get VIP takes a guest to the app account's sign-in
            waitFor(() -> posts.adapter != null && posts.adapter.getItems().contains("THREAD_GET_ADS_TAG"));
            RecyclerView list = (RecyclerView) waitForView(thread, R.id.recyclerview);
            int row = posts.adapter.getItems().indexOf("THREAD_GET_ADS_TAG");
            list.scrollToPosition(row);
            // A fixed 480 by 800 measure and layout after the scroll makes the RecyclerView bind a
            // holder for that row; without a layout pass, findViewHolderForAdapterPosition returns
            // null.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.vip_banner_get).performClick();
            ObJoinActivity join = startNext(thread, ObJoinActivity.class);
            ((EditText) join.findViewById(R.id.ob_join_email_et)).setText("dave@example.com");
            ((EditText) join.findViewById(R.id.ob_join_password_et)).setText("app-pass");
            join.findViewById(R.id.ob_join_sign_in_btn).performClick();
            // The join screen finishing marks the app account sign-in as done.
            waitFor(join::isFinishing);
            // The drawer's Register asks only for a name; the member signs in through the app account, whose email it took
            ForumLoginActivity form = fromDrawer(home, 2);
            ViewGroup fields = (ViewGroup) waitForView(form, R.id.required_field_container);
            waitFor(() -> fields.getChildCount() == 1);
            ((EditText) fields.getChildAt(0).findViewById(R.id.required_field_item_value_et)).setText("dave");
            form.findViewById(R.id.forumreg_register_btn).performClick();
            waitFor(() -> ForumStatusManager.getInstance().getStatus(FORUM_ID).isLogin());
            assertEquals("dave", ForumStatusManager.getInstance().getStatus(FORUM_ID).getCurrentUserName());
            // The forum member took the app account's email, not one typed into the form.
            assertEquals("dave@example.com", start.members.getUser("dave").email);
        } finally {
            start.stop();
        }
    }

    @Test
    public void passwordResetSetsNewPassword() throws Exception {
        // The app account with alice's email vouches for her, so the new password is set in the app
        accounts.addAccount("alice@example.com", "alice", "app-pass");
        // The app-account handler is called directly rather than over HTTP, and its JSON reply is
        // handed to AccountManager.signIn as a signed-in session.
        JSONObject signIn = new JSONObject(accounts.handle("/api/user/signin",
                map("email", "alice@example.com", "password", "app-pass")));
        AccountManager.getInstance().signIn(signIn);
        ForumLoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.forum_login_username_et)).setText("alice");
        // Selects the login screen's options item 37378, which leads to a page holding
        // profile_password_btn.
        shadowOf(login).clickMenuItem(37378);
        View page = waitForView(login, R.id.profile_password_btn);
        // The first press, with no new password typed, only brings up the prompt toast; the second
        // press sends the password.
        page.performClick();
        waitFor(() -> "Choose a new password".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) ((View) page.getParent()).findViewById(R.id.usernameedit)).setText("n3wpass");
        page.performClick();
        waitFor(() -> "n3wpass".equals(members.getUser("alice").password));
    }

    @Test
    public void prefetchOffersSignInWithAppAccount() throws Exception {
        accounts.addAccount("alice@example.com", "alice", "app-pass");
        AccountManager.getInstance().signIn(new JSONObject(accounts.handle("/api/user/signin",
                map("email", "alice@example.com", "password", "app-pass"))));
        openLogin();
        // Once the app account is saved, the prefetch finds alice on the forum and offers her
        EventBus.getDefault().post(new ParamBag("eventname_save_profile_success"));
        waitForDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ForumStatusManager.getInstance().getStatus(FORUM_ID).isLogin());
        assertEquals("alice", ForumStatusManager.getInstance().getStatus(FORUM_ID).getCurrentUserName());
    }

    @Test
    public void appAccountMemberLoggingInFromTheDrawerIsOfferedNoRegistration() throws Exception {
        // Sets the forum's ttg_stage config to 1 before the home screen loads it.
        forum.data.config.put("ttg_stage", 1);
        accounts.addAccount("alice@example.com", "alice", "app-pass");
        AccountManager.getInstance().signIn(new JSONObject(accounts.handle("/api/user/signin",
                map("email", "alice@example.com", "password", "app-pass"))));
        final SlidingMenuActivity home = Robolectric.buildActivity(SlidingMenuActivity.class).setup().get();
        waitFor(() -> ForumStatusManager.getInstance().getStatus(FORUM_ID) != null);
        ForumLoginActivity login = loginFromDrawer(home);
        waitForView(login, R.id.forum_login_btn);
        // The prefetch asked for the app account's email, alice's on the forum, so the form has no Register item (37377)
        assertNull(shadowOf(login).getOptionsMenu().findItem(37377));
    }

    /**
     * Runs AccountInfoLoader for the new user's email against the loaded status, using a bare
     * Activity that is never set up. onFailure records nothing, so a failure leaves got[0] null
     * and the wait never succeeds.
     */
    private PrefetchAccountInfo prefetch() throws Exception {
        PrefetchAccountInfo[] got = new PrefetchAccountInfo[1];
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        new AccountInfoLoader(ForumStatusManager.getInstance().getStatus(FORUM_ID), activity).load("carol@example.com", new AccountInfoListener() {
            @Override
            public void onSuccess(PrefetchAccountInfo info) {
                got[0] = info;
            }

            @Override
            public void onFailure(com.syledor.tapatalkpro.action.error.LoginError error) {
            }
        });
        waitFor(() -> got[0] != null);
        return got[0];
    }

    /** Log in from the drawer: the prefetch finds no forum account for a guest, who gets the login / register menu. */
    private ForumLoginActivity loginFromDrawer(SlidingMenuActivity home) throws Exception {
        // Third row from the end, as in the drawer test.
        return fromDrawer(home, 3);
    }

    /** The drawer's Log in menu row {@code fromEnd} rows from its end: the rows end with log in, register and not now. */
    private ForumLoginActivity fromDrawer(SlidingMenuActivity home, int fromEnd) throws Exception {
        home.onClick(home.getMenuViewById(TabItem.MENU_LOGIN));
        ListView rows = waitForDialog().getListView();
        // With N rows this taps position N minus fromEnd, with no view and id 0.
        rows.performItemClick(null, rows.getAdapter().getCount() - fromEnd, 0);
        return startNext(home, ForumLoginActivity.class);
    }

    private ForumLoginActivity openLogin() throws Exception {
        ForumLoginActivity activity = Robolectric.buildActivity(ForumLoginActivity.class,
                new Intent().putExtra("tapatalkforum", tapatalkForum)).setup().get();
        // Waits for the status as well as the button, since callers read getStatus(FORUM_ID)
        // without a null check.
        waitFor(() -> ForumStatusManager.getInstance().getStatus(FORUM_ID) != null
                && activity.findViewById(R.id.forum_login_btn) != null);
        return activity;
    }

    /**
     * Only the username field is awaited; the password field and button are assumed to be present
     * along with it.
     */
    private void submit(Activity activity, String user, String password) throws Exception {
        ((EditText) waitForView(activity, R.id.forum_login_username_et)).setText(user);
        ((EditText) activity.findViewById(R.id.forum_login_password_et)).setText(password);
        activity.findViewById(R.id.forum_login_btn).performClick();
    }

    private <T extends Activity> T startNext(Activity from, Class<T> type) throws Exception {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so the one-slot array keeps the intent
        // pulled on the poll that succeeded.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The captured intent must name the expected screen before it is built.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    private static View waitForView(Activity activity, int id) throws Exception {
        waitFor(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    private static AlertDialog waitForDialog() throws Exception {
        // Only a showing AlertDialog counts; a dismissed one left as latest does not.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Turns alternating keys and values into a map. For example, map("email", e, "password", p)
     * gives two entries, a repeated key keeps its later value, and an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static HashMap<String, String> map(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

}
