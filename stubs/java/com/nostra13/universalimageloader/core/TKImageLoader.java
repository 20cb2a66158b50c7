/* Stand-in: a name of the app's renamed (obfuscated) fork of Universal Image Loader; it hands on to the served universal-image-loader 1.9.5. */
package com.nostra13.universalimageloader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.image.b;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/** The app's image loader (TapatalkApp.imageLoader). */
public final class TKImageLoader {
    private final ImageLoader loader = ImageLoader.getInstance();

    public TKImageLoader(Context context) {
        if (!loader.isInited()) loader.init(ImageLoaderConfiguration.createDefault(context));
    }

    public MemoryCache getMemoryCache() { return loader.getMemoryCache(); }

    /** Loads the image of a request into a target, telling the listener how it went. */
    public void a(final f request, final com.nostra13.universalimageloader.core.c.a_2 target, c_2 options,
                  final com.nostra13.universalimageloader.core.d.a_2 listener) {
        ImageSize size = target.a() > 0 && target.b() > 0 ? new ImageSize(target.a(), target.b()) : null;
        loader.loadImage(request.a(), size, options == null ? null : options.options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String uri, View view) {
                if (listener != null) listener.a(uri, target.d());
            }

            @Override
            public void onLoadingFailed(String uri, View view, FailReason reason) {
                if (listener != null) listener.a(uri, target.d(), reason);
            }

            @Override
            public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                b image = new b(bitmap);
                target.a(image);
                if (listener != null) listener.a(uri, target.d(), image);
            }

            @Override
            public void onLoadingCancelled(String uri, View view) {
                if (listener != null) listener.b(uri, target.d());
            }
        });
    }

    /** Loads the image of a request right away; null when it cannot be had. */
    public com.nostra13.universalimageloader.core.image.a_2 a(f request) {
        Bitmap bitmap = loader.loadImageSync(request.a());
        return bitmap == null ? null : new b(bitmap);
    }

    public Disk d() { return new Disk(); }

    public void clearMemoryCache() { loader.clearMemoryCache(); }
    public void pause() { loader.pause(); }
    public void resume() { loader.resume(); }

    /** The disk cache: a(uri) is the cached file of an image, or null. */
    public final class Disk {
        public File a(String uri) {
            return uri == null || loader.getDiskCache() == null ? null : loader.getDiskCache().get(uri);
        }
    }
}
