/* Stand-in: a name of the app's renamed (obfuscated) fork of Universal Image Loader; it hands on to the served universal-image-loader 1.9.5. */
package com.nostra13.universalimageloader.b;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/** Memory cache helpers. */
public final class e {
    /** Drops every cached size of an image. */
    public static void a(String imageUri, MemoryCache cache) {
        if (imageUri != null && cache != null) MemoryCacheUtils.removeFromCache(imageUri, cache);
    }
}
