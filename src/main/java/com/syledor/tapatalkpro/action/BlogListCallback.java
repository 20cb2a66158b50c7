package com.syledor.tapatalkpro.action;

import com.syledor.tapatalkpro.bean.BlogListItem;

import java.util.List;

/** Gets a list of blog posts, such as the posts related to a blog post. */
public interface BlogListCallback {
    void onListLoaded(List<BlogListItem> list);
}
