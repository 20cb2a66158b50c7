package com.syledor.tapatalkpro.directory.feed;

import android.app.Activity;
import android.view.LayoutInflater;

import com.syledor.tapatalkpro.bean.ForumStatus;

/** A forum feed list whose subclasses inflate their rows with {@link #inflater}. */
public class FeedAdapter extends FeedBaseAdapter {
    protected LayoutInflater inflater;

    public FeedAdapter(Activity activity, ForumStatus forumStatus) {
        super(activity, forumStatus);
        inflater = LayoutInflater.from(activity);
    }
}
