/*
 * Opens topic 200 through PostActions.openPost as a newly created, signed-in member and checks
 * that each action on the topic's reply reaches the local forum server or the platform. Thanks and
 * reports land in the server's per-post state, quote and share start activities whose intents
 * carry the post's text or link, and copy link fills the clipboard. Setup runs before every test
 * and leaves the fragment field holding both posts, laid out; bobsRow, menuAction, bobsPostState
 * and postLink all read that field. The like-list test also starts a second web service and points
 * the API base-URL preference at it.
 */
package com.syledor.tapatalkpro.forum.thread;

import static com.syledor.tapatalkpro.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syledor.stubs.ForumAccountHandler;
import com.syledor.stubs.ForumServer;
import com.syledor.stubs.SearchService;
import com.syledor.stubs.ThreadHandlers;
import com.syledor.stubs.WebAccounts;
import com.syledor.stubs.WebService;
import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.action.PostActions;
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.directory.follow.FollowListActivity;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.ui.FollowButton;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tools.net.url.ApiUrlBuilder;
import com.syledor.tools.net.net.forum.TapatalkEngine;
import com.tapatalk.outlawstarnexus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The post actions that alice, signed in, reaches on bob's reply in topic 200: the thank
 * button on the post, the list of those who liked it, and quote, report, copy link and share
 * from the action menu that a tap on the post opens, and the topic's share from the options menu;
 * all against the forum stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class PostActionJobsTest {
    /**
     * Replaced in setup for every test and stopped after it; helpers read post state from its
     * threads handler.
     */
    private ForumServer forum;
    private ThreadFragment2 fragment;

    @Before
    public void openTopicAsAlice() throws Exception {
        // Both caches are cleared so the status fetched below comes from this test's server, not
        // from an entry an earlier test left behind.
        ForumStatusManager.getInstance().clear();
        ForumCache.clear();
        forum = new ForumServer();
        // The account handler works on the server's data and is added before start, so the login
        // below finds the member that addUser creates.
        ForumAccountHandler members = new ForumAccountHandler(forum.data, new WebAccounts());
        forum.add(members).start();
        // admin has liked bob's reply
        forum.threads.state(forum.data.topics.get("200").posts.get(1)).likes.add(1);
        // fetchStatus returns an observable; toBlocking().first() blocks until the first status
        // arrives, so setup stays synchronous.
        ForumStatus status = ForumStatusManager.getInstance().fetchStatus(TapatalkApp.getInstance(),
                new TapatalkForum(1, "Forum", forum.url())).toBlocking().first();
        members.addUser("alice", "alice@example.com", "pw");
        // Logs in with the name and password as byte arrays; storing the response map as login
        // info makes later requests act as this member.
        EngineResponse login = new TapatalkEngine(null, status, TapatalkApp.getInstance())
                .execute("login", new ArrayList<Object>(Arrays.asList("alice".getBytes(), "pw".getBytes())));
        status.setLoginInfo((HashMap<String, Object>) login.getResponse());
        // openPost starts the thread screen from a caller activity, so a bare activity plays that
        // caller and its next started intent is built into the ThreadActivity.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Topic topic = new Topic();
        topic.setId("200");
        topic.setTapatalkForumId("1");
        PostActions.openPost(list, topic, status, "subforum", "forum", 1);
        ThreadActivity activity = Robolectric.buildActivity(ThreadActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        fragment = (ThreadFragment2) activity.currentFragment;
        // Waits for the topic's opening post and the reply at index 1 that every test acts on.
        waitFor(() -> ThreadJobsTest.posts(fragment).size() == 2);
        // A 4000-pixel-tall layout binds both rows, which bobsRow needs:
        // findViewHolderForAdapterPosition gives null for a row that is not laid out.
        ThreadJobsTest.layOut(fragment, 4000);
    }

    @After
    public void stopForum() {
        forum.stop();
    }

    /** bob's reply as the list shows it. */
    private View bobsRow() {
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerview);
        // The adapter mixes other rows in with posts, so the reply's adapter position comes from
        // indexOf on the items, not from its index among posts.
        return list.findViewHolderForAdapterPosition(fragment.adapter.getItems().indexOf(ThreadJobsTest.posts(fragment).get(1))).itemView;
    }

    /** Taps bob's reply to open its action menu, then taps the item. */
    private void menuAction(int itemId) {
        // The tap starts the fragment's action mode; its menu then runs the item by id, without a
        // view for the item.
        bobsRow().performClick();
        fragment.actionMode.getMenu().performIdentifierAction(itemId, 0);
    }

    private ThreadHandlers.PostState bobsPostState() {
        // Keyed by the reply's post id; null until the server records some action on that post,
        // which is why callers check for null.
        return forum.threads.posts.get(ThreadJobsTest.posts(fragment).get(1).getPostId());
    }

    private String postLink() {
        // The expected link is built by the app's own ShareLinkBuilder from the same post, topic
        // and forum ids, so the copy and share tests compare against what the app produces.
        return new com.syledor.tapatalkpro.link.ShareLinkBuilder(fragment.activity, fragment.forumStatus)
                .getPostUrl(ThreadJobsTest.posts(fragment).get(1).getPostId(), "200", fragment.topic.getTitle(), fragment.topic.getForumId(), false);
    }

    @Test
    public void quoteOpensTheComposerWithTheQuotedPost() throws Exception {
        menuAction(1041);
        // Peeking leaves the intent queued, so getNextStartedActivity still returns it once the
        // wait ends.
        waitFor(() -> shadowOf(fragment.getActivity()).peekNextStartedActivity() != null);
        Intent compose = shadowOf(fragment.getActivity()).getNextStartedActivity();
        CreateTopicActivity composer = Robolectric.buildActivity(CreateTopicActivity.class, compose).setup().get();
        String text = ((EditText) composer.findViewById(R.id.create_topic_content)).getText().toString();
        // The composer text is the failure message, so a mismatch shows what the composer
        // received.
        assertTrue(text, text.contains("[quote name=\"bob\"") && text.contains("Welcome alice[/quote]"));
    }

    @Test
    public void thankButtonReachesTheForum() throws Exception {
        bobsRow().findViewById(R.id.thankuser_action).performClick();
        // Waits for id 2 in the reply's thanks on the server; the null check covers the time
        // before any state exists for the post.
        waitFor(() -> bobsPostState() != null && bobsPostState().thanks.contains(2));
        assertTrue(ThreadJobsTest.posts(fragment).get(1).isThank());
    }

    @Test
    public void offlineAuthorShowsNoOnlineMark() throws Exception {
        // The forum reports bob offline
        assertEquals(View.GONE, bobsRow().findViewById(R.id.onlineStatus).getVisibility());
    }

    @Test
    public void likeListFollowsTheUserWhoLiked() throws Exception {
        SearchService service = new SearchService();
        // The follow call goes to the web API, so a second service holding a SearchService is
        // started and its URL stored as the API base URL; the finally block stops it.
        WebService web = new WebService().add(service).start();
        try {
            AppPrefs.getPrefs(TapatalkApp.getInstance()).edit().putString(ApiUrlBuilder.PREF_API_BASE_URL, web.url()).commit();
            // The like added in setup is the only one, so the list that opens has a single row.
            bobsRow().findViewById(R.id.like_count).performClick();
            FollowListActivity likes = Robolectric.buildActivity(FollowListActivity.class,
                    shadowOf(fragment.getActivity()).getNextStartedActivity()).setup().get();
            View admin = laidOut(likes.findViewById(R.id.follow_list)).getChildAt(0);
            assertEquals("admin", ((TextView) admin.findViewById(R.id.person_item_username)).getText().toString());
            admin.findViewById(R.id.person_item_follow).performClick();
            // Waits for the entry the search service records for the follow.
            waitFor(() -> service.follows.contains("0|1|1"));
            // Laid out again so the row is rebound and the button shows the new state.
            admin = laidOut(likes.findViewById(R.id.follow_list)).getChildAt(0);
            assertTrue(((FollowButton) admin.findViewById(R.id.person_item_follow)).isFollow());
        } finally {
            web.stop();
        }
    }

    /**
     * Measures and lays out the list at exactly 480 by 800 so its rows exist, returning the same
     * list for chaining.
     */
    private static ViewGroup laidOut(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void reportIsSentWithTheReasonOnlyAfterTheConfirm() throws Exception {
        menuAction(1142);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing may reach the server before the confirm; no state at all and an empty report
        // list both count as nothing sent.
        assertTrue(bobsPostState() == null || bobsPostState().reports.isEmpty());
        ((EditText) dialog.findViewById(R.id.report_text)).setText("Spam");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !bobsPostState().reports.isEmpty());
        assertEquals(Arrays.asList("Spam"), bobsPostState().reports);
    }

    @Test
    public void copyLinkPutsThePostLinkOnTheClipboard() throws Exception {
        menuAction(1144);
        // No wait here: the clipboard is read straight after the menu action.
        ClipboardManager clipboard = (ClipboardManager) fragment.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(postLink(), clipboard.getText().toString());
    }

    @Test
    public void shareSendsThePostLink() throws Exception {
        menuAction(1045);
        waitFor(() -> shadowOf(fragment.getActivity()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(fragment.getActivity()).getNextStartedActivity();
        // Share wraps the ACTION_SEND intent in a chooser, which carries it under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // endsWith lets other text come before the link in the shared text.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(postLink()));
    }

    @Test
    public void topicShareFromTheOptionsMenuSendsTheTopicLink() throws Exception {
        shadowOf(fragment.getActivity()).clickMenuItem(46);
        waitFor(() -> shadowOf(fragment.getActivity()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Hello from alice", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The topic link is checked against a fixed ending, not built through ShareLinkBuilder as
        // the post link is.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("viewtopic.php?f=3&t=200"));
    }
}
