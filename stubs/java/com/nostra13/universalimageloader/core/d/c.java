/* Stand-in: a name of the app's renamed (obfuscated) fork of Universal Image Loader; it hands on to the served universal-image-loader 1.9.5. */
package com.nostra13.universalimageloader.core.d;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/** Listener with empty callbacks, for callers that need only some of them. */
public abstract class c implements a_2 {
    public void a(String imageUri, View view) {}
    public void a(String imageUri, View view, FailReason failReason) {}
    public void a(String imageUri, View view, com.nostra13.universalimageloader.core.image.a_2 loadedImage) {}
    public void b(String imageUri, View view) {}
}
