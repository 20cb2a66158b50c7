package com.syledor.tools.image.imagedownload;

/**
 * Download of one post image: the image's URI (its memory-cache key) and the running load, which
 * can be cancelled when the post list is cleared.
 */
public class ImageDownloader {
    public String imageUri;
    public Task task;

    public ImageDownloader(String imageUri, Task task) {
        this.imageUri = imageUri;
        this.task = task;
    }

    /** A load in progress. */
    public interface Task {
        void cancel();
    }
}
