/*
 * Opens the blog category screen with the adapter's category URL, current category, forum id and
 * selected position as extras; values are read at tap time, so setters called after binding still
 * apply.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import android.content.Intent;
import android.view.View;

import com.syledor.tapatalkpro.activity.forum.BlogCategoryActivity;

final class CategoryClickListener implements View.OnClickListener {
    final BlogAdapter2 adapter;

    CategoryClickListener(BlogAdapter2 blogAdapter2) {
        adapter = blogAdapter2;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.activity, BlogCategoryActivity.class);
        intent.putExtra("category_url", adapter.categoryUrl);
        intent.putExtra("current_category", adapter.currentCategory);
        intent.putExtra("tapatalk_forum_id", adapter.forumStatus.getId());
        intent.putExtra("select_position", adapter.selectPosition);
        adapter.activity.startActivity(intent);
    }
}
