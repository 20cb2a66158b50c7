package com.syledor.tapatalkpro.util;

/**
 * Kinds of image a gallery page shows; compared with equals against GalleryItemView.imageType.
 */
public final class ImageType {
    public static final String GIF = "gif";
    public static final String STATIC = "static";

    private ImageType() {
    }
}
