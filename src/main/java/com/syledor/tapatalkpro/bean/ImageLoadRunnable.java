/*
 * Puts a decoded image into an ImageView while holding the view only weakly, so a queued task does
 * not keep a destroyed view alive.
 */
package com.syledor.tapatalkpro.bean;

import android.widget.ImageView;

import com.syledor.tapatalkpro.util.StringUtils;

import java.lang.ref.WeakReference;

final class ImageLoadRunnable implements Runnable {

    private WeakReference<ImageView> imageRef;
    private String imagePath;

    public ImageLoadRunnable(ImageView imageView, String imagePath) {
        this.imageRef = new WeakReference<>(imageView);
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        // If the view has been collected, nothing is decoded or set.
        ImageView imageView = imageRef.get();
        if (imageView != null) {
            // Decoding happens on the thread that runs this task. setImageBitmap must run on the
            // thread that owns the view, so the task has to be posted there.
            imageView.setImageBitmap(StringUtils.decodeBitmap(imagePath));
        }
    }
}
