/*
 * Checks under Robolectric that the forum menu's people page lists the members who are signed in.
 * The test starts a local ForumServer with an account handler and fetches the forum status from
 * ForumStatusManager. It then signs alice in with a TapatalkEngine login call. Finally it builds
 * ForumMenuActivity on that page, reads its forum_list ListView and taps the only row. The @After
 * method stops the server through the field the test assigns.
 */
package com.syledor.tapatalkpro.forum.home.people;

import static com.syledor.tapatalkpro.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.syledor.stubs.ForumAccountHandler;
import com.syledor.stubs.ForumServer;
import com.syledor.stubs.WebAccounts;
import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.activity.forum.ForumMenuActivity;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tools.net.net.forum.TapatalkEngine;
import com.tapatalk.outlawstarnexus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;

/** Page 666 of the forum menu lists the members signed in now; a tap opens the member's profile. */
@RunWith(RobolectricTestRunner.class)
public class PeopleFragmentTest {
    private ForumServer forum;

    @After
    public void stopForum() {
        forum.stop();
    }

    @Test
    public void peoplePageListsOnlineMembers() throws Exception {
        // Empties the manager's status cache so fetchStatus below is not served a status left by
        // another test.
        ForumStatusManager.getInstance().clear();
        forum = new ForumServer();
        ForumAccountHandler members = new ForumAccountHandler(forum.data, new WebAccounts());
        forum.add(members).start();
        members.addUser("alice", "alice@example.com", "pw");
        TapatalkForum tapatalkForum = new TapatalkForum(1, "Forum", forum.url());
        // toBlocking().first() waits for the asynchronous status fetch, so the login that follows
        // has a status to use.
        ForumStatus status = ForumStatusManager.getInstance().fetchStatus(TapatalkApp.getInstance(), tapatalkForum).toBlocking().first();
        // The login response is not stored on the status with setLoginInfo, unlike the sign-in
        // helpers in the other tests.
        new TapatalkEngine(null, status, TapatalkApp.getInstance())
                .execute("login", new ArrayList<Object>(Arrays.asList("alice".getBytes(), "pw".getBytes())));

        Intent intent = new Intent(TapatalkApp.getInstance(), ForumMenuActivity.class)
                .putExtra("page_type", 666).putExtra("tapatalk_forum_id", 1).putExtra("forum", tapatalkForum);
        // setup() takes the activity through create, start and resume, so its root fragment has a
        // view to search.
        ForumMenuActivity menu = Robolectric.buildActivity(ForumMenuActivity.class, intent).setup().get();
        ListView list = (ListView) menu.rootFragment.getView().findViewById(R.id.forum_list);
        // The adapter only appears once the page's request has answered, so the test polls before
        // counting rows.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("alice", list.getAdapter().getItem(0).toString());
        // Robolectric records the profile intent this tap starts instead of launching it, and the
        // next line reads that record.
        list.performItemClick(null, 0, 0);
        Intent profile = Shadows.shadowOf(menu).getNextStartedActivity();
        // The bundle's text is the failure message, so a missing username extra shows what the
        // intent did carry.
        assertTrue(profile.getExtras().toString(), "alice".equals(profile.getStringExtra("forum_username")));
    }
}
