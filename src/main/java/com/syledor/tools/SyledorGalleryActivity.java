/*
 * Reads the gallery extras from the launching intent and builds a ViewPager in code as the whole
 * content view, paged by a GalleryPagerAdapter given this activity. The public fields hold state
 * that the adapter and its pages read, such as forumId, which each page sends with its image
 * request.
 */
package com.syledor.tools;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.c_2;

import java.util.ArrayList;

/**
 * Full-screen, swipeable gallery of image URLs. Extras: "data" (ArrayList of URLs),
 * "descriptions" (optional, one per URL), "tapatalk_forum_id" and "position" (first page).
 */
public class SyledorGalleryActivity extends AppCompatActivity {
    /**
     * Stays an empty list when the "data" extra is absent, so readers never get null.
     */
    public ArrayList<String> images = new ArrayList<String>();
    public ArrayList<String> descriptions;
    public c_2 galleryOptions = ImageUtils.exactOptions;
    public int forumId;
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> data = getIntent().getStringArrayListExtra("data");
        if (data != null) {
            images = data;
        }
        descriptions = getIntent().getStringArrayListExtra("descriptions");
        forumId = getIntent().getIntExtra("tapatalk_forum_id", 0);
        pager = new ViewPager(this);
        // Views restore their saved state only if they have an id.
        pager.setId(android.R.id.list);
        pager.setAdapter(new GalleryPagerAdapter(this));
        // The adapter is set first so the starting position applies to existing pages.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        setContentView(pager);
    }
}
