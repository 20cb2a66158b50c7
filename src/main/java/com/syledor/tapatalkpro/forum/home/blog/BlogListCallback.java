/*
 * Handles each blog page returned for loadBlogsForCategory and writes the result into the
 * fragment's adapter and paging fields. A non-empty page 1 replaces the items and is cached under
 * blogListUrl, while later pages are appended. Every path except the recommended-forums handoff
 * sets reloadPending, stops the spinner and clears loading.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import com.syledor.tapatalkpro.action.RecommendForumAction;
import com.syledor.tapatalkpro.action.blog.BlogListLoadCallback;
import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.cache.CacheManager2;
import com.syledor.tapatalkpro.util.StringUtils;

import java.util.ArrayList;

final class BlogListCallback
  implements BlogListLoadCallback
{
  private final BlogHomeFragment fragment;

  BlogListCallback(BlogHomeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onCategoryBlogsLoaded(ArrayList<BlogListItem> blogs)
  {
    // an empty first page on such sites shows recommended forums instead
    if ((fragment.forumStatus.tapatalkForum.getSiteType() == 3) && (StringUtils.isEmpty(blogs)) && (fragment.pageNumber == 1))
    {
      new RecommendForumAction(fragment.activity).fetchRecommendForums(fragment.forumStatus.getId().intValue(), 0, 0L, new RecommendCallback(fragment));
      return;
    }
    fragment.adapter.hideLoadingView();
    fragment.adapter.removeLoadingFooter();
    if (!StringUtils.isEmpty(blogs))
    {
      if (fragment.pageNumber == 1)
        fragment.adapter.clearItems();
      ArrayList pageItems = new ArrayList();
      pageItems.addAll(blogs);
      fragment.adapter.addItems(pageItems);
      if (fragment.pageNumber == 1)
      {
        CacheManager2.getInstance(fragment.activity).put(fragment.blogListUrl, blogs);
        // The category marker is inserted at the top only once, and only when categories exist.
        if ((fragment.hasCategories) && (!fragment.adapter.getItems().contains("tag_view_type_category")))
        {
          fragment.adapter.getItems().add(0, "tag_view_type_category");
          fragment.adapter.notifyDataSetChanged();
        }
        // With items present, header cards are added only on page 1.
        fragment.adapter.addHeaderCards();
      }
      fragment.hasMorePages = true;
      fragment.adapter.notifyDataSetChanged();
    }
    else if (fragment.pageNumber == 1)
    {
      // An empty first page shows header cards plus at most one sign-in card.
      fragment.adapter.addHeaderCards();
      if (!fragment.adapter.getItems().contains("view_type_sign_in_card"))
        fragment.adapter.addSignInCard("page_blog_tag");
    }
    else
    {
      fragment.hasMorePages = false;
      // Example: if page 3 comes back empty, pageNumber returns to 2 and scroll paging stops.
      fragment.pageNumber = (-1 + fragment.pageNumber);
    }
    fragment.reloadPending = true;
    if (fragment.swipeRefreshLayout != null)
      fragment.swipeRefreshLayout.setRefreshing(false);
    fragment.adapter.notifyDataSetChanged();
    fragment.loading = false;
  }
}
