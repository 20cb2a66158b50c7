/*
 * Holds the fields of one post attachment: its id, file name, download and thumbnail links,
 * content type, size and a full-image flag. AttachmentViewFactory reads the name, url and size to
 * build the row and start the download. The class is Serializable, so an attachment can be written
 * out together with the objects that hold it.
 */
package com.syledor.tapatalkpro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A file attached to a post (attachments of get_thread), shown by AttachmentViewFactory.
 */
public class Attachment implements Serializable {
    private String attachmentId;
    private String fileName;
    private String url;
    private String thumbnailUrl;
    private String contentType;
    /**
     * createView copies this into the factory's long fileSize, and formatSize shows it as a count
     * of bytes. Because the field is an int, the largest size it can hold is Integer.MAX_VALUE,
     * about 2 GB.
     */
    private int fileSize;
    private boolean canViewFullImage;

    public String getAttachmentId() { return attachmentId; }
    public void setAttachmentId(String attachmentId) { this.attachmentId = attachmentId; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    public String getContentType() { return contentType; }
    public void setContentType(String contentType) { this.contentType = contentType; }
    public int getFileSize() { return fileSize; }
    public void setFileSize(int fileSize) { this.fileSize = fileSize; }
    public boolean isCanViewFullImage() { return canViewFullImage; }
    public void setCanViewFullImage(boolean canViewFullImage) { this.canViewFullImage = canViewFullImage; }
}
