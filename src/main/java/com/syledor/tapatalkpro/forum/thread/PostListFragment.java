package com.syledor.tapatalkpro.forum.thread;

import android.support.v4.app.Fragment;

/**
 * A page of posts that asks for permissions itself (attachments); it reports the post in view.
 */
public class PostListFragment extends Fragment {
    public ThreadAdapter adapter;
    public int currentPosition;
}
