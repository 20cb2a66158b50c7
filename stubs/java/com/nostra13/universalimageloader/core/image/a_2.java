/* Stand-in: a name of the app's renamed (obfuscated) fork of Universal Image Loader; it hands on to the served universal-image-loader 1.9.5. */
package com.nostra13.universalimageloader.core.image;

/** A loaded image: width, height and its payload (f()). */
public abstract class a_2 {
    public abstract int a();
    public abstract int b();
    public abstract Object f();
}
