package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.net.Uri;

import java.io.Serializable;

/** A file picked for upload: where it is read from, its name and the id its upload reports under. */
public class UploadFileInfo implements Serializable {
    private final String uri;
    private final String fileName;
    private final String uploadId;

    public UploadFileInfo(Uri uri, String fileName, String uploadId) {
        this.uri = uri.toString();
        this.fileName = fileName;
        this.uploadId = uploadId;
    }

    public Uri getUri() {
        return Uri.parse(uri);
    }

    public String getFileName() {
        return fileName;
    }

    public String getUploadId() {
        return uploadId;
    }
}
