/*
 * Maps a forum id to the file files/forums/<id>.ser, and reads, writes and lists those files
 * through CacheManager.
 */
package com.syledor.tapatalkpro.cache;

import android.content.Context;

import com.syledor.tapatalkpro.bean.TapatalkForum;

import java.io.File;

/** Reads and writes the saved forums, one serialized file per forum id under files/forums. */
public class ForumCacheHelper {

    private File file(Context context, int forumId) {
        File dir = new File(context.getFilesDir(), "forums");
        // Creates the directory before each read or write, so the path can be used.
        dir.mkdirs();
        return new File(dir, forumId + ".ser");
    }

    public java.util.List<Integer> ids(Context context) {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        String[] names = new File(context.getFilesDir(), "forums").list();
        // list() returns null when the directory does not exist or cannot be read, and that case
        // gives an empty list.
        for (String name : names == null ? new String[0] : names) {
            if (name.endsWith(".ser")) {
                // Drops the 4-character ".ser" suffix, so "42.ser" gives 42.
                ids.add(Integer.valueOf(name.substring(0, name.length() - 4)));
            }
        }
        return ids;
    }

    public TapatalkForum read(Context context, int forumId) {
        Object o = CacheManager.readObject(file(context, forumId).getPath());
        return o instanceof TapatalkForum ? (TapatalkForum) o : null;
    }

    public void write(Context context, TapatalkForum forum) {
        CacheManager.writeObject(file(context, forum.getId()).getPath(), forum);
    }
}
