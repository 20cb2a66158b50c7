package com.syledor.tapatalkpro.action;

import com.syledor.tapatalkpro.bean.TapatalkForum;

import java.util.ArrayList;

/** Gets the forums that a ForumLoader2 request found, on the main thread; empty when none. */
public interface ForumListCallback {
    void onForumsLoaded(ArrayList<TapatalkForum> forums);
}
