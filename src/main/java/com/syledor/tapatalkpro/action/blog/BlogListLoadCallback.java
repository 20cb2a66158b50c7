package com.syledor.tapatalkpro.action.blog;

import com.syledor.tapatalkpro.bean.BlogListItem;

import java.util.ArrayList;

/** Gets one page of a blog site's posts; the list is empty past the last page or on failure. */
public interface BlogListLoadCallback {
    void onCategoryBlogsLoaded(ArrayList<BlogListItem> blogs);
}
