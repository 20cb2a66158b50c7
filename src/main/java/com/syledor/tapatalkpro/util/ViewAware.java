/*
 * Adapts an Android View to an interface from the Universal Image Loader library, holding the view
 * only through a weak reference and reporting the fixed width and height passed to the
 * constructor. Once the view has been garbage collected, d returns null and e returns true. Both a
 * methods that take an image accept any argument and return true without touching the view.
 */
package com.syledor.tapatalkpro.util;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class ViewAware implements com.nostra13.universalimageloader.core.c.a_2 {
    protected Reference<View> viewReference;
    private int height;
    private int width;

    /**
     * Width and height come from the arguments, not from measuring the view, so they hold even
     * before layout.
     */
    public ViewAware(View view,int imageWidth,int imageHeight) {
        this.viewReference = new WeakReference<View>(view);
        this.width = imageWidth;
        this.height = imageHeight;
    }

    @Override
    public final int a() {
        return width;
    }

    @Override
    public final boolean a(Drawable drawable) {
        return true;
    }

    @Override
    public final boolean a(com.nostra13.universalimageloader.core.image.a_2 image) {
        return true;
    }

    @Override
    public final int b() {
        return height;
    }

    @Override
    public final ViewScaleType c() {
        // Every instance reports CROP, whatever the view's own scale settings.
        return ViewScaleType.CROP;
    }

    @Override
    public final View d() {
        return viewReference.get();
    }

    @Override
    public final boolean e() {
        return viewReference.get() == null;
    }

    @Override
    public int f() {
        // Returns the identity hash from Object, so two ViewAware instances wrapping the same view
        // give different values.
        return super.hashCode();
    }

}
