/*
 * Pull-to-refresh handler that is ignored while a request is in flight; reloadBlogs also requires
 * reloadPending.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener
  implements SwipeRefreshLayout.OnRefreshListener
{
  private final BlogHomeFragment fragment;

  RefreshListener(BlogHomeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onRefresh()
  {
    if (!fragment.loading)
      fragment.reloadBlogs();
  }
}
