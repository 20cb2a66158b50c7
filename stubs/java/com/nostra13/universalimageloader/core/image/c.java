/* Stand-in: a name of the app's renamed (obfuscated) fork of Universal Image Loader; it hands on to the served universal-image-loader 1.9.5. */
package com.nostra13.universalimageloader.core.image;

import android.graphics.Bitmap;

/** An animated image; g() gives its current frame, whose e() is the bitmap. */
public class c extends a_2 {
    private final Frame frame;

    public c(Bitmap first) { this.frame = new Frame(first); }

    public Frame g() { return frame; }
    public int a() { return frame.bitmap == null ? 0 : frame.bitmap.getWidth(); }
    public int b() { return frame.bitmap == null ? 0 : frame.bitmap.getHeight(); }
    public Object f() { return frame.bitmap; }

    public static final class Frame {
        final Bitmap bitmap;

        Frame(Bitmap bitmap) { this.bitmap = bitmap; }

        public Bitmap e() { return bitmap; }
    }
}
