/* Stand-in: a name of the app's renamed (obfuscated) fork of Universal Image Loader; it hands on to the served universal-image-loader 1.9.5. */
package com.nostra13.universalimageloader.core;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/** Builder of display options. */
public final class d_2 {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    /** Keep in the memory cache. */
    public d_2 b(boolean v) { builder.cacheInMemory(v); return this; }
    /** Keep in the disk cache. */
    public d_2 c(boolean v) { builder.cacheOnDisk(v); return this; }
    /** Honour the EXIF orientation. */
    public d_2 d(boolean v) { builder.considerExifParams(v); return this; }
    public d_2 a(ImageScaleType type) { builder.imageScaleType(type); return this; }
    /** Clear the view before loading. */
    public d_2 a(boolean v) { builder.resetViewBeforeLoading(v); return this; }
    public c_2 a() { return new c_2(builder.build()); }
}
