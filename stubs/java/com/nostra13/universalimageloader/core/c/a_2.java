/* Stand-in: a name of the app's renamed (obfuscated) fork of Universal Image Loader; it hands on to the served universal-image-loader 1.9.5. */
package com.nostra13.universalimageloader.core.c;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/** Where a loaded image goes: size, scale type, the view, and the setters. */
public interface a_2 {
    int a();
    int b();
    ViewScaleType c();
    View d();
    boolean e();
    int f();
    boolean a(Drawable drawable);
    boolean a(com.nostra13.universalimageloader.core.image.a_2 image);
}
