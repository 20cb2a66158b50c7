/*
 * Holds a photo folder's name, path, cover image and image list in public fields. Equality and
 * hash use only the path, so two folders with the same path count as one whatever their images.
 */
package com.syledor.tapatalkpro.photo_selector.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 文件夹实体类
 *
 */
public final class ImageFolder {
    public String name;
    public String path;
    public Image cover;
    public List<Image> images;

    @Override
    public final boolean equals(Object o) {
        try {
            ImageFolder other = (ImageFolder) o;
            return TextUtils.equals(other.path, path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public final int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
