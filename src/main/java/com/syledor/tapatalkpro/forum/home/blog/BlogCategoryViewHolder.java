/*
 * Holds the category header row's views, looked up once by id so each rebind reuses them: the name
 * text that BlogAdapter2 fills and makes tappable, and a selection icon.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tapatalk.outlawstarnexus.R;

public final class BlogCategoryViewHolder extends RecyclerView.ViewHolder {
    public ImageView selectView;
    public TextView categoryNameView;
    public View itemView;
    final BlogAdapter2 adapter;

    public BlogCategoryViewHolder(BlogAdapter2 blogAdapter2, View view) {
        super(view);
        adapter = blogAdapter2;
        itemView = view;
        categoryNameView = (TextView) itemView.findViewById(R.id.blog_category_name);
        selectView = (ImageView) itemView.findViewById(R.id.blog_category_select);
    }
}
