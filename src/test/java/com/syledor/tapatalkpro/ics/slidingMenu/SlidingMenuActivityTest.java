/*
 * Launches SlidingMenuActivity under Robolectric while the StandIns servers run, waits for the
 * home content to load, opens the drawer and prints every visible text. It then checks the guest's
 * menu rows and that the Settings row starts SettingsActivity. Finally it signs in through the Log
 * in dialog and ForumLoginActivity, and waits until the drawer shows the user name and a Log out
 * row. Forum status and cache are cleared first so no earlier sign-in carries over, and the
 * servers are stopped in finally even when an assertion fails.
 */
package com.syledor.tapatalkpro.ics.slidingMenu;

import static com.syledor.tapatalkpro.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syledor.stubs.StandIns;
import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.ics.slidingMenu.login.ForumLoginActivity;
import com.syledor.tapatalkpro.settings.SettingsActivity;
import com.tapatalk.outlawstarnexus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program (the launcher activity) against all its stand-ins on loopback (StandIns),
 * opens the drawer and reads what the screen shows, then signs in from the drawer. The visible
 * texts are printed, so this test is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class SlidingMenuActivityTest {

    @Test
    public void startShowsDrawerRowsAndSignsIn() throws Exception {
        ForumStatusManager.getInstance().clear();
        ForumCache.clear();
        // start returns the running instance, which the finally block stops.
        StandIns standIns = new StandIns().start(TapatalkApp.getInstance());
        try {
            SlidingMenuActivity activity = Robolectric.buildActivity(SlidingMenuActivity.class).setup().get();
            View loading = activity.findViewById(R.id.loading_layout);
            List<String> home = new ArrayList<>();
            // Each poll clears the list first, so texts from an earlier pass do not pile up. The
            // wait ends only once the loading view is hidden and the content frame shows at least
            // one non-empty text.
            waitFor(() -> {
                home.clear();
                collectShownTexts(activity.findViewById(R.id.content_frame), home);
                return !loading.isShown() && !home.isEmpty();
            });
            DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
            // Passing false opens the drawer without animation, so its views are shown as soon as
            // the next poll looks.
            drawer.openDrawer(GravityCompat.START, false);
            List<String> texts = new ArrayList<>();
            waitFor(() -> {
                texts.clear();
                collectShownTexts(activity.getWindow().getDecorView(), texts);
                // The whole window is scanned until "Guest" appears, which is the signed-out
                // header the asserts below rely on.
                return texts.contains("Guest");
            });
            System.out.println("=== screen of " + activity.getClass().getSimpleName() + " ===");
            for (String text : texts) System.out.println(text);

            // A guest sees Home, Log in, Register, the branded Members tab and Settings.
            List<String> rows = rows(activity);
            // containsAll ignores order and any extra rows; the message prints the rows actually
            // found.
            assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("Home", "Log in", "Register", "Members", "Settings")));

            // A row tap opens the row's page: Settings starts the settings screen.
            tap(activity, "Settings");
            // getNextStartedActivity hands back the intent Robolectric recorded for startActivity;
            // nothing is launched by it.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());

            // Log in: the menu's "Log in", then the forum's login form with alice's password.
            tap(activity, "Log in");
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // Picks the third item from the end of the dialog's list; with five items that is
            // position 2.
            choices.performItemClick(null, choices.getAdapter().getCount() - 3, 0);
            Intent[] form = new Intent[1];
            // A one-slot array lets the lambda keep the intent it pulled, since each
            // getNextStartedActivity call consumes the recorded intent.
            waitFor(() -> (form[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
            // Robolectric does not launch the started activity itself, so the form is built from
            // the captured intent.
            ForumLoginActivity login = Robolectric.buildActivity(ForumLoginActivity.class, form[0]).setup().get();
            waitFor(() -> login.findViewById(R.id.forum_login_username_et) != null);
            ((EditText) login.findViewById(R.id.forum_login_username_et)).setText("alice");
            ((EditText) login.findViewById(R.id.forum_login_password_et)).setText("secret");
            login.findViewById(R.id.forum_login_btn).performClick();
            // The drawer is opened again so the header and rows count as shown; collectShownTexts
            // skips views that are not.
            drawer.openDrawer(GravityCompat.START, false);
            waitFor(() -> "alice".equals(((TextView) activity.findViewById(R.id.username)).getText().toString())
                    && rows(activity).contains("Log out"));
        } finally {
            standIns.stop();
        }
    }

    /**
     * Collects the texts of the visible rows in view-tree order. A row holding more than one
     * non-empty TextView adds more than one entry.
     */
    private static List<String> rows(SlidingMenuActivity activity) {
        List<String> rows = new ArrayList<>();
        collectShownTexts(activity.findViewById(R.id.menu_list), rows);
        return rows;
    }

    /**
     * The index in rows serves as child index, position and id. It matches the adapter position
     * only while each row has one text and the list starts at its first item.
     */
    private static void tap(SlidingMenuActivity activity, String row) {
        ListView menu = (ListView) activity.findViewById(R.id.menu_list);
        int position = rows(activity).indexOf(row);
        menu.performItemClick(menu.getChildAt(position), position, position);
    }

    /**
     * Walks depth-first, parent before children. isShown is false when the view or any ancestor is
     * not visible, so a hidden group drops its whole subtree.
     */
    private static void collectShownTexts(View view, List<String> out) {
        if (view == null || !view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectShownTexts(group.getChildAt(i), out);
        }
    }
}
