package com.syledor.tools.uploadservice;

/**
 * Upload service of attachments and avatars; FailType says why an upload did not go through.
 */
public final class UploadManager {
    private UploadManager() {
    }

    public enum FailType {
        NETWORK,
        SERVER,
        FILE,
        CANCELLED
    }
}
