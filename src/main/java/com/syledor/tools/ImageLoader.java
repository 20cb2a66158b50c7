/*
 * Shows images in ImageViews through the Universal Image Loader singleton, and can also load one
 * image without a view. Every view method ends in loadImage(url, view, placeholder), which gets
 * the shared loader from loader() and builds a fresh options object from options(). The named
 * variants (load, loadIcon, loadAvatarImage and the rest) pass their arguments straight through,
 * so they behave identically. The view-less load also uses loader() and options(0), and relays the
 * library's loading events to the caller's listener.
 */
package com.syledor.tools;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.d.c;
import com.nostra13.universalimageloader.core.image.b;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.util.StringUtils;

/**
 * Static image loading into views (icons, avatars, pictures), handed on to Universal Image Loader.
 * The placeholder shows while loading and when there is no url or the load fails.
 */
public final class ImageLoader {

    /**
     * On first use the library singleton is initialised with the default configuration for the
     * application instance; later calls return it as is. Both loadImage and the view-less load get
     * the loader here, so it is initialised before displayImage or loadImage runs.
     */
    static com.nostra13.universalimageloader.core.ImageLoader loader() {
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) loader.init(ImageLoaderConfiguration.createDefault(TapatalkApp.getInstance()));
        return loader;
    }

    /**
     * The one resource id serves for loading, empty uri and failure, so a view shows the same
     * placeholder in all three cases. Memory and disk caching are on for every call.
     */
    static DisplayImageOptions options(int placeholder) {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder).build();
    }

    public static void loadImage(String url, ImageView imageView) {
        loadImage(url, imageView, 0);
    }

    /**
     * A null view is ignored. For an empty url, any pending display into this view is cancelled
     * first, so an earlier load cannot finish later and overwrite the placeholder. With
     * placeholder 0, setImageResource leaves the view without an image.
     */
    public static void loadImage(String url, ImageView imageView, int placeholder) {
        if (imageView == null) return;
        if (StringUtils.isEmpty(url)) {
            loader().cancelDisplayTask(imageView);
            imageView.setImageResource(placeholder);
            return;
        }
        // A non-empty url goes to the library, which shows the placeholder until the image
        // arrives, or keeps it if the load fails.
        loader().displayImage(url, imageView, options(placeholder));
    }

    /**
     * Each of these names is exactly loadImage with the same three arguments.
     */
    public static void load(String url, ImageView imageView, int placeholder) { loadImage(url, imageView, placeholder); }
    public static void loadIcon(String url, ImageView imageView, int placeholder) { loadImage(url, imageView, placeholder); }
    public static void loadIconImage(String url, ImageView imageView, int placeholder) { loadImage(url, imageView, placeholder); }
    public static void loadAvatarImage(String url, ImageView imageView, int placeholder) { loadImage(url, imageView, placeholder); }
    public static void displayAvatar(String url, ImageView imageView, int placeholder) { loadImage(url, imageView, placeholder); }

    /** Loads an image without a view; the listener gets the bitmap as a loaded image. */
    public static void load(String url, final c listener) {
        // No view shows a placeholder here, so the options use 0. Each of the four library events
        // is forwarded to the caller's listener with the same uri and view. On completion the
        // bitmap is wrapped in a new object before it is passed on.
        loader().loadImage(url, options(0), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String uri, View view) {
                listener.a(uri, view);
            }

            @Override
            public void onLoadingFailed(String uri, View view, FailReason reason) {
                listener.a(uri, view, reason);
            }

            @Override
            public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                listener.a(uri, view, new b(bitmap));
            }

            @Override
            public void onLoadingCancelled(String uri, View view) {
                listener.b(uri, view);
            }
        });
    }
}
