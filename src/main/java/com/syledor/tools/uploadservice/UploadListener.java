package com.syledor.tools.uploadservice;

/**
 * Outcome of an avatar upload: the new avatar URL, or why it failed.
 */
public abstract class UploadListener {
    public abstract void onUploadSuccess(String avatarUrl);

    public abstract void onUploadError(UploadManager.FailType errorType, String detailError);
}
