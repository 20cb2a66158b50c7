package com.syledor.tapatalkpro.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syledor.tapatalkpro.bean.PostData;

import java.util.List;

/**
 * Warms the image cache with the avatars of the posts on screen, so the rows around them bind
 * without a visible load.
 */
public final class PostPreloader {
    private PostPreloader() {
    }

    public static void preload(Context context, List<?> items) {
        ImageLoader loader = ImageLoader.getInstance();
        if (items == null || !loader.isInited()) {
            return;
        }
        for (Object item : items) {
            if (item instanceof PostData && StringUtils.notEmpty(((PostData) item).getIcon_url())) {
                loader.loadImage(((PostData) item).getIcon_url(), null);
            }
        }
    }
}
