/*
 * Caches the views of one blog card, found once by id when the holder is created, so binding a
 * recycled card only sets text, visibility, images and listeners. BlogAdapter2 writes these fields
 * on each bind of a blog entry: title, preview text, time, cover image, avatar, user name, like
 * and comment counts, the more button and the card itself.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syledor.tapatalkpro.view.NewTitleTextView;
import com.syledor.tapatalkpro.view.ShortContentView;
import com.syledor.tapatalkpro.view.TtfTypeTextView;
import com.tapatalk.outlawstarnexus.R;

public final class BlogViewHolder extends RecyclerView.ViewHolder {
    public NewTitleTextView titleView;
    public ShortContentView contentView;
    public TtfTypeTextView timeView;
    public ImageView imageView;
    ImageView moreButton;
    TextView userNameView;
    ImageView avatarView;
    TextView commentNumberView;
    TextView likeNumberView;
    public CardView cardView;
    final BlogAdapter2 adapter;

    public BlogViewHolder(BlogAdapter2 blogAdapter2, View view) {
        super(view);
        adapter = blogAdapter2;
        // Every lookup expects the id in the blog card layout; findViewById returns null for a
        // missing id, leaving that field null for the adapter's bind.
        cardView = (CardView) view.findViewById(R.id.cardview_layout);
        titleView = (NewTitleTextView) view.findViewById(R.id.blog_topictitle);
        contentView = (ShortContentView) view.findViewById(R.id.blogs_content);
        timeView = (TtfTypeTextView) view.findViewById(R.id.time);
        imageView = (ImageView) view.findViewById(R.id.content_imageview);
        avatarView = (ImageView) view.findViewById(R.id.avatar);
        userNameView = (TextView) view.findViewById(R.id.username);
        moreButton = (ImageView) view.findViewById(R.id.more);
        likeNumberView = (TextView) view.findViewById(R.id.like_number);
        commentNumberView = (TextView) view.findViewById(R.id.comment_number);
    }
}
