/*
 * Supplies gallery pages to a ViewPager, one GalleryItemView for each entry in the activity's
 * images list. instantiateItem builds each page from the activity's images, descriptions and
 * options, adds it to the container and records it in views by position. destroyItem removes the
 * page from views, frees its image and detaches it. Because instantiateItem returns the page view
 * itself, isViewFromObject compares by identity.
 */
package com.syledor.tools;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.util.ImageType;
import com.syledor.tools.image.imagedownload.GalleryItemView;

import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;

public final class GalleryPagerAdapter extends PagerAdapter {
    final SyledorGalleryActivity activity;
    /**
     * Holds only the pages that are currently instantiated, keyed by position.
     */
    public HashMap<Integer, View> views = new HashMap<Integer, View>();

    public GalleryPagerAdapter(SyledorGalleryActivity ma) {
        this.activity = ma;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The map entry is removed before the type check, so it goes even when object is not a
        // GalleryItemView.
        this.views.remove(Integer.valueOf(position));
        if (object instanceof GalleryItemView) {
            GalleryItemView ivItemView = (GalleryItemView) object;
            // GIF pages recycle their GifDrawable unless it already is. Other pages drop their
            // URL from the memory cache before the bitmap is recycled, so the cache cannot hand
            // out a recycled bitmap.
            if (ImageType.GIF.equals(ivItemView.imageType)) {
                Drawable mDrawable = ivItemView.gifImageView.getDrawable();
                if (mDrawable instanceof GifDrawable) {
                    GifDrawable gifFromStream = (GifDrawable) mDrawable;
                    if (!gifFromStream.isRecycled()) {
                        gifFromStream.recycle();
                    }
                }
            } else {
                com.nostra13.universalimageloader.b.e.a(ivItemView.imageUrl, TapatalkApp.getInstance().memoryCache);
                Drawable drawable = ivItemView.imageView.getDrawable();

                Bitmap bitmap = null;
                BitmapDrawable bd = (BitmapDrawable) drawable;
                if (bd != null) {
                    bitmap = bd.getBitmap();
                    if (bitmap != null) {
                        com.nostra13.universalimageloader.b.e.a(ivItemView.imageUrl, TapatalkApp.getInstance().memoryCache);
                        bitmap.recycle();
                        bitmap = null;
                    }
                }
                if (bitmap != null) {
                    drawable.setCallback(null);
                }
            }
        }
        container.removeView((View) object);
    }

    /**
     * The page count follows the activity's images list, so changes to that list need the usual
     * PagerAdapter data-set notification.
     */
    @Override
    public final int getCount() {
        return this.activity.images.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        String desc = null;
        // A description is passed only when the list is exactly as long as images. A list of 3 for
        // 4 images gives every page a null description.
        if (activity.descriptions != null && activity.descriptions.size() == activity.images.size()) {
            desc = activity.descriptions.get(position);
        }
        GalleryItemView itemView = new GalleryItemView(container.getContext(), activity.galleryOptions, activity.images.get(position), position, this, activity, desc);
        // A width and height of -1 are MATCH_PARENT, so each page fills the pager.
        container.addView(itemView, -1, -1);
        this.views.put(Integer.valueOf(position), itemView);
        return itemView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
