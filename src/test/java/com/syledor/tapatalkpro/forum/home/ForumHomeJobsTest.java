/*
 * Drives the start of the app and the subforum topic list in Robolectric against a ForumServer
 * whose URL is written into the app prefs, where the SlidingMenuActivity start reads it. Each test
 * builds activities directly or from intents that shadowOf recorded, waits with waitFor until the
 * asynchronous loads reach an adapter, and then reads the rows back through rowTexts or the
 * adapter items. The failure cases come from stopping the server or marking it broken. A
 * moderation done elsewhere is simulated by posting a ParamBag on the default EventBus.
 */
package com.syledor.tapatalkpro.forum.home;

import static com.syledor.tapatalkpro.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syledor.stubs.ForumServer;
import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.ForumListAdapter;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SubForumActivity;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.forum.thread.ThreadActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.tapatalk.outlawstarnexus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The forum jobs of the start, run as the app joins them against the forum stand-in on loopback:
 * the forum and its configuration load, the home page lists categories and subforums, a
 * subforum lists its topics page by page and opens a topic, and a forum that is down shows the
 * error state.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumHomeJobsTest {
    private ForumServer forum;

    @Before
    public void startForum() throws Exception {
        ForumStatusManager.getInstance().clear();
        ForumCache.clear();
        // commit writes synchronously, so the URL is stored before any activity in the test reads
        // it.
        forum = new ForumServer().start();
        AppPrefs.getPrefs(TapatalkApp.getInstance()).edit()
                .putString(SlidingMenuActivity.KEY_FORUM_URL, forum.url()).commit();
    }

    @After
    public void stopForum() {
        forum.stop();
    }


    /**
     * Builds each row afresh with getView(i, null, list) instead of reading laid-out children, so
     * rows outside the screen count too; rows without a TextView of the given id are skipped, so
     * the result can be shorter than the adapter count.
     */
    static List<String> rowTexts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = (TextView) row.findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    private SlidingMenuActivity startApp() throws Exception {
        final SlidingMenuActivity activity = Robolectric.buildActivity(SlidingMenuActivity.class).setup().get();
        // Ready only when the content frame holds the home fragment and that fragment's list has
        // an adapter, meaning both the forum and its home data have loaded.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ForumHomeFragment
                && ((ForumHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getListView().getAdapter() != null);
        return activity;
    }

    @Test
    public void startLoadsTheForumAndHomeListsCategoriesAndSubforums() throws Exception {
        SlidingMenuActivity activity = startApp();
        // The start registers the forum under id 1; its status keeps the server's URL and the
        // flags and API level 4 read from the server's configuration.
        ForumStatus status = ForumStatusManager.getInstance().getStatus(1);
        assertEquals(forum.url(), status.tapatalkForum.getUrl());
        assertTrue(status.isPB());
        assertEquals(4, status.getApiLevel());
        ForumHomeFragment home = (ForumHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        List<String> rows = rowTexts(home.getListView(), R.id.forum_item_name);
        // Names in adapter order, one for each row that has a forum_item_name view.
        assertEquals("[Community, General, Introductions, Support, Questions, Answered]", rows.toString());
    }

    @Test
    public void subforumListsTopicsByPageAndOpensATopic() throws Exception {
        SlidingMenuActivity activity = startApp();
        ListView home = ((ForumHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getListView();
        // Position 1, which is General in the row order checked in the previous test.
        home.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubForumActivity.class.getName(), opened.getComponent().getClassName());

        final SubForumActivity subforum = Robolectric.buildActivity(SubForumActivity.class, opened).setup().get();
        final ListView[] list = new ListView[1];
        // A one-element array, because the lambda can only capture effectively final locals; the
        // condition stores the view it finds while it checks.
        waitFor(() -> (list[0] = (ListView) subforum.findViewById(R.id.forum_list)) != null && list[0].getAdapter() != null);
        final ForumListAdapter adapter = (ForumListAdapter) list[0].getAdapter();
        // The sticky topic and the first page of 20 topics, newest first.
        assertEquals(21, adapter.getTopicCount());
        assertEquals("Forum rules", ((Topic) adapter.getItem(0)).getTitle());
        // Item 1 is the newest normal topic, General topic 25, so the next page ends at topic 1.
        assertEquals("General topic 25", ((Topic) adapter.getItem(1)).getTitle());

        // Selecting the last row and laying the list out brings its end on screen, which asks for
        // the next page: the 21 items plus the remaining 5 of the 25 topics make 26.
        list[0].setSelection(adapter.getCount() - 1);
        list[0].layout(0, 0, 480, 800);
        waitFor(() -> adapter.getTopicCount() == 26);
        assertEquals("General topic 1", ((Topic) adapter.getItem(adapter.getCount() - 1)).getTitle());

        // Item 1 is a normal topic, not the sticky one; its thread intent must carry forum id 1.
        list[0].performItemClick(null, 1, 1);
        Intent thread = shadowOf(subforum).getNextStartedActivity();
        assertEquals(ThreadActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(1, thread.getIntExtra("tapatalk_forum_id", 0));
    }

    @Test
    public void forumThatIsDownShowsTheErrorState() throws Exception {
        // The server is stopped before any activity exists, so every request fails from the start.
        forum.stop();
        // At start the page says so instead of loading
        final SlidingMenuActivity start = Robolectric.buildActivity(SlidingMenuActivity.class).setup().get();
        waitFor(() -> ((TextView) start.findViewById(R.id.loading_text)).getText().toString().startsWith("The forum could not be loaded."));
        assertTrue(start.findViewById(R.id.loading_layout).isShown());
        // Only the spinner is hidden; the loading layout stays visible to carry the message.
        assertFalse(start.findViewById(R.id.loading_progress).isShown());
        // and the topic list shows its error message
        final SubForumActivity activity = openGeneral();
        // The message view may not exist until the failed load is handled, so both its presence
        // and its visibility are checked.
        waitFor(() -> activity.findViewById(R.id.forum_list_message) != null && activity.findViewById(R.id.forum_list_message).isShown());
        String message = ((TextView) activity.findViewById(R.id.forum_list_message)).getText().toString();
        assertTrue(message, message.startsWith("The forum could not be reached."));
    }

    @Test
    public void homeRowLoadsTheForumAgainAfterAFailedLoad() throws Exception {
        // The forum fails only for the start. After setBroken(false), a click on the drawer's
        // first row must load it again and swap the error layout for the home fragment.
        forum.setBroken(true);
        final SlidingMenuActivity start = Robolectric.buildActivity(SlidingMenuActivity.class).setup().get();
        waitFor(() -> ((TextView) start.findViewById(R.id.loading_text)).getText().toString().startsWith("The forum could not be loaded."));
        forum.setBroken(false);
        ListView menu = (ListView) start.findViewById(R.id.menu_list);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        waitFor(() -> start.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ForumHomeFragment);
        assertFalse(start.findViewById(R.id.loading_layout).isShown());
    }

    @Test
    public void topicCardOfAnUnknownAuthorShowsTheLastPoster() throws Exception {
        // Adds topic 400 in subforum 2 by author 99, then a reply by member 3; the card must name
        // that last poster, whose name is bob.
        forum.data.addPost(forum.data.addTopic("400", "2", "Guest topic", 99, "From a guest"), 3, "Hi guest");
        ListView list = topicList(openGeneral());
        // Item 0 is the sticky topic, so the new topic is expected right after it.
        assertEquals("Guest topic", ((Topic) list.getAdapter().getItem(1)).getTitle());
        assertEquals("bob", rowTexts(list, R.id.forum_or_user_name).get(1));
    }

    @Test
    public void topicModeratedElsewhereChangesInTheTopicList() throws Exception {
        ListView list = topicList(openGeneral());
        Topic topic = (Topic) list.getAdapter().getItem(1);
        // Rows are rebuilt with getView on each check, so they show the adapter's current data and
        // not an earlier view.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.lock_icon).getVisibility());
        // as TopicModerateAction.close posts it once the forum has closed the topic
        com.syledor.tapatalkpro.bean.ParamBag bag = new com.syledor.tapatalkpro.bean.ParamBag("com.tapatalk.outlawstarnexus|moderate_lock");
        bag.put2("topicid", topic.getId());
        bag.put2("type", 0);
        org.greenrobot.eventbus.EventBus.getDefault().post(bag);
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.lock_icon).getVisibility());
    }

    /** General's topic list (subforum 2), opened with the extras a subforum row gives it. */
    private SubForumActivity openGeneral() {
        Subforum general = new Subforum();
        general.setSubforumId("2");
        general.setName("General");
        Intent intent = new Intent(TapatalkApp.getInstance(), SubForumActivity.class)
                .putExtra("tapatalkforum", new TapatalkForum(1, "Forum", forum.url()))
                .putExtra("subforum", general);
        // setup runs the activity through create, start and resume, which starts its topic load;
        // callers wait for the result through topicList or the message view.
        return Robolectric.buildActivity(SubForumActivity.class, intent).setup().get();
    }

    /** The topic list of {@code activity}, once it has its adapter. */
    private static ListView topicList(final SubForumActivity activity) throws Exception {
        final ListView[] list = new ListView[1];
        waitFor(() -> (list[0] = (ListView) activity.findViewById(R.id.forum_list)) != null && list[0].getAdapter() != null);
        return list[0];
    }
}
