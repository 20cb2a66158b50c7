package com.syledor.tapatalkpro.photo_selector.bean;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syledor.tapatalkpro.util.StringUtils;

import java.io.File;
import java.io.Serializable;

/**
 * 照片实体类
 *
 */
public class Image implements Serializable, Cloneable {
    private String path;
    private String name;
    private long time;
    private String mimeType;
    private String loadPath;
    private String uri;

    public Image() {
    }

    public Image(String path, String name, long time, String mimeType) {
        this.path = path;
        this.name = name;
        this.time = time;
        loadPath = "file://" + path;
        this.mimeType = mimeType;
        // If building the URI throws, the exception is dropped and uri stays null, so
        // getSharableIntent leaves out EXTRA_STREAM.
        try {
            uri = Uri.fromFile(new File(path)).toString();
        } catch (Exception ignore) {
        }
    }

    @Override
    public Image clone() {
        Image image = null;
        try {
            // Makes a shallow field copy. The class implements Cloneable, so Object.clone does not
            // throw, the catch does not run and null is not returned.
            image = (Image) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return image;
    }

    @Override
    public boolean equals(Object object) {
        try {
            Image other = (Image) object;
            // Two images with the same path are equal even if their name, time or type differ. An
            // object of another class lands in the catch and falls back to identity.
            return TextUtils.equals(path, other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(object);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }


    public String getLoadPath() {
        return loadPath;
    }

    public String getMimeType() {
        // An empty stored type is reported as image/jpeg.
        if (StringUtils.isEmpty(mimeType))
            return "image/jpeg";
        return mimeType;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public Intent getSharableIntent() {
        Intent intent = new Intent();
        intent.setType(getMimeType());
        if (!StringUtils.isEmpty(getUri())) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(getUri()));
        }
        return intent;
    }

    public long getTime() {
        return time;
    }

    public String getUri() {
        return uri;
    }

    public void setLoadPath(String loadPath) {
        this.loadPath = loadPath;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only path changes here; loadPath and uri keep the values built from the constructor's path.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
