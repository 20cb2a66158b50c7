/*
 * Serializable holder for an upload's outcome: the stored file's url, an attachment id, an error
 * message and a success flag, with plain accessors.
 */
package com.syledor.tapatalkpro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What an image upload answers: the url of the stored file.
 */
public class UploadResult implements Serializable {
    private String url;
    private String attachmentId;
    private String errorMessage;
    /**
     * Defaults to false, so a result whose flag was never set reads as failed.
     */
    private boolean success;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getAttachmentId() { return attachmentId; }
    public void setAttachmentId(String attachmentId) { this.attachmentId = attachmentId; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
}
