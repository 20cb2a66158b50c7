/*
 * Runs the banner view against a local ad server. setUp points the SDK's server url at the server
 * and puts a banner in a started activity's content. load() requests an ad and pumps the main
 * looper until the callback stores the response. One test checks the served markup, showing and
 * closing; the other checks the failure listener and that nothing is loaded.
 */
package com.smaato.soma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.syledor.stubs.ads.AdServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
// The SDK runs without the app's start-up.
@Config(application = Application.class)
public class BannerViewTest {
    private AdServerStub server;
    private BannerView banner;
    /**
     * Set by the load callback and null until it arrives. JUnit makes a new test instance per
     * test, so each test starts with null.
     */
    private AdResponse response;

    @Before
    public void setUp() throws Exception {
        server = new AdServerStub();
        // Must run before any loadAd call, so the request goes to the local server.
        DefaultValues.setServerUrl(server.getUrl());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        banner = new BannerView(activity);
        root.addView(banner);
    }

    @After
    public void tearDown() throws Exception {
        // Stops the server after each test, so every test gets a fresh one.
        server.stop();
    }

    private void load() throws InterruptedException {
        banner.loadAd(new AdLoadCallback() {
            @Override
            public void onAdLoaded(BannerAdView bannerAdView, AdResponse adResponse) {
                response = adResponse;
            }
        });
        // Polls at most 600 times 20 ms, about 12 s, idling the main looper each round so the
        // callback posted there can run. On timeout response stays null, and the next assertion
        // throws.
        for (int i = 0; i < 600 && response == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loadsShowsAndHidesTheServersAd() throws Exception {
        load();
        assertTrue(response.isSuccess());
        assertTrue(banner.isReady());
        // The markup handed to the inner web view through loadDataWithBaseURL must equal the
        // server's placeholder.
        assertEquals(AdServerStub.PLACEHOLDER_MARKUP, shadowOf(banner.bannerView).getLastLoadDataWithBaseURL().data);

        banner.show();
        // Idles one second so delayed work posted by show() has run before visibility and
        // translation are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, banner.closeButton.getVisibility());
        // A translation of 0 within 0.1 means the banner ended at its shown position.
        assertEquals(0f, banner.getTranslationY(), 0.1f);

        banner.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Closing hides both the banner and its inner web view.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, banner.bannerView.getVisibility());
    }

    @Test
    public void failedLoadTellsTheListenerAndShowsNothing() throws Exception {
        // The server now answers with no ad, so the response fails with the message "no ad".
        server.setNoAd(true);
        // A one-element array lets the anonymous listener record the call.
        final boolean[] failed = new boolean[1];
        banner.setBannerStateListener(new BannerStateListener() {
            @Override
            public void onAdFailed() {
                failed[0] = true;
            }

            @Override
            public void onAdLoaded() {
            }
        });
        load();
        assertFalse(response.isSuccess());
        assertEquals("no ad", response.getErrorMessage());
        assertTrue(failed[0]);
        assertFalse(banner.isReady());
        // Null means nothing was ever loaded into the web view.
        assertNull(shadowOf(banner.bannerView).getLastLoadDataWithBaseURL());
    }
}
