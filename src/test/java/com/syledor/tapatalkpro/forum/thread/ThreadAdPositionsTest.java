/*
 * Checks where ThreadFragment2 puts in-post ad rows and that such a row shows a banner. An
 * AdServerStub on loopback supplies the placement; AdSync stores it, AdHelper reads the stored
 * interval, and buildPostItems then places an AdItem after every interval-th post. The second test
 * gives a ThreadAdapter a single inside AdItem in a real RecyclerView and waits for the banner to
 * load from the server. Both tests point the ad library at the server with
 * DefaultValues.setServerUrl before any ad request is made.
 */
package com.syledor.tapatalkpro.forum.thread;

import static com.syledor.tapatalkpro.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.smaato.soma.BannerView;
import com.smaato.soma.DefaultValues;
import com.syledor.base.BaseActivity2;
import com.syledor.stubs.ads.AdServerStub;
import com.syledor.tapatalkpro.ads.AdHelper;
import com.syledor.tapatalkpro.ads.AdItem;
import com.syledor.tapatalkpro.ads.AdSync;
import com.syledor.tapatalkpro.bean.PostData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * With the plain Application in the config, the app's own application class is not created for
 * these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreadAdPositionsTest {
    @Test
    public void insideAdsFollowEveryIntervalthPost() throws Exception {
        AdServerStub server = new AdServerStub();
        // Interval 3 is the value the wait below looks for.
        server.setPlacement(3, 1);
        DefaultValues.setServerUrl(server.getUrl());
        ThreadFragment2 fragment = new ThreadFragment2();
        // The activity is built but not set up; it only serves as a context here.
        fragment.activity = Robolectric.buildActivity(BaseActivity2.class).get();
        // A sync push fetches the interval the ad server sets.
        new AdSync(fragment.activity).execute();
        AdHelper helper = new AdHelper(fragment.activity, null, "topic_detail");
        // AdSync runs in the background, so the helper's interval is polled until the stored value
        // reads 3.
        waitFor(() -> helper.getAdInterval() == 3);
        // Building the rows uses only the stored interval, so the server can stop here.
        server.stop();

        ArrayList<Object> posts = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            PostData post = new PostData();
            post.setPostId(String.valueOf(i));
            posts.add(post);
        }
        ArrayList items = fragment.buildPostItems(posts, true, false);

        // Floors 1..7 with interval 3: an ad after floors 3 and 6.
        assertEquals(9, items.size());
        // With 7 posts and interval 3 the list reads posts 1-3 at indexes 0-2, an ad at 3, posts
        // 4-6 at 4-6, an ad at 7 and post 7 at 8.
        for (int i = 0; i < items.size(); i++) {
            if (i == 3 || i == 7) {
                AdItem ad = (AdItem) items.get(i);
                assertEquals("inside", ad.getPosition());
                assertTrue(ad.isInsidePost);
            } else {
                assertTrue(items.get(i) instanceof PostData);
            }
        }
    }

    @Test
    public void insideAdRowShowsTheServersBanner() throws Exception {
        AdServerStub server = new AdServerStub();
        DefaultValues.setServerUrl(server.getUrl());
        ThreadFragment2 fragment = new ThreadFragment2();
        // Set up fully this time, because the adapter inflates rows inside the activity's content.
        fragment.activity = Robolectric.buildActivity(BaseActivity2.class).setup().get();
        ArrayList<Object> items = new ArrayList<>();
        items.add(fragment.getAdHelper().getAdItem("inside"));
        RecyclerView list = new RecyclerView(fragment.activity);
        list.setLayoutManager(new LinearLayoutManager(fragment.activity));
        list.setAdapter(new ThreadAdapter(fragment.activity, items, 10, null, null, fragment, fragment));
        fragment.activity.setContentView(list);
        // Running the main looper lets the RecyclerView lay out and bind its only row.
        ShadowLooper.idleMainLooper();

        // The banner sits three levels down: row, then its container, then the banner.
        BannerView banner = (BannerView) ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(0);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        server.stop();
        assertTrue(banner.isReady());
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's first request to the server went to a path beginning /ad.
        assertTrue(server.getRequests().get(0).startsWith("/ad"));
    }
}
