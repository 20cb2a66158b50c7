package com.syledor.tools;

import android.widget.ImageView;

/**
 * Shows an image in a view; "drawable://<id>" uris show app drawables.
 */
public final class ImageDisplay {
    public static void load(String url, ImageView imageView) {
        ImageLoader.loadImage(url, imageView, 0);
    }

    public static void load(String url, ImageView imageView, int placeholder) {
        ImageLoader.loadImage(url, imageView, placeholder);
    }

    public static void display(String uri, ImageView imageView) {
        ImageLoader.loadImage(uri, imageView, 0);
    }
}
