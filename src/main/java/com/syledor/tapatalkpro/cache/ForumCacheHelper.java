package com.syledor.tapatalkpro.cache;

import android.content.Context;

import com.syledor.tapatalkpro.bean.TapatalkForum;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Reads and writes the saved forums, one serialized file per forum id under files/forums. */
public class ForumCacheHelper {

    private File file(Context context, int forumId) {
        File dir = new File(context.getFilesDir(), "forums");
        dir.mkdirs();
        return new File(dir, forumId + ".ser");
    }

    public java.util.List<Integer> ids(Context context) {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        String[] names = new File(context.getFilesDir(), "forums").list();
        for (String name : names == null ? new String[0] : names) {
            if (name.endsWith(".ser")) {
                ids.add(Integer.valueOf(name.substring(0, name.length() - 4)));
            }
        }
        return ids;
    }

    public TapatalkForum read(Context context, int forumId) {
        File f = file(context, forumId);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return (TapatalkForum) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public void write(Context context, TapatalkForum forum) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(context, forum.getId())))) {
            out.writeObject(forum);
        } catch (Exception ignored) {
        }
    }
}
