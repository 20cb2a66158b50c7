/*
 * Tests the search screen end to end against a local web service. setUp points the API base url
 * preference at the service, follows one forum locally, and seeds users, a forum member and two
 * topics. It then opens the screen with a query and waits until the people and discussion groups
 * are filled. The tests lay out a tab's list, find rows by exact text and click them. They check
 * follow state both locally and on the service, which activities start, and what those activities
 * show.
 */
package com.syledor.tapatalkpro.directory.search;

import static com.syledor.tapatalkpro.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syledor.stubs.SearchService;
import com.syledor.stubs.WebService;
import com.syledor.tapatalkpro.activity.forum.profile.PublicProfilesActivity;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.directory.follow.FollowUtils;
import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;
import com.syledor.tapatalkpro.ui.FollowButton;
import com.syledor.tapatalkpro.util.intentbuilder.OpenForumProfileBuilder;
import com.syledor.tools.net.url.ApiUrlBuilder;
import com.tapatalk.outlawstarnexus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

/**
 * The search screen, opened as a thread's tag opens it, over the SearchService stand-in: one
 * followed forum, app users alice and bob, and discussions in the followed forum and elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    private WebService web;
    /**
     * Records the follows it receives, so tests can wait for a change to reach the server.
     */
    private SearchService service;
    private TKSearchContainerActivity activity;

    @Before
    public void openSearch() throws Exception {
        service = new SearchService();
        web = new WebService().add(service).start();
        Context app = RuntimeEnvironment.getApplication();
        // Committed before the activity starts, so every request of the screen uses the local
        // service.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(ApiUrlBuilder.PREF_API_BASE_URL, web.url()).commit();
        // Forum 7 is followed locally, and forum 8 later is not. That split is what the forum
        // groups in the results depend on.
        FollowStore.follow(app, new TapatalkForum(7, "Outlaw Fans", "http://127.0.0.1:9/forum"));
        service.addUser(501, "alice");
        service.addUser(502, "bob");
        // Adds member 11 named alice_fan to forum 7, with 501 as its last argument. Later
        // assertions expect profile ids 7 and 11 from this row.
        service.addMember(7, 11, "alice_fan", 501);
        // Both topics match the query: one in followed forum 7 and one in forum 8.
        service.addTopic(7, "Outlaw Fans", "t1", "alice's ship", "Fast", "alice");
        service.addTopic(8, "Other", "t2", "About alice", "Hi", "bob");
        // These two extras open the screen the way a thread's tag does and start the search for
        // "alice".
        Intent intent = new Intent().putExtra("forumfeedtrend", true).putExtra("queryKeyword", "alice");
        activity = Robolectric.buildActivity(TKSearchContainerActivity.class, intent).setup().get();
        // The groups load separately, so setUp waits for all four. Every test assumes they are
        // filled.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The forum people group counts 2 because a "view_all" entry follows the member.
                return group(1, 1).getItems().size() == 1 && group(1, 2).getItems().size() == 2
                        && group(2, 2).getItems().size() == 2 && group(2, 1).getItems().size() == 2;
            }
        });
    }

    @After
    public void stop() {
        web.stop();
    }

    @Test
    public void queryFillsPeopleAndDiscussionSections() {
        // Opening from a tag lands on tab 2, the discussions tab.
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals("alice", activity.searchInput.getText().toString());
        assertEquals("alice", ((UserBean) group(1, 1).getItems().get(0)).getTapaUsername());
        assertEquals("alice_fan", ((UserBean) group(1, 2).getItems().get(0)).getForumUsername());
        assertEquals("view_all", group(1, 2).getItems().get(1));
        assertEquals("alice's ship", ((Topic) group(2, 1).getItems().get(0)).getTitle());
        assertEquals("About alice", ((Topic) group(2, 2).getItems().get(1)).getTitle());
    }

    @Test
    public void followButtonFollowsAndUnfollows() throws Exception {
        activity.viewPager.setCurrentItem(1);
        final RecyclerView list = laidOut(1);
        FollowButton button = (FollowButton) rowWithText(list, "alice").findViewById(R.id.person_item_follow);
        assertFalse(button.isFollow());
        button.performClick();
        // The local follow state changes at the click, before the service hears of it.
        assertTrue(FollowUtils.isFollowingUser(501));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The service stores each follow as "501|0|0", built from the user id and two
                // zeros.
                return service.follows.contains("501|0|0");
            }
        });
        // Laid out again and looked up afresh, so the check reads the row as it is bound now.
        button = (FollowButton) rowWithText(laidOut(1), "alice").findViewById(R.id.person_item_follow);
        assertTrue(button.isFollow());
        button.performClick();
        assertFalse(FollowUtils.isFollowingUser(501));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Unfollowing must empty the service's record, not just flip the button.
                return service.follows.isEmpty();
            }
        });
    }

    @Test
    public void tappingAPersonOpensTheProfile() {
        activity.viewPager.setCurrentItem(1);
        rowWithText(laidOut(1), "alice").performClick();
        // getNextStartedActivity takes the intent off the queue, so the next call returns the next
        // started activity.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PublicProfilesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("auid"));
        rowWithText(laidOut(1), "alice_fan").performClick();
        next = Shadows.shadowOf(activity).getNextStartedActivity();
        // A forum member row opens the forum profile instead. The forum id is read as an int and
        // the user id as a string.
        assertEquals(7, next.getIntExtra(OpenForumProfileBuilder.EXTRA_FORUM_ID, 0));
        assertEquals("11", next.getStringExtra(OpenForumProfileBuilder.EXTRA_USER_ID));
        // Building the profile activity from that intent checks that the intent alone is enough to
        // show the member's name.
        PublicProfilesActivity profile = Robolectric.buildActivity(PublicProfilesActivity.class, next).setup().get();
        assertEquals("alice_fan", ((TextView) profile.findViewById(R.id.profile_name)).getText().toString());
    }

    @Test
    public void viewAllOpensTheForumSearch() throws Exception {
        activity.viewPager.setCurrentItem(1);
        // The row's text is the app's view_all string, not the raw marker stored in the group.
        rowWithText(laidOut(1), activity.getString(R.string.view_all)).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ForumSearchActivity.class.getName(), next.getComponent().getClassName());
        ForumSearchActivity search = Robolectric.buildActivity(ForumSearchActivity.class, next).setup().get();
        final ListView results = (ListView) search.findViewById(R.id.forum_search_list);
        // The results load in the background, and the adapter is null until they arrive.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return results.getAdapter() != null && results.getAdapter().getCount() == 2;
            }
        });
        // The results list holds the matching member name first, then the matching topic title, as
        // plain strings.
        assertEquals("alice_fan", results.getAdapter().getItem(0));
        assertEquals("alice's ship", results.getAdapter().getItem(1));
    }

    @Test
    public void exploreCategoryOpensItsForums() throws Exception {
        // Adds category 3, "Cars", holding forum 9. It is added after setUp, so only this new
        // search sees it.
        service.addCategory(3, "Cars", new org.json.JSONObject().put("fid", 9).put("name", "Car Club").put("url", "http://127.0.0.1:9/cars"));
        activity.viewPager.setCurrentItem(0);
        // An empty query with true on tab 0 makes that tab load its groups.
        activity.search("", true);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Group 1 must hold exactly the one category before its row can be clicked.
                return activity.fragments.get(0).adapter.getGroups().size() == 2 && group(0, 1).getItems().size() == 1;
            }
        });
        rowWithText(laidOut(0), "Cars").performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, next).setup().get();
        final ListView forums = (ListView) category.findViewById(R.id.category_forum_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return forums.getAdapter() != null && forums.getAdapter().getCount() == 1;
            }
        });
        // The category screen lists forum 9 by name.
        assertEquals("Car Club", forums.getAdapter().getItem(0));
    }

    @Test
    public void followPickerFollowsATypedUser() throws Exception {
        final SearchFollowUserActivity picker = Robolectric.buildActivity(SearchFollowUserActivity.class).setup().get();
        ((android.widget.EditText) picker.findViewById(R.id.follow_user_input)).setText("alice");
        // Typing starts the search, and the picker fills one section per source.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return picker.sectionMap.size() == 2;
            }
        });
        // The printed key order puts the app-wide section first, then the followed forum's name.
        assertEquals("[Tapatalk, Outlaw Fans]", picker.sectionMap.keySet().toString());
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.follow_user_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The participates button in the member's row follows that member.
        rowWithText(list, "alice_fan").findViewById(R.id.participates).performClick();
        // The member is now followed as forum 7, 0, 11, checked at once without waiting for the
        // service.
        assertTrue(FollowUtils.isFollowingForumUser(7, 0, 11));
    }

    /** The group of a tab: index 1 is the app-wide group of people, 2 the forum group; reversed for discussions. */
    private SearchGroup group(int tab, int index) {
        // Casts without checking, so an index that points at a non-SearchGroup entry throws
        // ClassCastException.
        return (SearchGroup) activity.fragments.get(tab).adapter.getGroups().get(index);
    }

    private RecyclerView laidOut(int tab) {
        RecyclerView list = activity.fragments.get(tab).recyclerView;
        // Exact 1080 by 1920 specs make the list create rows for what fits on that screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View rowWithText(RecyclerView list, String text) {
        // Only attached children are searched, so a row below the laid-out height is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        // The failure names the missing text, so a failed lookup shows which row was expected.
        throw new AssertionError("no row " + text);
    }

    private static boolean hasText(View view, String text) {
        // The whole text must match exactly. "alice" does not match "alice_fan".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Searches each child group depth first, so a match nested anywhere inside the row counts.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

}
