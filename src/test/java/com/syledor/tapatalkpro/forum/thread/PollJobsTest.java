/*
 * Exercises the thread poll screen under Robolectric. A local ForumServer serves the threads, and
 * a separate WebService handles accounts; @Before writes that service's URL into the app's API
 * base URL preference. Each test tunes the shared Poll attached to topic 200 before calling
 * openPoll. openPoll signs in through open, opens the thread as the topic list would, taps the
 * poll button and builds ThreadPollActivity from the recorded intent. Votes land in poll.votes
 * under an integer key, and 2 is alice's key in these tests. The helpers tap, adapter and voteItem
 * read the screen back.
 */
package com.syledor.tapatalkpro.forum.thread;

import static com.syledor.tapatalkpro.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syledor.stubs.ForumAccountHandler;
import com.syledor.stubs.ForumServer;
import com.syledor.stubs.ThreadHandlers;
import com.syledor.stubs.WebAccounts;
import com.syledor.stubs.WebService;
import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.action.PostActions;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.ics.slidingMenu.login.ForumLoginActivity;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tools.net.net.forum.TapatalkEngine;
import com.syledor.tools.net.url.ApiUrlBuilder;
import com.tapatalk.outlawstarnexus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The poll jobs, run from the thread screen's poll button as a user reaches them, against the
 * forum stand-in on loopback: the most options a multiple-choice poll allows and the results
 * after the vote, an expired poll,
 * a revote where the poll allows one, and a guest sent to sign-in from reply or vote.
 */
@RunWith(RobolectricTestRunner.class)
public class PollJobsTest {
    private ForumServer forum;
    private ForumAccountHandler members;
    private WebService web;
    private TapatalkForum tapatalkForum;
    /**
     * One object is attached to the server's topic state, so changes a test makes before openPoll
     * are what the server answers with.
     */
    private final ThreadHandlers.Poll poll = new ThreadHandlers.Poll();

    @Before
    public void startForum() throws Exception {
        ForumStatusManager.getInstance().clear();
        ForumCache.clear();
        WebAccounts accounts = new WebAccounts();
        forum = new ForumServer();
        members = new ForumAccountHandler(forum.data, accounts);
        forum.add(members).start();
        web = new WebService().add(accounts).start();
        // commit() writes at once, so the preference is set before any request reads it.
        AppPrefs.getPrefs(TapatalkApp.getInstance()).edit().putString(ApiUrlBuilder.PREF_API_BASE_URL, web.url()).commit();
        tapatalkForum = new TapatalkForum(1, "Forum", forum.url());
        poll.title = "Best days?";
        // Option keys "1" to "3" show at adapter positions 1 to 3, after the title row.
        poll.options.put("1", "Monday");
        poll.options.put("2", "Friday");
        poll.options.put("3", "Sunday");
        forum.threads.state(forum.data.topics.get("200")).poll = poll;
    }

    @After
    public void stopForum() {
        forum.stop();
        web.stop();
    }

    /** Opens topic 200 as the topic list does, signed in as user (an empty name stays a guest). */
    private ThreadFragment2 open(String user) throws Exception {
        // Cleared on each call, so a second open in one test starts from a fresh status.
        ForumStatusManager.getInstance().clear();
        ForumStatus status = ForumStatusManager.getInstance().fetchStatus(TapatalkApp.getInstance(), tapatalkForum).toBlocking().first();
        // An empty name skips registration and login, leaving a guest status.
        if (!user.isEmpty()) {
            members.addUser(user, user + "@example.com", "pw");
            EngineResponse login = new TapatalkEngine(null, status, TapatalkApp.getInstance())
                    .execute("login", new ArrayList<Object>(Arrays.asList(user.getBytes(), "pw".getBytes())));
            status.setLoginInfo((HashMap<String, Object>) login.getResponse());
        }
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Topic topic = new Topic();
        topic.setId("200");
        topic.setTapatalkForumId("1");
        // openPost only records an intent on the plain activity; the thread screen is built from
        // it next.
        PostActions.openPost(list, topic, status, "subforum", "forum", 1);
        ThreadActivity activity = Robolectric.buildActivity(ThreadActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ThreadFragment2 fragment = (ThreadFragment2) activity.currentFragment;
        // Waits until the thread's posts have loaded, using the helper from ThreadJobsTest.
        waitFor(() -> !ThreadJobsTest.posts(fragment).isEmpty());
        return fragment;
    }


    /** A signed-in user taps the thread's poll button. */
    private ThreadPollActivity openPoll(String user) throws Exception {
        ThreadFragment2 fragment = open(user);
        fragment.pollButton.performClick();
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        // Confirms the button led to the poll screen rather than to the sign-in menu a guest gets.
        assertEquals(ThreadPollActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ThreadPollActivity.class, intent).setup().get();
    }

    private static PollAdapter adapter(ThreadPollActivity screen) {
        return (PollAdapter) ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter();
    }

    /** The toolbar's vote action, if the screen offers one. */
    private static android.view.MenuItem voteItem(ThreadPollActivity screen) {
        // Idles the looper so any menu rebuild is applied; findItem then returns null when the
        // screen offers no vote.
        ShadowLooper.idleMainLooper();
        return screen.getToolbar().getMenu().findItem(R.id.poll_vote);
    }

    /** Taps the row at an adapter position (the options start at 1, after the title). */
    private static void tap(ThreadPollActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        ShadowLooper.idleMainLooper();
        // Idling before the tap lets pending layout finish, so the row at that position has a
        // holder.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void multipleChoiceStopsAtTheMostOptionsAllowed() throws Exception {
        // Allows two choices out of three options.
        poll.maxOptions = 2;
        ThreadPollActivity screen = openPoll("alice");
        tap(screen, 1);
        tap(screen, 2);
        tap(screen, 3);
        assertEquals("Select at most 2", ShadowToast.getTextOfLatestToast());
        // The third tap is refused with the toast, and the selection stays at positions 1 and 2.
        assertEquals(Arrays.asList(1, 2), adapter(screen).getSelectedPositions());
        shadowOf(screen).clickMenuItem(R.id.poll_vote);
        waitFor(() -> poll.votes.containsKey(2));
        // Positions 1 and 2 are sent as option keys "1" and "2".
        assertEquals(Arrays.asList("1", "2"), poll.votes.get(2));
        // The screen then shows the results and offers no second vote
        waitFor(() -> voteItem(screen) == null);
        TextView count = ((RecyclerView) screen.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_poll_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        // Two votes were cast, one on each chosen option, so option 1 holds 1 of 2 and reads 50%
        // with its count of 1.
        assertEquals("50%(1)", count.getText().toString());
    }

    @Test
    public void expiredPollShowsItsEndAndCannotBeVoted() throws Exception {
        // Topic 200 began in 2023: a poll of one day has long ended
        poll.length = 86400;
        // With the poll ended, no vote action should appear.
        ThreadPollActivity screen = openPoll("alice");
        assertNull(voteItem(screen));
        PollAdapter adapter = adapter(screen);
        // Position 4 follows the title and three options and holds the tip row. It is created and
        // bound directly rather than found among the laid-out rows.
        RecyclerView.ViewHolder tip = adapter.createViewHolder((RecyclerView) screen.findViewById(R.id.recyclerview), adapter.getItemViewType(4));
        adapter.bindViewHolder(tip, 4);
        assertEquals("Poll expired", ((TextView) tip.itemView.findViewById(R.id.tv_poll_tip)).getText().toString());
        tap(screen, 1);
        // Taps on an expired poll select nothing.
        assertTrue(adapter(screen).getSelectedPositions().isEmpty());
    }

    @Test
    public void aVoteIsChangedOnlyWhereThePollAllowsARevote() throws Exception {
        // Records an earlier vote for option "1" under alice's key.
        poll.votes.put(2, new ArrayList<>(Arrays.asList("1")));
        ThreadPollActivity fixed = openPoll("alice");
        // The poll does not allow a revote, so there is no vote action and the earlier choice is
        // locked.
        assertNull(voteItem(fixed));
        tap(fixed, 2);
        // Tapping position 2 leaves the selection at position 1, the earlier vote.
        assertEquals(Arrays.asList(1), adapter(fixed).getSelectedPositions());

        // With revotes allowed, the same user gets the vote action again.
        poll.canRevote = true;
        ThreadPollActivity screen = openPoll("alice");
        tap(screen, 2);
        shadowOf(screen).clickMenuItem(R.id.poll_vote);
        // The new vote replaces the earlier list, leaving only option "2".
        waitFor(() -> poll.votes.get(2).equals(Arrays.asList("2")));
    }

    @Test
    public void guestTappingReplyOrVoteIsSentToSignIn() throws Exception {
        ThreadFragment2 fragment = open("");
        // Remembers the dialog from the first button, so the wait for the second looks for a
        // different one.
        Dialog previous = null;
        for (View button : Arrays.asList(fragment.replyButton, fragment.pollButton)) {
            button.performClick();
            final Dialog shown = previous;
            waitFor(() -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog menu = (AlertDialog) (previous = ShadowDialog.getLatestDialog());
            // The rows end with log in, register and not now
            menu.getListView().performItemClick(null, menu.getListView().getAdapter().getCount() - 3, 0);
            waitFor(() -> shadowOf(fragment.getActivity()).peekNextStartedActivity() != null);
            // Each button's menu leads to the forum login screen.
            assertEquals(ForumLoginActivity.class.getName(), shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
