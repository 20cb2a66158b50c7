package com.syledor.tapatalkpro.cache;

import android.content.Context;

import com.syledor.tapatalkpro.TapatalkApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Serialized objects in the app's cache folder: by file path, or as BaseCacheObjects by key
 * (one file per key under cache/objects).
 */
public final class CacheManager {
    private CacheManager() {
    }

    public static String getCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    public static String getInterestTagFilePath(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/interest_tags";
    }

    /** A new file for a camera picture. */
    public static String getCameraImagePath(Context context) {
        File external = context.getExternalCacheDir();
        File dir = external != null ? external : context.getCacheDir();
        return new File(dir, "camera_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean writeObject(String path, Object object) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static Object readObject(String path) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static String keyPath(String key) {
        return getCachePath(TapatalkApp.getInstance()) + "/objects/" + Integer.toHexString(key.hashCode()) + "_" + key.length();
    }

    /** The object kept under the key; an expired one only when includeExpired. */
    public static BaseCacheObject get(String key, boolean includeExpired) {
        Object object = readObject(keyPath(key));
        if (!(object instanceof BaseCacheObject)) {
            return null;
        }
        BaseCacheObject cached = (BaseCacheObject) object;
        return includeExpired || !cached.isExpired() ? cached : null;
    }

    /** Keeps the object under the key; null removes the key. */
    public static void put(String key, BaseCacheObject object) {
        if (object == null) {
            new File(keyPath(key)).delete();
        } else {
            writeObject(keyPath(key), object);
        }
    }
}
