/*
 * Builds one full-screen gallery page in code: a black frame holding either a plain ImageView or a
 * GifImageView, chosen from the url's extension, and an optional caption pinned to the bottom.
 * Both image views are created, but only the chosen one is added to the frame. Only that view gets
 * the click listener that finishes the hosting activity. It alone receives the image, through the
 * app's loader with the activity's forumId and the given options.
 */
package com.syledor.tools.image.imagedownload;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.c_2;
import com.nostra13.universalimageloader.core.f;
import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.util.ImageType;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.tk.ImageViewTarget;
import com.syledor.tools.GalleryPagerAdapter;
import com.syledor.tools.SyledorGalleryActivity;

import pl.droidsonroids.gif.GifImageView;

/**
 * One gallery page: the picture at url (GIFs in their own view) and its description, if any.
 * A tap on the picture closes the gallery.
 */
public class GalleryItemView extends FrameLayout {
    public final String imageType;
    public final String imageUrl;
    public final ImageView imageView;
    public final GifImageView gifImageView;
    final int position;

    public GalleryItemView(Context context, c_2 options, String url, int position, GalleryPagerAdapter adapter,
                           final SyledorGalleryActivity activity, String description) {
        super(context);
        this.imageUrl = url;
        this.position = position;
        this.imageType = url != null && url.toLowerCase().matches(".*\\.gif(\\?.*)?$") ? ImageType.GIF : ImageType.STATIC;
        setBackgroundColor(Color.BLACK);
        imageView = new ImageView(context);
        gifImageView = new GifImageView(context);
        ImageView shown = ImageType.GIF.equals(imageType) ? gifImageView : imageView;
        shown.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(shown, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                activity.finish();
            }
        });
        if (StringUtils.notEmpty(description)) {
            TextView descriptionView = new TextView(context);
            descriptionView.setText(description);
            descriptionView.setTextColor(Color.WHITE);
            descriptionView.setBackgroundColor(0x99000000);
            // This is 8dp converted to pixels: on a screen with density 2.0 the padding is 16 px
            // on every side.
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            descriptionView.setPadding(pad, pad, pad, pad);
            addView(descriptionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        // With a null url no load starts, and the page stays black apart from any caption.
        if (url != null) {
            shown.setTag(url);
            TapatalkApp.getInstance().imageLoader.a(new f(url, activity.forumId), new ImageViewTarget(shown), options, null);
        }
    }
}
