package com.syledor.tapatalkpro.forum.createforum;

import android.content.Context;

import com.syledor.tapatalkpro.bean.TapatalkForum;

import java.util.ArrayList;

/**
 * The items that offer to create a forum, shown before the followed forums. This app is made
 * for one forum and offers none.
 */
public final class CreateForumHelper {
    private CreateForumHelper() {
    }

    public static ArrayList<TapatalkForum> getCreateForumItems(Context context) {
        return new ArrayList<>();
    }
}
