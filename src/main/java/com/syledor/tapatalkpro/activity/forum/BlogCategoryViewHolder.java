/*
 * Caches a category row's name text and check-mark image, and keeps the activity so getView can
 * compare a row with its selectedPosition.
 */
package com.syledor.tapatalkpro.activity.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tapatalk.outlawstarnexus.R;

final class BlogCategoryViewHolder {
    final BlogCategoryActivity activity;
    TextView name;
    ImageView selectIcon;

    BlogCategoryViewHolder(BlogCategoryActivity blogCategoryActivity, View view) {
        activity = blogCategoryActivity;
        name = (TextView) view.findViewById(R.id.blog_category_name);
        selectIcon = (ImageView) view.findViewById(R.id.blog_category_select);
    }
}
