/*
 * Builds its only view in code: an ImageView that scales the picture to fit inside the screen
 * while keeping its proportions. It hands the "url" extra to ImageLoader to fill that view.
 */
package com.syledor.tapatalkpro.activity.forum.profile;

import android.os.Bundle;
import android.widget.ImageView;

import com.syledor.base.BaseActivity;
import com.syledor.tools.ImageLoader;

/**
 * Shows one image ("url") over the whole screen.
 */
public class ImageViewFullScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(image);
        ImageLoader.loadImage(getIntent().getStringExtra("url"), image, 0);
    }
}
