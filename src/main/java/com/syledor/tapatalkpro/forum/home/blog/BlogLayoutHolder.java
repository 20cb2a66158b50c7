/*
 * Holds a blog entry's container layout with its title, date and author views, and keeps the
 * BlogAdapter passed in at construction.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.syledor.tapatalkpro.view.TtfTypeTextView;

final class BlogLayoutHolder {
    public LinearLayout container;
    public TtfTypeTextView titleView;
    TextView dateView;
    TextView authorView;
    final BlogAdapter adapter;

    BlogLayoutHolder(BlogAdapter blogAdapter) {
        adapter = blogAdapter;
    }
}
