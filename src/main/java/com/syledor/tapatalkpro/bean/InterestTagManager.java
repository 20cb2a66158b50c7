package com.syledor.tapatalkpro.bean;

import android.content.Context;

import com.syledor.tapatalkpro.cache.CacheManager;

import java.util.ArrayList;

/**
 * Keeps the user's interest tags in a static in-memory list mirrored to a cache file through
 * CacheManager. Every read (getTags, findTag, removeTag) first calls loadTags, which fills the
 * list from the file only when it is null or empty. Every write goes through saveToCache, which
 * replaces the list's contents and rewrites the whole file. Because the list is static and shared,
 * all callers in the process see the same tags.
 */
public final class InterestTagManager {
    private static ArrayList<InterestTag> cachedTags;

    /**
     * Writes an empty list, which also empties the file. The next read finds the in-memory list
     * empty and reads the file again, getting nothing.
     */
    public static boolean clearTags(Context context) {
        ArrayList<InterestTag> list = new ArrayList<>(0);
        return saveToCache(context, list);
    }

    public static boolean saveTags(Context context, ArrayList<InterestTag> list) {
        return saveToCache(context, list);
    }

    /**
     * Returns false and changes nothing when context or list is null; otherwise it always returns
     * true, whatever the file write does.
     */
    private static boolean saveToCache(Context context, ArrayList<InterestTag> list) {
        if (context == null || list == null) {
            return false;
        }
        // The copy is needed because removeTag passes cachedTags itself. Clearing it first would
        // empty the source before addAll.
        ArrayList<InterestTag> temp = new ArrayList<InterestTag>(list);
        if (cachedTags == null) {
            cachedTags = new ArrayList<InterestTag>();
        } else {
            cachedTags.clear();
        }
        cachedTags.addAll(temp);
        CacheManager.writeObject(CacheManager.getInterestTagFilePath(context), cachedTags);
        return true;
    }

    /**
     * Returns a copy, so changes made by the caller never reach the cache or the file.
     */
    public static ArrayList<InterestTag> getTags(Context context) {
        loadTags(context);
        ArrayList<InterestTag> arr = new ArrayList<>(cachedTags);

        return arr;
    }

    /**
     * Matches the name exactly and case-sensitively, removes only the first match, saves, and
     * returns its old index, or -1 if none matched. For example, with tags [a, B], removeTag("b")
     * returns -1.
     */
    public static int removeTag(Context ctx, String name) {
        int idx = -1;

        loadTags(ctx);

        for (int i = 0; i < cachedTags.size(); ++i) {
            if (cachedTags.get(i).getTag().equals(name)) {
                idx = i;
                break;
            }
        }
        if (idx != -1) {
            cachedTags.remove(idx);
            saveToCache(ctx, cachedTags);
        }

        return idx;
    }

    public static int removeTag(Context ctx, InterestTag tag) {
        return removeTag(ctx, tag.getTag());
    }

    /**
     * Matches case-insensitively, unlike removeTag. With tags [a, B], findTag("b") returns B.
     */
    public static InterestTag findTag(Context ctx, String name) {
        loadTags(ctx);
        for (InterestTag tag : cachedTags) {
            if (tag.getTag().equalsIgnoreCase(name)) {
                return tag;
            }
        }
        return null;
    }

    // Reads the tags from the cache file when the in-memory list is empty
    private static ArrayList<InterestTag> loadTags(Context ctx) {
        // Any empty list, including one just cleared, triggers a file read, so a list emptied in
        // memory is reloaded from the file.
        if (cachedTags == null || cachedTags.size() == 0) {
            ArrayList<InterestTag> tags = null;
            if (ctx != null) {
                ArrayList<InterestTag> values = new ArrayList<>();
                String interestFile = CacheManager.getInterestTagFilePath(ctx);
                if (CacheManager.isFileExist(interestFile)) {
                    Object obj = CacheManager.readObject(interestFile);
                    if (obj != null && obj instanceof ArrayList) {
                        // Elements that are not InterestTag are skipped instead of failing the
                        // whole load.
                        for (Object o : (ArrayList) obj) {
                            if (o instanceof InterestTag) {
                                values.add((InterestTag) o);
                            }
                        }
                        tags = values;
                    }
                }
            }
            // A missing file, an unreadable object or a null context all leave an empty list, so
            // callers never see null.
            cachedTags = tags;
            if (tags == null) {
                cachedTags = new ArrayList<InterestTag>();
            }
        }
        return cachedTags;
    }
}
