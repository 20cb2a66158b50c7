/*
 * Binds one BlogListItem to a card view. The constructor applies the owning TrendingBlogHolder's
 * colour, icon and default image once, bind is called for each item shown, and a tap opens
 * whichever item was bound last.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tools.ImageLoader;
import com.tapatalk.outlawstarnexus.R;

/**
 * One card of the related-blogs carousel, the blog form of forum.thread.TrendingCardHolder: the
 * same card layout and theme values, bound to a blog post; a tap opens that post.
 */
final class TrendingCardHolder extends RecyclerView.ViewHolder {
    private final ImageView image;
    private final TextView titleView;
    private final TextView authorView;
    private final int defaultImageRes;
    /**
     * This is the item from the latest bind, read by the click handler; it stays null until the
     * first bind.
     */
    private BlogListItem item;

    TrendingCardHolder(final TrendingBlogHolder holder, View itemView) {
        super(itemView);
        // Theme values are copied once here, so later changes on the holder do not reach cards
        // already made.
        itemView.setBackgroundColor(holder.colorRes);
        defaultImageRes = holder.defaultImageRes;
        image = (ImageView) itemView.findViewById(R.id.image);
        titleView = (TextView) itemView.findViewById(R.id.title);
        // The forum_name view of the shared layout shows the post's author.
        authorView = (TextView) itemView.findViewById(R.id.forum_name);
        ((ImageView) itemView.findViewById(R.id.forum_icon)).setImageResource(holder.iconRes);
        itemView.findViewById(R.id.trending_icon).setVisibility(View.GONE);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card must sit in a BaseActivity2, because the cast fails for any other
                // context.
                BaseActivity2 activity = (BaseActivity2) view.getContext();
                item.openBlog(activity, activity.getTapatalkForum(), false);
            }
        });
    }

    void bind(BlogListItem item) {
        this.item = item;
        titleView.setText(item.getBlogTitle());
        authorView.setText(item.getUserName());
        // The theme's default image goes to the loader along with the post's preview image.
        ImageLoader.loadImage(item.getPreviewImage(), image, defaultImageRes);
    }
}
