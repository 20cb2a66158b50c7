/*
 * Covers a site that the directory lists as a blog. The start opens BlogHomeFragment, whose cards
 * come from the forum's topics. The tests check paging, category filtering, the post screen with
 * its body, comments, likes, sharing and refresh, and the snoozing of the sign-in card. StandIns
 * starts the forum server and the web service together, and startSite patches the app's directory
 * entry before any activity is built. openBlogHome must run first in each test, since it fills
 * menuScreen and menu, which later steps use for recorded intents and prefs. cards and
 * collectTexts turn the adapter's mixed items and view trees back into plain data.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import static com.syledor.tapatalkpro.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.syledor.stubs.ForumData;
import com.syledor.stubs.ForumServer;
import com.syledor.stubs.StandIns;
import com.syledor.tapatalkpro.activity.forum.BlogCategoryActivity;
import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.bean.CardContentHolder;
import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.tapatalk.outlawstarnexus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A blog site (site type 3 in the forum directory) opens on its blog list from the start; the CMS
 * and the web service's blog calls are the BlogCms stand-in over the forum stand-in's topics.
 */
@RunWith(RobolectricTestRunner.class)
public class BlogJobsTest {
    private StandIns standIns;
    private ForumServer forum;
    /**
     * Set by openBlogHome and null until it runs; the category test drives this controller's
     * lifecycle directly.
     */
    private ActivityController<SlidingMenuActivity> menuScreen;
    private SlidingMenuActivity menu;

    @Before
    public void startSite() throws Exception {
        ForumStatusManager.getInstance().clear();
        ForumCache.clear();
        // Starts the forum server and the web service together in the Robolectric application.
        standIns = new StandIns().start(RuntimeEnvironment.getApplication());
        forum = standIns.forum;
        // The directory lists the app's forum as a blog site, which the start finds
        standIns.appForum.put("site_type", 3).put("cms_url", standIns.web.url() + "/cms");
    }

    @After
    public void stopSite() throws Exception {
        standIns.stop();
    }

    @Test
    public void blogListLoadsPagesOfCards() throws Exception {
        final BlogHomeFragment home = openBlogHome();
        List<BlogListItem> cards = cards(home);
        // The first page holds 20 cards; the adapter also holds non-card items such as the
        // category header marker, which cards filters out.
        assertEquals(20, cards.size());
        assertEquals("How do I post?", cards.get(0).getBlogTitle());
        assertTrue(home.adapter.getItems().contains("tag_view_type_category"));

        // Scrolling to the end asks for page 2: the 8 remaining posts.
        home.recyclerView.scrollToPosition(home.adapter.getItemCount() - 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cards(home).size() == 28;
            }
        });
        // Card 27 is the last of the 28 and holds the oldest topic.
        assertEquals("General topic 1", cards(home).get(27).getBlogTitle());
    }

    @Test
    public void pickedCategoryReloadsTheList() throws Exception {
        final BlogHomeFragment home = openBlogHome();
        // The category header is found by its marker string among the items, and then its bound
        // view holder is clicked.
        int header = home.adapter.getItems().indexOf("tag_view_type_category");
        home.recyclerView.findViewHolderForAdapterPosition(header).itemView.performClick();
        Intent pick = Shadows.shadowOf(menu).getNextStartedActivity();
        // The picker covers the list's screen, which stops until the picker is done.
        menuScreen.pause().stop();
        final BlogCategoryActivity picker = Robolectric.buildActivity(BlogCategoryActivity.class, pick).setup().get();
        final ListView list = (ListView) picker.findViewById(R.id.blog_category_listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The picker lists 4 categories, and row 2 is Introductions.
                return list.getAdapter().getCount() == 4;
            }
        });
        BlogListItem introductions = (BlogListItem) list.getAdapter().getItem(2);
        assertEquals("Introductions", introductions.getCategoryName());

        // A freshly built row for position 2 is passed as the clicked view, because no laid-out
        // child of the picker's list is used.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        // Advances the main looper clock by 150 ms, so that work the click posts with a delay can
        // run before the picker's finishing is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(picker.isFinishing());
        // Restarting and resuming the list's screen is when it takes up the chosen category and
        // reloads; Introductions holds one post, so the list drops to a single card.
        menuScreen.restart().resume();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cards(home).size() == 1;
            }
        });
        assertEquals("Hello from alice", cards(home).get(0).getBlogTitle());
        assertEquals("Introductions", home.adapter.currentCategory.getCategoryName());
    }

    @Test
    public void blogPostShowsBodyReadMoreAndRelatedPosts() throws Exception {
        BlogFragment blog = openRulesPost().blogFragment;
        CardContentHolder post = blog.adapter.getBlogItem();
        // The post item's description carries the title of topic 99, and its related posts start
        // with the newest topic.
        assertEquals("Forum rules", post.getDescription());
        assertTrue(blog.adapter.getItems().contains("recommended_blogs_tag"));
        assertEquals("General topic 25", blog.blogList.get(0).getBlogTitle());

        ListView list = blog.listView;
        // Builds the post's own row from its index among the items and gathers every TextView text
        // in it.
        android.view.View row = list.getAdapter().getView(blog.adapter.getItems().indexOf(post), null, list);
        List<String> texts = new ArrayList<>();
        collectTexts(row, texts);
        assertTrue(texts.toString(), texts.contains("Forum rules"));
        assertTrue(texts.toString(), texts.contains("Be kind."));
        assertTrue(texts.toString(), texts.contains("Read more"));
        TrendingBlogHolder carousel = null;
        // Looks for the carousel by its view holder tag among the children the list has laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getTag() instanceof TrendingBlogHolder) carousel = (TrendingBlogHolder) list.getChildAt(i).getTag();
        }
        assertEquals(blog.blogList, carousel.trendingItems);
        assertTrue(carousel.itemView.isShown());
    }

    @Test
    public void blogPostShowsCommentsAndLikeUsersAndShares() throws Exception {
        // Adds a comment by member 2 and a like by member 3 on the first post of topic 99 before
        // the post opens, so both arrive with the first load; the texts below name them alice and
        // bob.
        ForumData.Topic rules = forum.data.topics.get("99");
        forum.data.addPost(rules, 2, "Agreed");
        forum.threads.state(rules.posts.get(0)).likes.add(3);
        BlogActivity activity = openRulesPost();
        BlogAdapter adapter = activity.blogFragment.adapter;
        List<String> texts = new ArrayList<>();
        // Only comment and liker rows are rendered, so text from the post body cannot satisfy
        // these checks.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof BlogComment || adapter.getItem(i) instanceof UserBean)
                collectTexts(adapter.getView(i, null, activity.blogFragment.listView), texts);
        }
        assertTrue(texts.toString(), texts.contains("bob liked this blog"));
        assertTrue(texts.toString(), texts.contains("alice") && texts.contains("Agreed"));

        // Menu item 46 starts an activity whose EXTRA_INTENT carries the share text; that text
        // must contain the post's CMS link for p=99.
        Shadows.shadowOf(activity).clickMenuItem(46);
        Intent share = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/cms/?p=99"));
    }

    @Test
    public void refreshOfABlogPostShowsItsNewComment() throws Exception {
        final BlogActivity activity = openRulesPost();
        // The comment is added after the post has loaded, so it can show only through the reload
        // that menu item 0 starts.
        forum.data.addPost(forum.data.topics.get("99"), 2, "Agreed");
        Shadows.shadowOf(activity).clickMenuItem(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                BlogAdapter adapter = activity.blogFragment.adapter;
                for (int i = 0; i < adapter.getCount(); i++)
                    if (adapter.getItem(i) instanceof BlogComment) return true;
                return false;
            }
        });
    }

    /** Opens the third card of the blog list, the post "Forum rules", and waits for it. */
    private BlogActivity openRulesPost() throws Exception {
        BlogHomeFragment home = openBlogHome();
        // The index of the third card among the adapter's mixed items; the list scrolls there and
        // idles so a view holder exists for it.
        int second = home.adapter.getItems().indexOf(cards(home).get(2));
        home.recyclerView.scrollToPosition(second);
        ShadowLooper.idleMainLooper();
        home.recyclerView.findViewHolderForAdapterPosition(second).itemView.performClick();
        Intent open = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals("99", open.getStringExtra("blogId"));
        // Opening the post counts a view on the server, so a view count of 1 on topic 99 shows the
        // request was made before the post screen is even built.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return forum.data.topics.get("99").views == 1;
            }
        });

        BlogActivity activity = Robolectric.buildActivity(BlogActivity.class, open).setup().get();
        final BlogFragment blog = activity.blogFragment;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Ready once the post item and its list of related posts have both loaded.
                return blog.adapter != null && blog.adapter.getBlogItem() != null && !blog.blogList.isEmpty();
            }
        });
        return activity;
    }

    @Test
    public void signInCardSnoozesForThirtyDays() throws Exception {
        final BlogHomeFragment home = openBlogHome();
        // The sign-in card starts as the first item of the list.
        assertEquals(0, home.adapter.getItems().indexOf("view_type_sign_in_card"));
        // Tapping follow on the card snoozes it, so the next refresh must leave it out.
        home.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sign_in_card_follow).performClick();

        pullToRefresh(home);
        assertFalse(home.adapter.getItems().contains("view_type_sign_in_card"));

        // 31 days later the card is back.
        AppPrefs.getPrefs(menu).edit().putLong("feed_sign_in_card_time_new_" + menu.getForumStatus().getForumId(),
                System.currentTimeMillis() - 31L * 24 * 3600 * 1000).commit();
        pullToRefresh(home);
        assertEquals(0, home.adapter.getItems().indexOf("view_type_sign_in_card"));
    }

    private static void pullToRefresh(final BlogHomeFragment home) throws Exception {
        // Calls the refresh listener directly instead of a swipe; the refresh counts as done once
        // a reload is pending and the spinner has stopped.
        new RefreshListener(home).onRefresh();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return home.reloadPending && !home.swipeRefreshLayout.isRefreshing();
            }
        });
    }

    private BlogHomeFragment openBlogHome() throws Exception {
        // Builds the start activity anew on each call and keeps its controller and activity in the
        // fields for later steps.
        menuScreen = Robolectric.buildActivity(SlidingMenuActivity.class).setup();
        menu = menuScreen.get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Object page = menu.getSupportFragmentManager().findFragmentById(R.id.content_frame);
                // Waits until the page is the blog home with at least one card and no load
                // running, so first-page assertions see a settled list.
                return page instanceof BlogHomeFragment && ((BlogHomeFragment) page).adapter != null
                        && !cards((BlogHomeFragment) page).isEmpty() && !((BlogHomeFragment) page).loading;
            }
        });
        return (BlogHomeFragment) menu.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Keeps only BlogListItem entries, in adapter order, and drops marker strings such as the
     * category header and the sign-in card.
     */
    static List<BlogListItem> cards(BlogHomeFragment home) {
        List<BlogListItem> cards = new ArrayList<>();
        for (Object item : home.adapter.getItems()) {
            if (item instanceof BlogListItem) cards.add((BlogListItem) item);
        }
        return cards;
    }


    /**
     * Depth-first in child order, adding the text of every TextView in the tree, the root
     * included; other views add nothing.
     */
    static void collectTexts(android.view.View view, List<String> out) {
        if (view instanceof android.widget.TextView) out.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }
}
