/*
 * Starts the forum menu host with a page type, url and title in its intent. It checks that the
 * shown fragment is a web destination with that title, and that its web view was told to load that
 * url.
 */
package com.syledor.tapatalkpro.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.syledor.tapatalkpro.ics.slidingMenu.WebMenuDestination;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The forum menu host opens page 667, a web page that needs no forum, as its root page. */
@RunWith(RobolectricTestRunner.class)
public class ForumMenuActivityTest {

    @Test
    public void pageTypeWebShowsTheUrl() {
        // The host reads these three extras at start-up, and page_type picks the fragment.
        Intent intent = new Intent().putExtra("page_type", 667)
                .putExtra("url", "http://127.0.0.1:9/about").putExtra("title", "About");
        ForumMenuActivity activity = Robolectric.buildActivity(ForumMenuActivity.class, intent).setup().get();

        assertTrue(activity.currentFragment instanceof WebMenuDestination);
        assertEquals("About", ((WebMenuDestination) activity.currentFragment).getTitle());
        // The fragment's root view is the WebView itself, or this cast fails.
        WebView web = (WebView) activity.currentFragment.getView();
        // The shadow records the last url given to loadUrl, so no page is fetched.
        assertEquals("http://127.0.0.1:9/about", Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
