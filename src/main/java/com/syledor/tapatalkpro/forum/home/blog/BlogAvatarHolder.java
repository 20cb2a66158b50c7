/*
 * Holds the avatar image, title, bottom line and divider views of one blog avatar row, plus the
 * BlogAdapter passed to its constructor.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import android.view.View;
import android.widget.TextView;

import com.syledor.tools.image.roundedimageview.RoundedImageView;

final class BlogAvatarHolder {
    RoundedImageView avatarImage;
    TextView titleView;
    View bottomLine;
    View divider;
    final BlogAdapter adapter;

    BlogAvatarHolder(BlogAdapter blogAdapter) {
        adapter = blogAdapter;
    }
}
