package com.syledor.tapatalkpro.ics.slidingMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syledor.stubs.ForumServer;
import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.settings.SettingsActivity;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.tapatalk.outlawstarnexus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program (the launcher activity) against the forum stand-in on loopback, opens the
 * drawer and reads what the screen shows. The visible texts are printed, so this test is also
 * the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class SlidingMenuActivityTest {

    @Test
    public void startShowsDrawerRows() throws Exception {
        ForumStatusManager.getInstance().clear();
        ForumCache.clear();
        ForumServer forum = new ForumServer().start();
        try {
            AppPrefs.getPrefs(TapatalkApp.getInstance()).edit()
                    .putString(SlidingMenuActivity.KEY_FORUM_URL, forum.url()).commit();
            SlidingMenuActivity activity = Robolectric.buildActivity(SlidingMenuActivity.class).setup().get();
            View loading = activity.findViewById(R.id.loading_progress);
            List<String> home = new ArrayList<>();
            for (int i = 0; i < 400 && (loading.isShown() || home.isEmpty()); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                home.clear();
                collectShownTexts(activity.findViewById(R.id.content_frame), home);
            }
            ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
            ShadowLooper.idleMainLooper();

            List<String> texts = new ArrayList<>();
            collectShownTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("=== screen of " + activity.getClass().getSimpleName() + " ===");
            for (String text : texts) System.out.println(text);

            List<String> rows = new ArrayList<>();
            collectShownTexts(activity.findViewById(R.id.menu_list), rows);
            // A guest sees Home, Log in, Register, the branded Members tab and Settings.
            assertTrue(rows.toString(), rows.contains("Home"));
            assertTrue(rows.toString(), rows.contains("Log in"));
            assertTrue(rows.toString(), rows.contains("Register"));
            assertTrue(rows.toString(), rows.contains("Members"));
            assertTrue(rows.toString(), rows.contains("Settings"));
            assertTrue(texts.toString(), texts.contains("Guest"));

            // A row tap opens the row's page: Settings starts the settings screen.
            ListView menu = (ListView) activity.findViewById(R.id.menu_list);
            int settings = rows.indexOf("Settings");
            menu.performItemClick(menu.getChildAt(settings), settings, settings);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            forum.stop();
        }
    }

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
