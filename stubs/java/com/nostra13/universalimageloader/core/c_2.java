/* Stand-in: a name of the app's renamed (obfuscated) fork of Universal Image Loader; it hands on to the served universal-image-loader 1.9.5. */
package com.nostra13.universalimageloader.core;

/** Display options: wraps the served DisplayImageOptions. */
public final class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }
}
