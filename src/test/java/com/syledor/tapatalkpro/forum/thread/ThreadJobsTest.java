/*
 * Runs the thread screen end to end against a ForumServer and a WebService on loopback, each test
 * opening a topic through open or start as the topic list would, either as a guest or signed in as
 * a named member. Setup pads topic 101 to 25 posts so paging can be checked in 10-post windows.
 * The status helper logs in and copies ignoredUids onto the new member, so a test adds to that
 * list before opening. posts filters the adapter's mixed rows down to PostData and, with layOut,
 * is also used by the post-action tests. Moderation, composer, poll, read-position and attachment
 * tests then check the result in the server's data or handler state.
 */
package com.syledor.tapatalkpro.forum.thread;

import static com.syledor.tapatalkpro.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syledor.stubs.ForumAccountHandler;
import com.syledor.stubs.ForumData;
import com.syledor.stubs.ForumServer;
import com.syledor.stubs.ThreadHandlers;
import com.syledor.stubs.ReadPositions;
import com.syledor.stubs.WebAccounts;
import com.syledor.stubs.WebService;
import com.syledor.tapatalkpro.util.SignatureHelper;
import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.action.PostActions;
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.directory.feed.BaseFeedAdapter;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.forum.moderator.ModerateActivity;
import com.syledor.tapatalkpro.forum.moderator.ModeratorFragment;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tapatalkpro.view.swipyrefreshlayout.SwipyRefreshLayoutDirection;
import com.syledor.tools.net.url.ApiUrlBuilder;
import com.syledor.tools.net.net.forum.TapatalkEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The thread screen's jobs, run as the topic list opens a topic (PostActions.openPost), against
 * the forum and web-service stand-ins on loopback: reading in 10-post windows, paging and the
 * page-jump ranges, ignored authors, the read position, replying and editing through the
 * composer, subscribing, polls, the VIP purchase, and post and topic moderation with the rules
 * that depend on the forum software and the user's rights.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadJobsTest {
    /**
     * Replaced in every setup; its data holds topics and posts, and its threads handler holds the
     * per-topic and per-post state most assertions read.
     */
    private ForumServer forum;
    /**
     * Built on the forum's data so that members added by status() can log in to it.
     */
    private ForumAccountHandler members;
    /**
     * Second loopback service whose URL becomes the API base-URL preference; only readPositions is
     * added to it here.
     */
    private WebService web;
    /**
     * Collects the read positions the app sends when leaving a thread, keyed by the strings the
     * leaving test checks.
     */
    private final ReadPositions readPositions = new ReadPositions();
    /**
     * Forum id 1 with this test's server URL; every status fetch goes through it.
     */
    private TapatalkForum tapatalkForum;

    @Before
    public void startForum() throws Exception {
        // Cleared so that fetchStatus asks this test's server instead of reusing a cached status.
        ForumStatusManager.getInstance().clear();
        ForumCache.clear();
        forum = new ForumServer();
        members = new ForumAccountHandler(forum.data, new WebAccounts());
        forum.add(members).start();
        web = new WebService().add(readPositions).start();
        // commit writes synchronously, so the base URL is in place before any screen reads it.
        AppPrefs.getPrefs(TapatalkApp.getInstance()).edit().putString(ApiUrlBuilder.PREF_API_BASE_URL, web.url()).commit();
        tapatalkForum = new TapatalkForum(1, "Forum", forum.url());
        // Topic 101 gets 25 posts: three 10-post windows.
        ForumData.Topic topic = forum.data.topics.get("101");
        // Adds posts 2 to 25 after the topic's first post, so post i sits at floor i; the author 1
        // + i % 3 gives 3, 1, 2 for i = 2, 3, 4 and repeats, so author 3 writes floors 2, 5, 8,
        // and so on.
        for (int i = 2; i <= 25; i++)
            forum.data.addPost(topic, 1 + i % 3, "Post number " + i);
    }

    @After
    public void stopForum() {
        forum.stop();
        web.stop();
    }


    /**
     * Copied onto each member that status() creates, so entries must be added before the topic is
     * opened.
     */
    private final List<String> ignoredUids = new ArrayList<>();

    /** The forum's status, signed in as user (an empty name stays a guest). */
    private ForumStatus status(String user) {
        ForumStatus status = ForumStatusManager.getInstance().fetchStatus(TapatalkApp.getInstance(), tapatalkForum).toBlocking().first();
        // An empty name skips member creation and login, leaving the status a guest's.
        if (!user.isEmpty()) {
            // The password given here must match the one the login below sends.
            members.addUser(user, user + "@example.com", "pw").ignoredUids.addAll(ignoredUids);
            EngineResponse login = new TapatalkEngine(null, status, TapatalkApp.getInstance())
                    .execute("login", new ArrayList<Object>(Arrays.asList(user.getBytes(), "pw".getBytes())));
            HashMap<String, Object> answer = (HashMap<String, Object>) login.getResponse();
            status.setLoginInfo(answer);
        }
        return status;
    }

    /** Opens a topic as the topic list does and waits for its first window of posts. */
    private ThreadFragment2 open(String topicId, String user) throws Exception {
        // start returns before any post arrives; open adds the wait, and tests that expect a
        // failed load call start directly.
        final ThreadFragment2 fragment = start(topicId, user);
        waitFor(() -> posts(fragment).size() > 0);
        return fragment;
    }

    /** Opens a topic as the topic list does. */
    private ThreadFragment2 start(String topicId, String user) throws Exception {
        ForumStatus status = status(user);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Topic topic = new Topic();
        topic.setId(topicId);
        topic.setTapatalkForumId("1");
        // openPost starts the thread screen from the caller activity; checking the component class
        // catches a start of some other screen before it is built.
        PostActions.openPost(list, topic, status, "subforum", "forum", 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ThreadActivity.class.getName(), intent.getComponent().getClassName());
        ThreadActivity activity = Robolectric.buildActivity(ThreadActivity.class, intent).setup().get();
        return (ThreadFragment2) activity.currentFragment;
    }


    /**
     * Package-visible and static so other tests can share it; returns an empty list while the
     * adapter is null, so waitFor conditions can poll before loading finishes.
     */
    static List<PostData> posts(ThreadFragment2 fragment) {
        List<PostData> posts = new ArrayList<>();
        if (fragment.adapter != null)
            for (Object item : fragment.adapter.getItems())
                if (item instanceof PostData)
                    posts.add((PostData) item);
        return posts;
    }

    @Test
    public void readsTheTopicInWindowsAndJumpsToTheLastPage() throws Exception {
        final ThreadFragment2 fragment = open("101", "");
        List<PostData> first = posts(fragment);
        assertEquals(10, first.size());
        assertEquals(1, first.get(0).getFloor());
        assertEquals("Body of general topic 1", first.get(0).getPostContent());
        // pageEnd is the zero-based index of the last loaded post: ten posts give 9, and all 25
        // give 24.
        assertEquals(9, fragment.pageEnd);
        // 25 posts in windows of 10 make 3 pages, the last holding 5.
        assertEquals(3, fragment.getPageCount());

        // Jumping to the last page replaces the window with floors 21 to 25.
        fragment.jumpToLastPage();
        waitFor(() -> fragment.pageEnd == 24);
        List<PostData> last = posts(fragment);
        assertEquals(21, last.get(0).getFloor());
        assertEquals("Post number 25", last.get(last.size() - 1).getPostContent());
    }

    @Test
    public void pageJumpDialogListsTenPostRanges() throws Exception {
        ThreadFragment2 fragment = open("101", "");
        // The last range stops at the post count, so the third reads 21-25, not 21-30.
        fragment.showJumpDialog(0);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList("1-10", "11-20", "21-25"), Arrays.asList(dialog.getItems()));
    }

    @Test
    public void lastButtonShowsTheLastPostOfA21PostTopic() throws Exception {
        // Topic 102 then holds 21 posts: windows 1-10 and 11-20, then floor 21 alone.
        ForumData.Topic topic = forum.data.topics.get("102");
        for (int i = 2; i <= 21; i++)
            forum.data.addPost(topic, 1, "Reply " + i);
        final ThreadFragment2 fragment = open("102", "");
        // The bar's fifth child is the last button; the fourth is next, as other tests use it.
        fragment.pageNavView.getChildAt(4).performClick(); // last
        waitFor(() -> posts(fragment).size() == 1);
        assertEquals(21, posts(fragment).get(0).getFloor());
        // The badge text is only set after a layout, so the list is laid out before it is read.
        layOut(fragment, 800);
        assertEquals("21 / 21", ((android.widget.TextView) fragment.pageNavView.getChildAt(2)).getText().toString());
    }

    @Test
    public void quoteOfAQuoteShowsAsAQuoteInsideAQuote() throws Exception {
        // The quote button writes name= and post= attributes, and the forum stores them so
        forum.data.addPost(forum.data.topics.get("200"), 3,
                "[quote name=\"jim\" post=32][quote name=\"gene\" post=30]Lunch at noon?[/quote]Not today.[/quote]Yes");
        ThreadFragment2 fragment = open("200", "");
        // The added reply is the third post, after topic 200's two.
        int index = fragment.adapter.getItems().indexOf(posts(fragment).get(2));
        android.support.v7.widget.RecyclerView.ViewHolder row = fragment.adapter.createViewHolder(
                (android.view.ViewGroup) fragment.getView(), fragment.adapter.getItemViewType(index));
        fragment.adapter.bindViewHolder(row, index);
        // The inner quote's views sit inside quote_bg2, so a lookup within it reaches the inner
        // name while a row-wide lookup reaches the outer one first.
        android.view.View outer = row.itemView.findViewById(com.tapatalk.outlawstarnexus.R.id.quote_bg2);
        android.widget.TextView name = row.itemView.findViewById(com.tapatalk.outlawstarnexus.R.id.quote_username);
        android.widget.TextView inner = outer.findViewById(com.tapatalk.outlawstarnexus.R.id.quote_username);
        assertEquals("jim:", name.getText().toString());
        assertEquals("gene:", inner.getText().toString());
        ArrayList<android.view.View> raw = new ArrayList<>();
        // Any view whose text contains a closing quote tag would mean the markup was shown raw.
        row.itemView.findViewsWithText(raw, "quote]", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertTrue(raw.isEmpty());
    }

    @Test
    public void replyShowsAngleBracketsAsWritten() throws Exception {
        forum.data.addPost(forum.data.topics.get("200"), 3, "Mail me at <jim@example.com>");
        ThreadFragment2 fragment = open("200", "");
        int index = fragment.adapter.getItems().indexOf(posts(fragment).get(2));
        android.support.v7.widget.RecyclerView.ViewHolder row = fragment.adapter.createViewHolder(
                (android.view.ViewGroup) fragment.getView(), fragment.adapter.getItemViewType(index));
        fragment.adapter.bindViewHolder(row, index);
        ArrayList<android.view.View> shown = new ArrayList<>();
        // Exactly one view shows the text with its angle brackets, so they were neither dropped
        // nor treated as markup.
        row.itemView.findViewsWithText(shown, "Mail me at <jim@example.com>", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    @Test
    public void bottomPullLoadsTheNextWindowOnlyOnceAtATime() throws Exception {
        final ThreadFragment2 fragment = open("101", "");
        ThreadRefreshListener pull = new ThreadRefreshListener(fragment);
        // With isLoadingNext set, a bottom pull must not start another load, so pageEnd stays at
        // 9.
        fragment.isLoadingNext = true;
        pull.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        ShadowLooper.idleMainLooper();
        assertEquals(9, fragment.pageEnd);

        fragment.isLoadingNext = false;
        // Scrolling to the last row and laying out puts the list at its end, where the bottom pull
        // loads the next window.
        fragment.layoutManager.scrollToPosition(fragment.adapter.getItemCount() - 1);
        layOut(fragment, 800);
        pull.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // The second window appends floors 11-20: pageEnd 19 and 20 posts in all.
        waitFor(() -> fragment.pageEnd == 19);
        assertEquals(20, posts(fragment).size());
    }

    @Test
    public void replyFromTheComposerIsAppended() throws Exception {
        final ThreadFragment2 fragment = open("200", "alice");
        fragment.replyButton.performClick();
        // The reply button starts the composer from the thread activity.
        Intent compose = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(CreateTopicActivity.class.getName(), compose.getComponent().getClassName());
        CreateTopicActivity composer = Robolectric.buildActivity(CreateTopicActivity.class, compose).setup().get();
        ((android.widget.EditText) composer.findViewById(com.tapatalk.outlawstarnexus.R.id.create_topic_content)).setText("Thanks bob");
        // Sending posts the reply to the server, whose topic then holds 3 posts; the composer
        // finishes once the send completes.
        shadowOf(composer).clickMenuItem(com.tapatalk.outlawstarnexus.R.id.create_topic_send);
        waitFor(composer::isFinishing);
        assertEquals(3, forum.data.topics.get("200").posts.size());

        // The composer's result is handed back as the platform would, which makes the fragment
        // load and append the reply.
        shadowOf(fragment.getActivity()).receiveResult(compose, Activity.RESULT_OK, shadowOf(composer).getResultIntent());
        waitFor(() -> posts(fragment).size() == 3);
        // The reply carries the user's signature after the text
        assertEquals("Thanks bob\n\n" + SignatureHelper.getSendSignature(composer, fragment.forumStatus, false),
                posts(fragment).get(2).getPostContent().trim());
    }

    @Test
    public void moderatorChangesShowOnTheForum() throws Exception {
        final ThreadFragment2 fragment = open("101", "admin");
        PostData second = posts(fragment).get(1);
        assertTrue(second.canDelete);
        // The three actions are sent one after another without waiting; a single wait below checks
        // all of them on the server.
        fragment.stickTopic(true);
        // Deleting asks for confirmation first; the dialog's positive button sends the delete.
        fragment.deletePost(second, true);
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        second.discussionviewLikeAction(fragment.activity, fragment.forumStatus);
        ThreadHandlers threads = forum.threads;
        ForumData.Topic topic = forum.data.topics.get("101");
        // Id 1 in the likes is the signed-in moderator's.
        waitFor(() -> topic.sticky && threads.state(topic.posts.get(1)).deleted
                && threads.state(topic.posts.get(1)).likes.contains(1));
    }

    @Test
    public void refusedUnapproveLeavesThePostApproved() throws Exception {
        ThreadFragment2 fragment = open("101", "admin");
        PostData second = posts(fragment).get(1);
        // The moderator's rights end while the thread is open
        forum.threads.moderators.clear();
        // false asks to unapprove; the server refuses now that no moderators remain, and the app
        // shows the server's message.
        fragment.approvePost(second, false);
        waitFor(() -> "You are not allowed to moderate.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the local post's approve flag as it was.
        assertTrue(second.isApprove);
    }

    @Test
    public void guestGetsNoModerationAndIsRefused() throws Exception {
        ThreadFragment2 fragment = open("101", "");
        PostData second = posts(fragment).get(1);
        assertFalse(second.canDelete);
        assertFalse(second.canEdit);
        fragment.stickTopic(true);
        // Nothing on the server should change, so there is no condition to wait for: a fixed 200
        // ms sleep gives the request time to run, then the looper runs its callbacks before sticky
        // is checked.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertFalse(forum.data.topics.get("101").sticky);
    }

    @Test
    public void movingPostsPicksATargetExceptOnSmfForums() throws Exception {
        ThreadFragment2 fragment = open("101", "admin");
        // The second and third posts are moved.
        fragment.movePosts(new ArrayList<>(posts(fragment).subList(1, 3)));
        Intent pick = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ModerateActivity.class.getName(), pick.getComponent().getClassName());
        // A move of posts asks ModerateActivity for action 3; the topic move below asks for 2.
        assertEquals(3, pick.getIntExtra("select_forum_action", 0));

        // Cleared so the next open fetches the changed version string rather than the cached
        // status.
        ForumStatusManager.getInstance().clear();
        forum.data.config.put("version", "sm2_2.0");
        ThreadFragment2 smf = open("101", "admin");
        smf.movePosts(new ArrayList<>(posts(smf).subList(1, 3)));
        // With that version no picker starts; a dialog titled Move Post opens instead.
        assertEquals(null, shadowOf(smf.getActivity()).getNextStartedActivity());
        assertEquals("Move Post", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void postsMovedOnSmfGoUnderTheTypedTitle() throws Exception {
        ForumStatusManager.getInstance().clear();
        forum.data.config.put("version", "sm2_2.0");
        ThreadFragment2 smf = open("101", "admin");
        PostData moved = posts(smf).get(1);
        smf.movePosts(new ArrayList<>(Arrays.asList(moved)));
        // The first dialog's confirm leads to a second dialog asking for the new topic's title;
        // running the looper lets it show.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        android.app.AlertDialog titleDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) titleDialog.findViewById(com.tapatalk.outlawstarnexus.R.id.edit_title)).setText("Split off");
        titleDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The server files posts moved this way under a new topic whose key is m followed by the
        // post id.
        waitFor(() -> forum.data.topics.containsKey("m" + moved.getPostId()));
        assertEquals("Split off", forum.data.topics.get("m" + moved.getPostId()).title);
    }

    @Test
    public void pollVoteIsSentAndShown() throws Exception {
        ThreadHandlers.Poll poll = new ThreadHandlers.Poll();
        poll.title = "Best day?";
        poll.options.put("1", "Monday");
        poll.options.put("2", "Friday");
        // The poll is attached to the topic's server state before opening, so it arrives with the
        // topic.
        forum.threads.state(forum.data.topics.get("200")).poll = poll;
        ThreadFragment2 fragment = open("200", "alice");
        assertEquals("Best day?", fragment.topic.getPoll().getTitle());
        ThreadPollActivity.launch(fragment.getActivity(), 1, fragment.topic);
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        final ThreadPollActivity pollScreen = Robolectric.buildActivity(ThreadPollActivity.class, intent).setup().get();
        final PollAdapter adapter = (PollAdapter) ((android.support.v7.widget.RecyclerView)
                pollScreen.findViewById(com.tapatalk.outlawstarnexus.R.id.recyclerview)).getAdapter();
        adapter.selectOption(2, true);
        shadowOf(pollScreen).clickMenuItem(com.tapatalk.outlawstarnexus.R.id.poll_vote);
        // Waits for the server to record the vote under option 2 and for the adapter to show one
        // vote.
        waitFor(() -> poll.votes.containsKey(2) && adapter.totalVotes == 1);
        assertEquals(Arrays.asList("2"), poll.votes.get(2));
    }

    @Test
    public void vipOfferRowGoesToTheStoreThatAnswersUnpaid() throws Exception {
        WebAccounts accounts = new WebAccounts();
        accounts.addAccount("alice@example.com", "alice", "app-pass");
        HashMap<String, String> signIn = new HashMap<>();
        signIn.put("email", "alice@example.com");
        signIn.put("password", "app-pass");
        // Signs into the app account by feeding the WebAccounts handler's JSON answer straight to
        // AccountManager.
        com.syledor.tapatalkpro.bean.AccountManager.getInstance().signIn(new org.json.JSONObject(accounts.handle("/api/user/signin", signIn)));
        // The offer row goes where no ad sits among the window's last posts: ads every 7 posts
        com.syledor.stubs.ads.AdServerStub ads = new com.syledor.stubs.ads.AdServerStub();
        // An interval of 7 puts no ad among the first window's last posts, leaving room for the
        // offer row.
        ads.setPlacement(7, 1);
        com.smaato.soma.DefaultValues.setServerUrl(ads.getUrl());
        new com.syledor.tapatalkpro.ads.AdSync(TapatalkApp.getInstance()).execute();
        // AdSync runs in the background; the wait ends once interval 7 is stored in the ads_config
        // preferences.
        waitFor(() -> TapatalkApp.getInstance().getSharedPreferences("ads_config", 0).getInt("interval", 0) == 7);
        ads.stop();
        ThreadFragment2 fragment = open("101", "");
        // The offer row is the THREAD_GET_ADS_TAG string among the adapter's items.
        int index = fragment.adapter.getItems().indexOf("THREAD_GET_ADS_TAG");
        fragment.layoutManager.scrollToPosition(index);
        // Scrolling and laying out bind the row so its button can be found.
        layOut(fragment, 800);
        android.widget.TextView get = fragment.layoutManager.findViewByPosition(index).findViewById(com.tapatalk.outlawstarnexus.R.id.vip_banner_get);
        assertEquals("Get VIP", get.getText().toString());
        get.performClick();
        // The purchase does not complete, a toast says so, and the offer row stays.
        assertEquals("The purchase was not completed.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(fragment.adapter.getItems().contains("THREAD_GET_ADS_TAG"));
    }

    @Test
    public void attachedFileIsListedUnderItsPostAndATapDownloadsIt() throws Exception {
        // Topic 300's second post has an attachment.
        ThreadFragment2 fragment = open("300", "");
        int index = fragment.adapter.getItems().indexOf(posts(fragment).get(1));
        // 2000 pixels tall so the second post's row is laid out and bound.
        layOut(fragment, 2000);
        android.view.ViewGroup attached = fragment.layoutManager.findViewByPosition(index).findViewById(com.tapatalk.outlawstarnexus.R.id.post_attach);
        // The file row sits two levels under the post's attachment container.
        android.view.ViewGroup row = (android.view.ViewGroup) ((android.view.ViewGroup) attached.getChildAt(0)).getChildAt(0);
        assertEquals("posting-guide.txt", ((android.widget.TextView) row.getChildAt(0)).getText().toString());
        row.performClick();
        android.app.DownloadManager downloads = (android.app.DownloadManager) TapatalkApp.getInstance().getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        // The tap queues a DownloadManager request for the attachment's URL on the forum server.
        assertEquals(forum.url() + "/attachments/guide/posting-guide.txt", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void leavingTheThreadSavesTheReadPosition() throws Exception {
        ThreadFragment2 fragment = open("101", "");
        // Back finishes the thread activity, which sends the read position.
        fragment.getActivity().onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(fragment.getActivity().isFinishing());
        // Waits for the entry the read-position handler records for forum 1 and topic 101.
        waitFor(() -> readPositions.positions.containsKey("1|101"));
        // The index sent is the last loaded post's floor - 2: floor 10 gives 8.
        assertEquals(8, (int) readPositions.positions.get("1|101"));
    }

    @Test
    public void subscribeFromTheOptionsMenu() throws Exception {
        ThreadFragment2 fragment = open("200", "alice");
        // Subscribing takes effect on the server's subscribers and on the local topic flag.
        shadowOf(fragment.getActivity()).clickMenuItem(15);
        ForumData.Topic topic = forum.data.topics.get("200");
        waitFor(() -> forum.threads.state(topic).subscribers.contains(2));
        assertTrue(fragment.topic.isSubscribe());
    }

    @Test
    public void authorEditsTheirPost() throws Exception {
        final ThreadFragment2 fragment = open("200", "alice");
        final PostData own = posts(fragment).get(0);
        fragment.openEditPost(own);
        waitFor(() -> shadowOf(fragment.getActivity()).peekNextStartedActivity() != null);
        Intent edit = shadowOf(fragment.getActivity()).getNextStartedActivity();
        // The edit intent carries modify type 40 and the post's current text.
        assertEquals(40, edit.getIntExtra("modifytype", 0));
        assertEquals("Hi all", edit.getStringExtra("postcontent"));
        CreateTopicActivity composer = Robolectric.buildActivity(CreateTopicActivity.class, edit).setup().get();
        ((android.widget.EditText) composer.findViewById(com.tapatalk.outlawstarnexus.R.id.create_topic_content)).setText("Hi everyone");
        shadowOf(composer).clickMenuItem(com.tapatalk.outlawstarnexus.R.id.create_topic_send);
        waitFor(composer::isFinishing);
        // Passing back the composer's result makes the fragment replace the post's text in place.
        shadowOf(fragment.getActivity()).receiveResult(edit, Activity.RESULT_OK, shadowOf(composer).getResultIntent());
        waitFor(() -> "Hi everyone".equals(posts(fragment).get(0).getPostContent()));
    }

    /** Lays the thread's list out at 480 x height, so its rows are bound. */
    static void layOut(ThreadFragment2 fragment, int height) {
        // Exact measure specs give the list a fixed 480-pixel width and the given height, so rows
        // inside that height are created and bound.
        fragment.getView().measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(height, android.view.View.MeasureSpec.EXACTLY));
        fragment.getView().layout(0, 0, 480, height);
    }

    /** Opens the topic menu's Moderate dialog and taps the row that reads label. */
    private static void moderate(ThreadFragment2 fragment, String label) {
        // Menu item 45 opens the Moderate dialog, whose rows are plain labels.
        shadowOf(fragment.getActivity()).clickMenuItem(45);
        android.widget.ListView rows = ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        // Rows are matched by their toString text; every match is tapped, without a view.
        for (int i = 0; i < rows.getCount(); i++)
            if (label.equals(rows.getItemAtPosition(i).toString()))
                rows.performItemClick(null, i, i);
    }

    @Test
    public void moderatorMovesTheTopicToAnotherForum() throws Exception {
        ThreadFragment2 fragment = open("101", "admin");
        // Moving the whole topic opens ModerateActivity with action 2.
        moderate(fragment, "Move");
        Intent pick = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(2, pick.getIntExtra("select_forum_action", 0));
        final ModerateActivity moderate = Robolectric.buildActivity(ModerateActivity.class, pick).setup().get();
        // The forum picker is the fragment in thread_container.
        final ModeratorFragment picker = (ModeratorFragment) moderate.getSupportFragmentManager()
                .findFragmentById(com.tapatalk.outlawstarnexus.R.id.thread_container);
        android.widget.ListView forums = moderate.findViewById(com.tapatalk.outlawstarnexus.R.id.topicmain);
        // Waits for the two top-level forums; the loop below taps the names in order, the second
        // looked up in whatever the list holds after the first tap.
        waitFor(() -> forums.getCount() == 2);
        // The confirm bar shows once a forum is entered: Community, then Introductions
        for (String name : Arrays.asList("Community", "Introductions"))
            for (int i = 0; i < forums.getCount(); i++)
                if (name.equals(((com.syledor.tapatalkpro.bean.Subforum) forums.getItemAtPosition(i)).getName()))
                    forums.performItemClick(null, i, i);
        waitFor(() -> picker.shareText.getVisibility() == android.view.View.VISIBLE);
        // The bar names the forum entered last as the target.
        assertEquals("Move to \"Introductions\"", picker.shareText.getText().toString());
        picker.shareText.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(moderate::isFinishing);
        // After the confirm the server has the topic under forum 3.
        assertEquals("3", forum.data.topics.get("101").forumId);
    }

    @Test
    public void moderatorBansTheTopicAuthorFromTheTopicMenu() throws Exception {
        ThreadFragment2 fragment = open("101", "admin");
        // The ban row names the topic's author.
        moderate(fragment, "Ban alice");
        Intent ban = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("alice", ban.getStringExtra("username"));
        Activity screen = Robolectric.buildActivity(com.syledor.tapatalkpro.activity.forum.profile.BanUserActivity.class, ban).setup().get();
        shadowOf(screen).clickMenuItem(com.tapatalk.outlawstarnexus.R.id.create_topic_send);
        waitFor(screen::isFinishing);
        // The send item submits the ban, and the server holds exactly that one banned name.
        assertEquals(java.util.Collections.singleton("alice"), forum.threads.bannedUsers);
        // Opened again, the topic menu no longer offers the ban
        ThreadFragment2 again = open("101", "admin");
        // A fresh open rebuilds the menu from the server's current state.
        shadowOf(again.getActivity()).clickMenuItem(45);
        android.widget.ListView rows = ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < rows.getCount(); i++)
            assertFalse(rows.getItemAtPosition(i).toString(), rows.getItemAtPosition(i).toString().startsWith("Ban"));
    }

    @Test
    public void postsOfIgnoredAuthorsCollapseAndExpand() throws Exception {
        // Author 3 is ignored, so posts by that author are collapsed.
        ignoredUids.add("3");
        ThreadFragment2 fragment = open("101", "alice");
        // Ends as the index of the last collapsed row found, or -1 if none.
        int collapsed = -1;
        for (int i = 0; i < fragment.adapter.getItemCount(); i++)
            if (fragment.adapter.getItem(i) instanceof PostDataList)
                collapsed = i;
        assertTrue(collapsed >= 0);
        // bob (3) wrote posts 2, 5 and 8: each is collapsed on its own
        assertEquals(7, posts(fragment).size());
        for (PostData post : posts(fragment))
            assertFalse("3".equals(post.getAuthorId()));
        // Only that last collapsed row expands, bringing back one post: 7 + 1 = 8.
        fragment.onPageJump(collapsed);
        assertEquals(8, posts(fragment).size());
    }

    @Test
    public void composerUploadsThePickedImageIntoTheReply() throws Exception {
        // Its uploads map collects the files the composer sends.
        com.syledor.stubs.ForumPmHandler uploads = new com.syledor.stubs.ForumPmHandler(forum);
        CreateTopicActivity composer = attachInReplyComposer(0);
        shadowOf(composer).clickMenuItem(com.tapatalk.outlawstarnexus.R.id.create_topic_send);
        waitFor(composer::isFinishing);
        List<ForumData.Post> replies = forum.data.topics.get("200").posts;
        assertEquals(1, uploads.uploads.size());
        // The reply's content refers to the uploaded file by the key under which it was stored.
        assertTrue(replies.get(replies.size() - 1).content.contains("/attachments/" + uploads.uploads.keySet().iterator().next() + "/"));
    }

    @Test
    public void composerAttachesThePickedFileToTheReply() throws Exception {
        com.syledor.stubs.ForumPmHandler uploads = new com.syledor.stubs.ForumPmHandler(forum);
        // Only the upload is checked; this reply is never sent.
        attachInReplyComposer(1);
        assertEquals(1, uploads.uploads.size());
    }

    /** Opens alice's reply composer on topic 200, picks a file through the upload menu's choice and waits for its tag. */
    private CreateTopicActivity attachInReplyComposer(int choice) throws Exception {
        ThreadFragment2 fragment = open("200", "alice");
        fragment.replyButton.performClick();
        Intent compose = shadowOf(fragment.getActivity()).getNextStartedActivity();
        CreateTopicActivity composer = Robolectric.buildActivity(CreateTopicActivity.class, compose).setup().get();
        shadowOf(composer).clickMenuItem(com.tapatalk.outlawstarnexus.R.id.create_topic_upload);
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
        // The chosen upload entry starts a GET_CONTENT pick.
        Intent pick = shadowOf(composer).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A temp file with three bytes serves as the picked file.
        java.io.File file = java.io.File.createTempFile("picked", ".png");
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The picked file's URI is returned to the composer, which uploads it and writes the
        // resulting tag into the text.
        shadowOf(composer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        android.widget.EditText content = composer.findViewById(com.tapatalk.outlawstarnexus.R.id.create_topic_content);
        // Both choices wait for the text to start with an IMG tag.
        waitFor(() -> content.getText().toString().startsWith("[IMG]"));
        return composer;
    }

    @Test
    public void pmToTheAuthorOpensTheMessageComposerAddressedToThem() throws Exception {
        ForumStatus status = status("alice");
        // Only created, not fully set up: the old ThreadFragment needs just a host to start
        // activities from.
        com.syledor.base.BaseActivity2 host = Robolectric.buildActivity(com.syledor.base.BaseActivity2.class).create().get();
        ThreadFragment thread = new ThreadFragment();
        // commitNow attaches the fragment at once, so it has an activity before actionConvo runs.
        host.getSupportFragmentManager().beginTransaction().add(thread, "thread").commitNow();
        // forumStatus is set directly because this fragment loads nothing.
        thread.forumStatus = status;
        PostData post = new PostData();
        post.authorName = "bob";
        post.postTitle = "Lunch";
        post.actionConvo(thread);
        Intent compose = shadowOf(host).getNextStartedActivity();
        assertEquals(com.syledor.tapatalkpro.forum.pm.CreateMessageActivity.class.getName(), compose.getComponent().getClassName());
        android.app.Activity composer = Robolectric.buildActivity(com.syledor.tapatalkpro.forum.pm.CreateMessageActivity.class, compose).setup().get();
        com.syledor.tapatalkpro.view.RecipientsCompletionView to = composer.findViewById(com.tapatalk.outlawstarnexus.R.id.pm_to);
        assertEquals("bob", ((com.syledor.tapatalkpro.bean.UserBean) to.getObjects().get(0)).getForumUsername());
        // The subject is the post's title prefixed with Re.
        assertEquals("Re: Lunch", ((android.widget.EditText) composer.findViewById(com.tapatalk.outlawstarnexus.R.id.pm_subject_edit)).getText().toString());
    }

    @Test
    public void relatedTopicsRowShowsEachTopicOnACard() throws Exception {
        ThreadFragment2 fragment = open("101", "");
        // View type 8 yields the group holder the cast expects.
        TrendingGroupHolder group = (TrendingGroupHolder) fragment.adapter.onCreateViewHolder((android.view.ViewGroup) fragment.getView(), 8);
        Topic related = new Topic();
        related.setTitle("Related topic");
        group.setTopics(new ArrayList<>(Arrays.asList(related)));
        android.support.v7.widget.RecyclerView carousel = group.itemView.findViewById(com.tapatalk.outlawstarnexus.R.id.google_trending_group_recyclerview);
        // The carousel is never laid out, so its card is created and bound by hand at position 0.
        android.support.v7.widget.RecyclerView.ViewHolder card = carousel.getAdapter().createViewHolder(carousel, 0);
        carousel.getAdapter().bindViewHolder(card, 0);
        assertTrue(card.itemView instanceof android.support.v7.widget.CardView);
        assertEquals("Related topic", ((android.widget.TextView) card.itemView.findViewById(com.tapatalk.outlawstarnexus.R.id.title)).getText().toString());
    }

    @Test
    public void nextButtonAppendsTheFollowingWindow() throws Exception {
        final ThreadFragment2 fragment = open("101", "");
        // 25 posts with 10 loaded leave 15.
        assertEquals("15 more posts", endRowText(fragment));
        // The bar's fourth child is the next button.
        fragment.pageNavView.getChildAt(3).performClick(); // next
        waitFor(() -> fragment.pageEnd == 19);
        assertEquals(20, posts(fragment).size());
        assertEquals(11, posts(fragment).get(10).getFloor());
        // Once the window is appended no load-more row remains.
        assertFalse(fragment.adapter.getItems().contains(BaseFeedAdapter.LOAD_MORE_VIEW));
        assertEquals("5 more posts", endRowText(fragment));
        fragment.pageNavView.getChildAt(3).performClick();
        waitFor(() -> fragment.pageEnd == 24);
        // With all 25 posts loaded the page-end row is gone, so the helper returns null.
        assertNull(endRowText(fragment));
    }

    /** The page-end row's text as the adapter binds it where it sits, or null with no row. */
    private static String endRowText(ThreadFragment2 fragment) {
        // The row is found by its string tag in the items; no tag means no row.
        int at = fragment.adapter.getItems().indexOf("THREAD_PAGE_BOTTOM_TAG");
        if (at < 0)
            return null;
        // A fresh holder is created and bound at the tag's position, so the text is read without
        // laying out the list.
        android.support.v7.widget.RecyclerView.ViewHolder row = fragment.adapter.createViewHolder((android.view.ViewGroup) fragment.getView(), fragment.adapter.getItemViewType(at));
        fragment.adapter.bindViewHolder(row, at);
        return ((android.widget.TextView) row.itemView.findViewById(com.tapatalk.outlawstarnexus.R.id.text)).getText().toString();
    }

    @Test
    public void previousAndFirstButtonsPutTheEarlierWindowsAbove() throws Exception {
        final ThreadFragment2 fragment = open("101", "");
        // The bar holds first, previous, the "post N / M" badge, next and last
        android.view.ViewGroup nav = fragment.pageNavView;
        // Last shows floors 21 to 25 only.
        nav.getChildAt(4).performClick();
        waitFor(() -> posts(fragment).size() == 5 && posts(fragment).get(0).getFloor() == 21);
        // Laying out the list points the page badge at the last post shown.
        layOut(fragment, 800);
        // Previous puts floors 11-20 above the loaded ones, giving 15 posts.
        nav.getChildAt(1).performClick();
        waitFor(() -> posts(fragment).size() == 15);
        assertEquals(11, posts(fragment).get(0).getFloor());
        // No load-previous row remains after that window is added.
        assertFalse(fragment.adapter.getItems().contains(BaseFeedAdapter.LOAD_PREVIOUS_VIEW));
        // First puts floors 1-10 above, giving all 25.
        nav.getChildAt(0).performClick();
        waitFor(() -> posts(fragment).size() == 25);
        assertEquals(1, posts(fragment).get(0).getFloor());
    }

    @Test
    public void breadcrumbOpensTheSubforum() throws Exception {
        final ThreadFragment2 fragment = open("101", "");
        // Breadcrumbs load separately from the posts, so the wait comes first.
        waitFor(() -> fragment.breadcrumbs.contains("General"));
        // View type 4 is bound at the breadcrumb tag's position.
        android.support.v7.widget.RecyclerView.ViewHolder row = fragment.adapter.createViewHolder((android.view.ViewGroup) fragment.getView(), 4);
        fragment.adapter.bindViewHolder(row, fragment.adapter.getItems().indexOf("THREAD_BREADCRUMB_TAG"));
        java.util.ArrayList<android.view.View> crumbs = new java.util.ArrayList<>();
        row.itemView.findViewsWithText(crumbs, "General", android.view.View.FIND_VIEWS_WITH_TEXT);
        crumbs.get(0).performClick();
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(com.syledor.tapatalkpro.activity.forum.home.forumlist.SubForumActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped crumb opens that subforum with id 2.
        assertEquals("2", intent.getStringExtra("subforum_id"));
    }

    @Test
    public void failedTopicOffersTheBrowserOrALoginWhereGuestsAreRefused() throws Exception {
        // Topic 999 is not on the server, so the load fails and shows the message layout.
        final ThreadFragment2 fragment = start("999", "");
        waitFor(() -> fragment.messageLayout.getVisibility() == android.view.View.VISIBLE);
        android.widget.TextView message = fragment.getView().findViewById(com.tapatalk.outlawstarnexus.R.id.message_text);
        // With guests allowed, the message ends with the offer to open the post in a browser.
        assertTrue(message.getText().toString().endsWith(fragment.getString(com.tapatalk.outlawstarnexus.R.string.open_post_in_broswer)));
        android.content.ComponentName browser = new android.content.ComponentName("org.example.browser", "Browser");
        android.content.IntentFilter web = new android.content.IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        // The package manager gets an activity that handles http views, so the tap has a browser
        // to start.
        shadowOf(fragment.getActivity().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(fragment.getActivity().getPackageManager()).addIntentFilterForActivity(browser, web);
        fragment.messageLayout.performClick();
        Intent browse = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        // The browser URL points at the forum server and names the topic.
        assertTrue(browse.getDataString(), browse.getDataString().startsWith(forum.url()) && browse.getDataString().contains("999"));

        // Cleared so the status is fetched again with guests turned off.
        ForumStatusManager.getInstance().clear();
        forum.data.config.put("guest_okay", false);
        final ThreadFragment2 refused = start("999", "");
        waitFor(() -> refused.messageLayout.getVisibility() == android.view.View.VISIBLE);
        message = refused.getView().findViewById(com.tapatalk.outlawstarnexus.R.id.message_text);
        // Without guest access the message reads as no permission to read.
        assertEquals(refused.getString(com.tapatalk.outlawstarnexus.R.string.no_permission_to_read), message.getText().toString());
        refused.messageLayout.performClick();
        // A guest without a forum account is offered log in, register and not now
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.widget.ListView rows = ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        // The dialog ends with log in, register and not now, so count minus 3 is the log-in row.
        rows.performItemClick(null, rows.getAdapter().getCount() - 3, 0);
        assertEquals(com.syledor.tapatalkpro.ics.slidingMenu.login.ForumLoginActivity.class.getName(),
                shadowOf(refused.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
