package com.syledor.tools.uploadservice;

/**
 * Progress and outcome of one file upload, tagged with the caller's tag and upload id.
 */
public abstract class UploadCallback {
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

    /** The server's two answer fields (e.g. attachment id and group id). */
    public abstract void onResult(String first, String second);
}
