/* Stand-in: a name of the app's renamed (obfuscated) fork of Universal Image Loader; it hands on to the served universal-image-loader 1.9.5. */
package com.nostra13.universalimageloader.core.image;

import android.graphics.Bitmap;

/** A still image. */
public class b extends a_2 {
    private final Bitmap bitmap;

    public b(Bitmap bitmap) { this.bitmap = bitmap; }

    public Bitmap g() { return bitmap; }
    public int a() { return bitmap == null ? 0 : bitmap.getWidth(); }
    public int b() { return bitmap == null ? 0 : bitmap.getHeight(); }
    public Object f() { return bitmap; }
}
