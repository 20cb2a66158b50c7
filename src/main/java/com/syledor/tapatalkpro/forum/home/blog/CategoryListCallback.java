/*
 * Receives the category list requested by loadBlogList and records in hasCategories whether it is
 * non-empty, which BlogListCallback later uses to insert the category marker. It then requests the
 * first blog page for category 0 in both cases.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import com.syledor.tapatalkpro.action.blog.CategoryCallback;
import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.util.StringUtils;

import java.util.ArrayList;

final class CategoryListCallback
  implements CategoryCallback
{
  private final BlogHomeFragment fragment;

  CategoryListCallback(BlogHomeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onCategoriesLoaded(ArrayList<BlogListItem> categories)
  {
    if (!StringUtils.isEmpty(categories))
    {
      fragment.blogItems = categories;
      fragment.hasCategories = true;
    }
    else
    {
      fragment.hasCategories = false;
    }
    fragment.loadBlogsForCategory(0);
  }
}
