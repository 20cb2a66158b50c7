/*
 * Requests the next blog page when the list has been scrolled to its end, sharing the fragment's
 * loading, pageNumber and hasMorePages fields with BlogListCallback.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import android.support.v7.widget.RecyclerView;

final class BlogScrollListener extends RecyclerView.OnScrollListener
{
  private final BlogHomeFragment fragment;

  BlogScrollListener(BlogHomeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onScrolled(RecyclerView recyclerView, int dx, int dy)
  {
    super.onScrolled(recyclerView, dx, dy);
    // the next page is requested once the last item becomes visible
    int lastVisibleEnd = fragment.layoutManager.findFirstVisibleItemPosition() + fragment.layoutManager.getChildCount();
    int itemCount = fragment.layoutManager.getItemCount();
    int reachedEnd;
    // Example: first visible 8 plus 5 children gives 13, so with 13 items the end is reached. A
    // sum of 0 means nothing is laid out yet.
    if ((lastVisibleEnd == 0) || (lastVisibleEnd < itemCount))
      reachedEnd = 0;
    else
      reachedEnd = 1;
    // No paging while page 1 still shows the full-screen loading marker.
    if ((fragment.pageNumber == 1) && (fragment.adapter != null) && (fragment.adapter.getItems().contains("full_screen_loading")))
      return;
    if ((reachedEnd != 0) && (!fragment.loading) && (fragment.hasMorePages))
    {
      // loading is set before the request so scroll events during the request can't start another.
      // pageNumber is raised before the URL is built.
      fragment.loading = true;
      fragment.pageNumber = (1 + fragment.pageNumber);
      fragment.adapter.showLoadMoreView();
      fragment.loadBlogsForCategory(fragment.getCategoryId());
    }
  }

  @Override
  public final void onScrollStateChanged(RecyclerView recyclerView, int newState)
  {
    super.onScrollStateChanged(recyclerView, newState);
  }
}
