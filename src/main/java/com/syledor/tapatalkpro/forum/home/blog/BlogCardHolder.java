/*
 * Holds the avatar, title, date, reply count and author views of one blog card, plus the
 * BlogAdapter given to its constructor, which stays fixed once set.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import android.widget.TextView;

import com.syledor.tapatalkpro.view.TtfTypeTextView;
import com.syledor.tools.image.roundedimageview.RoundedImageView;

final class BlogCardHolder {

    RoundedImageView avatarImage;
    TtfTypeTextView titleView;
    TextView dateView;
    TextView replyCountView;
    TtfTypeTextView authorView;
    final BlogAdapter adapter;

    BlogCardHolder(BlogAdapter blogAdapter) {
        adapter = blogAdapter;
    }
}
