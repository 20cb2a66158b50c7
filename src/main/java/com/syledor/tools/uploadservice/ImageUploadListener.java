package com.syledor.tools.uploadservice;

import com.syledor.tapatalkpro.bean.UploadResult;

/**
 * Progress and outcome of one image upload to an image host; the result carries the image URL.
 */
public abstract class ImageUploadListener {
    private String uploadTag;
    private String uploadId;

    public String getUploadTag() {
        return uploadTag;
    }

    public void setUploadTag(String uploadTag) {
        this.uploadTag = uploadTag;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public abstract void onProgress(float progress);

    public abstract void onFinish();

    public abstract void onFail(UploadManager.FailType failType, String message);

    public abstract void onResult(UploadResult uploadResult);
}
