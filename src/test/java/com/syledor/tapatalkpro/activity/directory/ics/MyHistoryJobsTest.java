/*
 * Opens the history screen against a local web service seeded with 35 attachments and two photos.
 * The service's url is stored first as the API base url preference, so the screen's requests reach
 * it. One test pages through the attachments tab and removes an entry; the other checks the photos
 * tab's gif marker and the dialog a tap opens. Both wait with waitFor for background loads and
 * call layout() so the lists create their rows.
 */
package com.syledor.tapatalkpro.activity.directory.ics;

import static com.syledor.tapatalkpro.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.syledor.stubs.SearchService;
import com.syledor.stubs.WebService;
import com.syledor.tools.net.url.ApiUrlBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The history screen's photo and attachment tabs over the SearchService stand-in's uploads. */
@RunWith(RobolectricTestRunner.class)
public class MyHistoryJobsTest {
    private WebService web;
    private SearchService service;
    private MyHistoryActivity activity;

    @Before
    public void openHistory() throws Exception {
        service = new SearchService();
        web = new WebService().add(service).start();
        Context app = RuntimeEnvironment.getApplication();
        // commit writes at once, so the preference is in place before the activity starts its
        // first requests.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(ApiUrlBuilder.PREF_API_BASE_URL, web.url()).commit();
        // 35 items fill one page of 30 and leave 5, so a second page must be fetched.
        for (int i = 1; i <= 35; i++) {
            service.addAttachment("s" + i, "file" + i + ".pdf", 2048);
        }
        service.addPhoto("p1", "http://127.0.0.1:9/a.jpg");
        service.addPhoto("p2", "http://127.0.0.1:9/b.gif");
        // The activity is built last, so its first loads see all the seeded data.
        activity = Robolectric.buildActivity(MyHistoryActivity.class).setup().get();
    }

    @After
    public void stop() {
        web.stop();
    }

    @Test
    public void attachmentsComeInPagesOfThirtyAndDelete() throws Exception {
        // Fragment index 2 is the attachments tab, and 1 is the photos tab.
        final MyAttachmentsFragment attachments = (MyAttachmentsFragment) activity.fragments.get(2);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Exactly 30 means only the first page has arrived.
                return attachments.attachments.size() == 30;
            }
        });
        // Without measure and layout the list has no rows and cannot scroll, so the next page
        // would never be requested.
        layout(attachments.recyclerView);
        // Scrolls far past the end to reach the last row, which makes the next page load.
        attachments.recyclerView.scrollBy(0, 100000);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return attachments.attachments.size() == 35;
            }
        });
        // The last entry is file35.pdf, so the second page was appended after the first in order.
        assertEquals("file35.pdf", attachments.attachments.get(34).getOriginalName());

        attachments.onAttachmentClick(attachments.attachments.get(0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the dialog's first entry. The local list drops to 34 at once, while the server
        // catches up later.
        dialog.getListView().performItemClick(null, 0, 0);
        assertEquals(34, attachments.attachments.size());
        // The removal reaches the service in the background, so its count is polled rather than
        // checked at once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return service.attachmentCount() == 34;
            }
        });
    }

    @Test
    public void photosTabShowsThePhotos() throws Exception {
        final MyHistoryActivity.PhotosFragment photos = (MyHistoryActivity.PhotosFragment) activity.fragments.get(1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return photos.adapter.getItemCount() == 2;
            }
        });
        layout(photos.recyclerView);
        // Adapter position 1 holds the second photo, the one whose name ends in .gif.
        PhotoItemHolder gif = (PhotoItemHolder) photos.recyclerView.findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, gif.gifIcon.getVisibility());
        gif.itemView.performClick();
        // Tapping a photo must leave a dialog showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void layout(View list) {
        // Exact 1080 by 1920 specs give the list a fixed size without a real window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

}
