package com.syledor.tapatalkpro.action.blog;

import com.syledor.tapatalkpro.bean.BlogListItem;

import java.util.ArrayList;

/** Gets a blog site's categories; the list is empty when the call failed. */
public interface CategoryCallback {
    void onCategoriesLoaded(ArrayList<BlogListItem> categories);
}
