/*
 * Lets the image loader size itself from, and draw into, an ImageView that it holds only weakly,
 * so a pending load does not keep a discarded view alive. Once the view is collected, the size
 * methods report 0, both drawing methods return false and do nothing, e() reports true and d()
 * gives null.
 */
package com.syledor.tapatalkpro.util.tk;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.syledor.tools.ImageUtils;

import java.lang.ref.WeakReference;

/**
 * Image loader target (the loader's ImageAware) that puts the loaded image into an ImageView.
 */
public class ImageViewTarget implements com.nostra13.universalimageloader.core.c.a_2 {
    private final WeakReference<ImageView> viewRef;

    public ImageViewTarget(ImageView imageView) {
        this.viewRef = new WeakReference<ImageView>(imageView);
    }

    @Override
    public int a() {
        ImageView view = viewRef.get();
        // The width is also 0 while the view is still alive but has not been laid out yet.
        return view == null ? 0 : view.getWidth();
    }

    @Override
    public int b() {
        ImageView view = viewRef.get();
        return view == null ? 0 : view.getHeight();
    }

    @Override
    public boolean a(Drawable drawable) {
        ImageView view = viewRef.get();
        if (view == null) {
            return false;
        }
        view.setImageDrawable(drawable);
        return true;
    }

    @Override
    public boolean a(com.nostra13.universalimageloader.core.image.a_2 image) {
        ImageView view = viewRef.get();
        if (view == null) {
            return false;
        }
        ImageUtils.showImage(view, image);
        return true;
    }

    @Override
    public ViewScaleType c() {
        return ViewScaleType.CROP;
    }

    @Override
    public View d() {
        return viewRef.get();
    }

    @Override
    public boolean e() {
        return viewRef.get() == null;
    }

    @Override
    public int f() {
        ImageView view = viewRef.get();
        // With no view, this falls back to the target's own Object identity hash, so two targets
        // whose views are both gone still give different values.
        return view == null ? super.hashCode() : view.hashCode();
    }
}
