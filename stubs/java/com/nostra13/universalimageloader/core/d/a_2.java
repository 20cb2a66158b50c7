/* Stand-in: a name of the app's renamed (obfuscated) fork of Universal Image Loader; it hands on to the served universal-image-loader 1.9.5. */
package com.nostra13.universalimageloader.core.d;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/** Image loading listener: started, failed, completed, cancelled. */
public interface a_2 {
    void a(String imageUri, View view);
    void a(String imageUri, View view, FailReason failReason);
    void a(String imageUri, View view, com.nostra13.universalimageloader.core.image.a_2 loadedImage);
    void b(String imageUri, View view);
}
