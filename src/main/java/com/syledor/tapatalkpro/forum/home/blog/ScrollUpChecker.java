/*
 * Tells the refresh layout whether the list can still scroll up; the pull gesture starts a refresh
 * only when it cannot.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import android.support.v4.view.ViewCompat;

import com.syledor.tapatalkpro.ui.HideableToolbar.CanChildScrollUpCallback;

final class ScrollUpChecker
  implements CanChildScrollUpCallback
{
  private final BlogHomeFragment fragment;

  ScrollUpChecker(BlogHomeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final boolean canChildScrollUp()
  {
    // An empty adapter reports false, so pulling down always reaches the refresh.
    if (fragment.adapter.getItemCount() == 0)
      return false;
    // Direction -1 checks scrolling toward the top.
    return ViewCompat.canScrollVertically(fragment.recyclerView, -1);
  }
}
