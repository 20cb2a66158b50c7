/*
 * Shows a forum's blog posts as a paged RecyclerView list with pull-to-refresh. The first load
 * starts once views exist and the fragment is visible, from either onActivityCreated or
 * setUserVisibleHint, and initialLoadStarted keeps it to a single start. loadBlogList shows any
 * cached first page, then either requests blogs directly or requests categories first;
 * CategoryListCallback then asks for category 0. Pages come back through BlogListCallback, and
 * BlogScrollListener requests later pages. The helper classes read and write this fragment's
 * package-private fields, so loading, pageNumber, hasMorePages and reloadPending form the state
 * they share.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syledor.tapatalkpro.action.BlogClickAction;
import com.syledor.tapatalkpro.action.blog.CategoryLoader;
import com.syledor.tapatalkpro.activity.directory.ics.BaseFragment;
import com.syledor.tapatalkpro.ads.AdsManager;
import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.ParamBag;
import com.syledor.tapatalkpro.cache.CacheManager2;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.ics.slidingMenu.MenuCallback;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.ui.HideableToolbar.MultiSwipeRefreshLayout;
import com.syledor.tapatalkpro.util.CustomizeLinearLayoutManager;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tools.net.net.ResponseHelper;
import com.syledor.tools.tracking.TapatalkTracker;
import com.syledor.tools.tracking.TrackerHelper;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class BlogHomeFragment
  extends BaseFragment
  implements ItemActionListener, MenuCallback
{
  /**
   * Used only as a cache key for the first page of blogs: BlogListCallback writes it and
   * showCachedBlogs reads it.
   */
  String blogListUrl;
  ArrayList<BlogListItem> blogItems;
  SlidingMenuActivity activity;
  private ActionBar actionBar;
  private CategoryLoader loader;
  boolean hasCategories;
  private String forumCmsUrl;
  private String categoryUrl;
  private BlogListItem selectedCategory;
  ForumStatus forumStatus;
  BlogAdapter2 adapter;
  RecyclerView recyclerView;
  CustomizeLinearLayoutManager layoutManager;
  /**
   * True while a blog request is in flight. BlogListCallback or RecommendCallback clears it, and
   * while it is set, scroll paging and pull-to-refresh are blocked.
   */
  boolean loading;
  /**
   * One-based number of the last page requested. The scroll listener raises it, reloads reset it
   * to 1, and BlogListCallback steps it back after an empty later page.
   */
  int pageNumber;
  private FollowStore followStore;
  private int categoryId;
  /**
   * Sent as perpage: 10 on the direct-blog path, 20 when categories are requested first.
   */
  private int pageSize;
  /**
   * Cleared when a page after the first comes back empty, which stops further scroll paging.
   */
  boolean hasMorePages;
  MultiSwipeRefreshLayout swipeRefreshLayout;
  /**
   * Gates reloads: BlogListCallback sets it after handling a response, and reloadBlogs and the
   * category event only start a page-1 request while it is set, clearing it first so a second
   * request can't start meanwhile.
   */
  boolean reloadPending;
  private boolean firstLoadFlag;
  private boolean secondLoadFlag;
  private boolean initialLoadStarted;
  /**
   * Set by onMenuClose so that the next onMenuOpen sends one down event to the refresh layout.
   */
  boolean touchPending;
  CategoryListCallback categoryListener;

  public BlogHomeFragment()
  {
    forumStatus = null;
    adapter = null;
    followStore = new FollowStore();
    recyclerView = null;
    loading = false;
    firstLoadFlag = true;
    secondLoadFlag = true;
    hasMorePages = true;
    initialLoadStarted = false;
    touchPending = false;
    pageNumber = 1;
    pageSize = 10;
    categoryId = 0;
    // One callback instance is reused for every category request.
    categoryListener = new CategoryListCallback(this);
  }

  public static BlogHomeFragment newInstance()
  {
    return new BlogHomeFragment();
  }

  /**
   * Needs swipeRefreshLayout and recyclerView from onCreateView, so it must run after that method.
   */
  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    activity = (SlidingMenuActivity)getActivity();
    forumStatus = activity.getForumStatus();
    if (activity != null)
    {
      actionBar = activity.getSupportActionBar();
      if (actionBar != null)
      {
        actionBar.setDisplayShowCustomEnabled(false);
        StringUtils.getBooleanFlag();
        actionBar.setDisplayHomeAsUpEnabled(false);
      }
    }
    forumStatus.tapatalkForum.getGa();
    StringUtils.getBooleanFlag();
    TrackerHelper.trackPage(forumStatus.tapatalkForum, "blog");
    if (forumStatus.tapatalkForum.getSiteType() == 3)
    {
      TapatalkTracker.getInstance().trackEvent("Viewed Blog Home");
    }
    swipeRefreshLayout.setColorSchemeResources(ThemeColorUtils.getColorSchemeResources());
    swipeRefreshLayout.setCanChildScrollUp(new ScrollUpChecker(this));
    swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
    recyclerView.addOnScrollListener(new BlogScrollListener(this));
    layoutManager = new CustomizeLinearLayoutManager(activity);
    recyclerView.setLayoutManager(layoutManager);
    if (forumStatus.tapatalkForum != null)
      forumCmsUrl = forumStatus.tapatalkForum.getCms_url();
    // Also the cache key for the category list and the URL the adapter is given.
    categoryUrl = (forumStatus.getCmsUrl(activity) + "/index.php?tapatalk=category");
    blogListUrl = (forumStatus.getUrl() + "new_bloglist_data");
    loader = new CategoryLoader(activity, forumStatus);
    adapter = new BlogAdapter2(activity, forumStatus, this);
    adapter.setCategoryUrl(categoryUrl);
    recyclerView.setAdapter(adapter);
    swipeRefreshLayout.setRefreshing(false);
    // The loading view stays until BlogListCallback or RecommendCallback hides it.
    adapter.showLoadingView();
    // If the fragment is not yet visible, setUserVisibleHint starts this same load later.
    if ((getUserVisibleHint()) && (!loading) && (!initialLoadStarted))
    {
      if (forumStatus != null)
        loadBlogList();
      loading = true;
      initialLoadStarted = true;
    }
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    if (recyclerView != null)
    {
      // The margin is re-read because the dimension resource can differ per configuration, and it
      // is applied to the left and right only.
      int margin = (int)getResources().getDimension(R.dimen.activity_lone_horizontal_margin);
      recyclerView.setPadding(margin, 0, margin, 0);
    }
  }

  @Override
  @Nullable
  public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.blogs_twolistview, container, false);
    // The layout's root view is itself the refresh layout.
    swipeRefreshLayout = ((MultiSwipeRefreshLayout)view);
    recyclerView = ((RecyclerView)view.findViewById(R.id.recyclerview));
    return view;
  }

  @Override
  public final void onEvent(ParamBag bag)
  {
    HashMap params;
    // The category-selection event updates the adapter's highlight and, when reloadPending allows,
    // reloads page 1 of the chosen category.
    if ("com.tapatalk.outlawstarnexus|update_bloglist".equals(bag.getUrl()))
    {
      params = bag.getParams();
      int position = new ResponseHelper(params).getInt("position");
      selectedCategory = ((BlogListItem)params.get("bloglistItem"));
      BlogListItem category = selectedCategory;
      categoryId = StringUtils.toInt(selectedCategory.getCategoryId());
      if (adapter != null)
      {
        adapter.setSelectedPosition(position);
        adapter.setSelectedCategory(selectedCategory);
        adapter.notifyDataSetChanged();
      }
      else
      {
        // Without an adapter, nothing is selected and no reload starts.
        return;
      }
      if ((category != null) && (reloadPending))
      {
        if (swipeRefreshLayout != null)
          swipeRefreshLayout.setRefreshing(true);
        reloadPending = false;
        pageNumber = 1;
        try
        {
          int pickedCategoryId = Integer.parseInt(category.getCategoryId());
          loadBlogsForCategory(pickedCategoryId);
          return;
        }
        catch (Exception e)
        {
          // A category ID that fails to parse reopens the gate and stops the spinner, so a later
          // refresh can try again.
          reloadPending = true;
          if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
          return;
        }
      }
    }
    else
    {
      // Any other event is ignored, except a forum follow change, which only redraws the list.
      if (!"com.tapatalk.outlawstarnexus|forum_profile_follow_forum".equals(bag.getUrl()))
        return;
      if (adapter != null)
        adapter.notifyDataSetChanged();
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item)
  {
    // Menu item 1001 turns the spinner on. If reloadPending is not set, reloadBlogs does nothing
    // and the spinner runs until the pending response turns it off.
    if ((item.getItemId() == 1001) && (adapter != null))
    {
      if (swipeRefreshLayout != null)
        swipeRefreshLayout.setRefreshing(true);
      reloadBlogs();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void setUserVisibleHint(boolean isVisibleToUser)
  {
    super.setUserVisibleHint(isVisibleToUser);
    // A null recyclerView means onActivityCreated has not run yet, and that method starts the load
    // itself.
    if ((recyclerView != null) && (isVisibleToUser) && (!loading) && (!initialLoadStarted))
    {
      if (forumStatus != null)
        loadBlogList();
      loading = true;
      initialLoadStarted = true;
    }
  }

  private void loadBlogList()
  {
    // RSS-backed sites have no categories, so blogs are requested directly
    if ((forumCmsUrl != null) && (forumCmsUrl.contains("rss.feedhost.example")))
    {
      pageSize = 10;
      hasCategories = false;
      showCachedBlogs();
      loadBlogsForCategory(0);
      return;
    }
    // Any cached category list with more than one entry marks hasCategories before the fresh
    // category request returns.
    pageSize = 20;
    blogItems = (ArrayList)CacheManager2.getInstance(activity).get(categoryUrl);
    if ((blogItems != null) && (blogItems.size() > 1))
    {
      hasCategories = true;
      blogItems.clear();
    }
    showCachedBlogs();
    // CategoryListCallback then calls loadBlogsForCategory(0) to fetch the blogs.
    loader.requestCategories(categoryUrl, categoryListener);
  }

  private String buildBlogUrl()
  {
    // Both branches give cmsUrl + "/index.php?tapatalk=blogs&page=N&perpage=M" with one slash. For
    // example, a base ending in "/" with page 2 and size 20 gives
    // base/index.php?tapatalk=blogs&page=2&perpage=20.
    String cmsUrl = forumStatus.getCmsUrl(activity);
    if ((cmsUrl != null) && (cmsUrl.endsWith("/")))
    {
      StringBuilder localStringBuilder2 = new StringBuilder();
      localStringBuilder2.append(cmsUrl);
      localStringBuilder2.append("index.php?tapatalk=blogs&page=");
      String str2 = localStringBuilder2.toString();
      StringBuilder localStringBuilder3 = new StringBuilder();
      localStringBuilder3.append(str2);
      localStringBuilder3.append(pageNumber);
      localStringBuilder3.append("&perpage=");
      localStringBuilder3.append(pageSize);
      return localStringBuilder3.toString();
    }
    StringBuilder localStringBuilder1 = new StringBuilder();
    localStringBuilder1.append(cmsUrl);
    localStringBuilder1.append("/index.php?tapatalk=blogs&");
    String str3 = localStringBuilder1.toString();
    StringBuilder localStringBuilder4 = new StringBuilder();
    localStringBuilder4.append(str3);
    localStringBuilder4.append("page=");
    String str4 = localStringBuilder4.toString();
    StringBuilder localStringBuilder5 = new StringBuilder();
    localStringBuilder5.append(str4);
    localStringBuilder5.append(pageNumber);
    String str5 = localStringBuilder5.toString();
    StringBuilder localStringBuilder6 = new StringBuilder();
    localStringBuilder6.append(str5);
    localStringBuilder6.append("&perpage=");
    String str6 = localStringBuilder6.toString();
    StringBuilder localStringBuilder7 = new StringBuilder();
    localStringBuilder7.append(str6);
    localStringBuilder7.append(pageSize);
    return localStringBuilder7.toString();
  }

  /**
   * position is the adapter position. Only action 0 on a BlogListItem opens the post, and the
   * click is recorded before opening. Other actions, and items such as header cards or loading
   * markers, are ignored.
   */
  @Override
  public final void onItemAction(int position, int actionType)
  {
    if (adapter != null)
    {
      Object item = adapter.getItems().get(position);
      if ((actionType == 0) && ((item instanceof BlogListItem)))
      {
        BlogListItem blog = (BlogListItem)item;
        if (forumStatus.tapatalkForum.getSiteType() == 3)
        {
          TapatalkTracker.getInstance().trackEvent("Blog Home : Clicked Card");
        }
        if (blog != null)
        {
          new BlogClickAction(activity).recordClick(blog, forumStatus.getForumId());
          blog.openBlog(activity, forumStatus.tapatalkForum, false);
        }
      }
    }
  }

  public final void loadBlogsForCategory(int requestedCategoryId)
  {
    String url;
    // Category 0 means no filter. Otherwise "&category=ID" is appended, so page 2, size 20,
    // category 5 ends in &page=2&perpage=20&category=5.
    if (requestedCategoryId == 0)
    {
      url = buildBlogUrl();
    }
    else
    {
      String blogUrl = buildBlogUrl();
      StringBuilder builder = new StringBuilder();
      builder.append(blogUrl);
      builder.append("&category=");
      builder.append(requestedCategoryId);
      url = builder.toString();
    }
    // An ad load is started with each blog page request.
    if ((forumStatus != null) && (forumStatus.tapatalkForum != null))
      new AdsManager(activity).loadAds(forumStatus, "blog");
    // A new BlogListCallback handles each response and uses the current pageNumber to decide
    // whether to replace or append items.
    loader.requestBlogs(url, new BlogListCallback(this));
  }

  @Override
  public final void reloadBlogs()
  {
    // Restarts at page 1 of the selected category, or of category 0 when none is selected.
    if (reloadPending)
    {
      reloadPending = false;
      pageNumber = 1;
      try
      {
        if (selectedCategory == null)
          loadBlogsForCategory(0);
        else
          loadBlogsForCategory(Integer.parseInt(selectedCategory.getCategoryId()));
      }
      catch (NumberFormatException e)
      {
        e.printStackTrace();
        // A parse failure reopens the gate and stops the spinner so a later refresh can retry.
        reloadPending = true;
        if (swipeRefreshLayout != null)
          swipeRefreshLayout.setRefreshing(false);
      }
    }
  }

  @Override
  public final void scrollListToTop()
  {
    super.scrollListToTop();
    if (recyclerView != null)
      recyclerView.smoothScrollToPosition(0);
  }

  @Override
  public final void stopRefreshing()
  {
    super.stopRefreshing();
    if (swipeRefreshLayout != null)
      swipeRefreshLayout.setRefreshing(false);
  }

  private void showCachedBlogs()
  {
    ArrayList cachedBlogs = (ArrayList)CacheManager2.getInstance(activity).get(blogListUrl);
    // With no cache, the adapter keeps its loading view until the network response arrives.
    if (StringUtils.isEmpty(cachedBlogs))
      return;
    // The cached page is shown with the spinner running until the fresh response replaces it.
    if (swipeRefreshLayout != null)
      swipeRefreshLayout.setRefreshing(true);
    adapter.clearItems();
    adapter.addItems(cachedBlogs);
    // Header cards are added only for site type 3, the same check used for tracking and
    // recommendations.
    if (forumStatus.tapatalkForum.getSiteType() == 3)
      adapter.addHeaderCards();
    adapter.notifyDataSetChanged();
  }

  /**
   * BlogScrollListener uses this to request later pages of the same category.
   */
  public final int getCategoryId()
  {
    return categoryId;
  }

  @Override
  public final void onMenuOpen()
  {
    // The refresh layout is re-enabled only when no request is in flight.
    if (!loading)
      swipeRefreshLayout.setEnabled(true);
    if (touchPending)
    {
      touchPending = false;
      // sends a synthetic down event to the refresh layout
      long now = SystemClock.uptimeMillis();
      // Action 0 is ACTION_DOWN at position 0,0, and recycle then returns the event to the pool.
      MotionEvent downEvent = MotionEvent.obtain(now, now, 0, 0.0F, 0.0F, 0);
      swipeRefreshLayout.onTouchEvent(downEvent);
      downEvent.recycle();
    }
  }

  @Override
  public final void onMenuClose()
  {
    // Pull-to-refresh stays off until onMenuOpen, which also sends the pending down event.
    swipeRefreshLayout.setEnabled(false);
    touchPending = true;
  }
}
