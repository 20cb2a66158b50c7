/*
 * Shows one blog entry from a forum's CMS in a pull-to-refresh list, with a refresh,
 * open-in-browser and share menu. onActivityCreated reads the intent extras, builds the adapter
 * and calls loadForum. loadForum gets a ForumStatus in one of three ways, and setupForum then
 * creates the CategoryLoader and starts loadBlogList. loadBlogList's callback fills the adapter,
 * shows or hides the loading footer and starts follow-up loads for ads, related items and link
 * cards. The loading flag and pageNumber are shared between reload, loadBlogList and its callback,
 * and blogLoader must exist before any of them run.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.action.BlogForumLoader;
import com.syledor.tapatalkpro.action.BlogListCallback;
import com.syledor.tapatalkpro.action.ForumListCallback;
import com.syledor.tapatalkpro.action.ForumLoader2;
import com.syledor.tapatalkpro.action.ForumStatusCallback;
import com.syledor.tapatalkpro.action.RelatedBlogLoader;
import com.syledor.tapatalkpro.action.cms.BlogLoadCallback;
import com.syledor.tapatalkpro.action.card.CardLoadCallback;
import com.syledor.tapatalkpro.action.blog.CategoryLoader;
import com.syledor.tapatalkpro.action.card.ConversationCardLoader;
import com.syledor.tapatalkpro.ads.AdSync;
import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.bean.CardContentHolder;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.UniversalCard;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.ics.slidingMenu.MenuToolbarHelper;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.ui.HideableToolbar.CanChildScrollUpCallback;
import com.syledor.tapatalkpro.ui.HideableToolbar.MultiSwipeRefreshLayout;
import com.syledor.tapatalkpro.ui.UniversalCardView;
import com.syledor.tapatalkpro.ui.base.BaseFragment2;
import com.syledor.tapatalkpro.util.ActionPaths;
import com.syledor.tapatalkpro.util.ImageVisibility;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tapatalkpro.util.UrlLauncher;
import com.syledor.tapatalkpro.view.TapaTalkLoading;
import com.syledor.tools.LoadableImage;
import com.syledor.tools.tracking.TapatalkTracker;
import com.syledor.tools.tracking.TrackerHelper;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BlogFragment extends BaseFragment2 implements View.OnClickListener, AbsListView.OnScrollListener, LoadableImage {

    // for get forum
    TapatalkForum tapatalkForum;
    /**
     * Null until loadForum resolves it; the menu handlers and setupForum depend on it being set.
     */
    ForumStatus forumStatus;
    /**
     * Taken from the "need_get_config" intent extra; when true, loadForum fetches the status
     * through BlogForumLoader.
     */
    private boolean needConfig;
    private String forumName;

    // for get blog
    BlogAdapter adapter;
    String blogId;
    BaseActivity activity;
    private CategoryLoader blogLoader;
    View loadingFooter;
    /**
     * Set by reload and cleared in the load callback, so a refresh started mid-load is ignored.
     */
    boolean loading;
    ListView listView;
    View bigLoading;
    int pageCount;
    MultiSwipeRefreshLayout swipeRefreshLayout;
    private boolean needRefresh = false;
    /**
     * Only the value 1 matters here: the load callback clears the adapter's items before binding
     * when it is 1.
     */
    int pageNumber = 1;
    private int perPage = 20;
    private boolean isLoadMore = false;
    /**
     * Backing list handed to the BlogAdapter, so the related-items callback refills it in place.
     */
    ArrayList<BlogListItem> blogList = new ArrayList<>();
    /**
     * Accumulates card results across loads, keyed by link, and is never cleared.
     */
    HashMap<String, UniversalCard> cardsMap = new HashMap<>();
    ActionBar actionBar;
    private String blogTitle;
    private String origin;
    private boolean isPreloading = false;

    /**
     * Sets fields directly and turns on the options menu so onPrepareOptionsMenu can add this
     * screen's three actions.
     */
    public static BlogFragment newInstance(TapatalkForum tapatalkForum, String blogId, String title, String forumName) {
        BlogFragment fragment = new BlogFragment();
        fragment.tapatalkForum = tapatalkForum;
        fragment.blogId = blogId;
        fragment.blogTitle = title;
        fragment.forumName = forumName;
        fragment.setHasOptionsMenu(true);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

        }

    }

    /**
     * While a load is running it only stops the spinner; otherwise it resets to page 1 so the
     * callback clears the old items before binding.
     */
    final void reload() {
        if (loading) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        needRefresh = false;
        loading = true;
        pageNumber = 1;
        loadBlogList();
    }

    /**
     * Needs forumStatus and adapter set first; it wires the adapter and loader, then starts the
     * first load before the refresh listener exists.
     */
    final void setupForum() {
        // Visits are recorded only when the "origin" extra starts with "FromTK-".
        if (!StringUtils.isEmpty(origin) && origin.startsWith("FromTK-")) {
            StringUtils.recordForumVisit(forumStatus.getId());
        }

        adapter.setForumStatus(forumStatus);
        blogLoader = new CategoryLoader(activity, forumStatus);
        loadBlogList();

        TrackerHelper.trackForumPath(forumStatus.tapatalkForum, ActionPaths.blog);
        forumStatus.tapatalkForum.getGa();
        StringUtils.isBrandedApp();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
    }

    /**
     * Called from onActivityCreated after the intent extras are read, because the branch taken
     * depends on needConfig and tapatalkForum.
     */
    final void loadForum() {

        if (needConfig && tapatalkForum != null) {
            new BlogForumLoader((BaseActivity) getActivity(), tapatalkForum).loadForumStatus(new ForumStatusCallback() {
                @Override
                public final void onForumLoaded(ForumStatus status) {
                    // The status is cached before the null check, so a null result is also passed
                    // to the cache.
                    ForumStatusManager.getInstance().cacheStatus(status);
                    if (status == null) {
                        return;
                    }
                    forumStatus = status;
                    setupForum();
                }

                @Override
                public final void onForumError(String msg) {
                    if (!StringUtils.isEmpty(msg)) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                    // Only a host BlogActivity is closed on error; other hosts keep the fragment
                    // open with the toast.
                    if (getActivity() instanceof BlogActivity) {
                        getActivity().finish();
                    }
                }
            });
        } else if (activity instanceof SlidingMenuActivity) {

            // The sliding-menu host already holds a status; if it is null nothing is loaded.
            forumStatus = ((SlidingMenuActivity) activity).getForumStatus();
            if (forumStatus != null) {
                setupForum();
            }
        } else if (tapatalkForum == null) {
            // With no forum object, the first search hit for forumName is used and loadForum runs
            // again; that second pass reaches the loader only if needConfig is true, since
            // tapatalkForum is no longer null.
            new ForumLoader2(activity).searchForums(forumName, new ForumListCallback() {
                @Override
                public final void onForumsLoaded(ArrayList<TapatalkForum> tapatalkForums) {
                    if (tapatalkForums.size() > 0) {
                        tapatalkForum = tapatalkForums.get(0);
                        loadForum();
                    }
                }
            });
        }
    }

    /**
     * Builds the blog request from the CMS base, adding a "/" only when missing; with blog_id 7
     * the tail is "index.php?tapatalk=blog&blog_id=7&perpage=20".
     */
    private void loadBlogList() {
        if (swipeRefreshLayout != null) {
            // Pull-to-refresh is disabled for the duration of the request and enabled again in the
            // callback.
            swipeRefreshLayout.setEnabled(false);
        }
        StringBuilder builder = new StringBuilder();
        String cmsUrl = forumStatus.getCmsUrl(activity);
        builder.append(cmsUrl);
        if (cmsUrl != null && !cmsUrl.endsWith("/")) {
            builder.append("/");
        }
        blogLoader.loadBlog(builder
                .append("index.php?tapatalk=blog&").append("blog_id=")
                .append(blogId).append("&perpage=").append(perPage).toString().trim(), new BlogLoadCallback() {
            @Override
            public void onBlogLoaded(final CardContentHolder blog) {
                loading = false;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setEnabled(true);
                }
                if (blog != null) {

                    TapatalkTracker.getInstance().trackPage("blog_detail");
                    // ads track
                    TapatalkTracker.getInstance().trackPage("Ads Page Track");
                    bigLoading.setVisibility(View.GONE);
                    // Only a first-page load (as set by reload) wipes the list; other pages keep
                    // earlier items.
                    if (pageNumber == 1) {
                        if (adapter != null) {
                            adapter.getItems().clear();
                        }
                    }

                    adapter.setSearchKeyword(blog.getName());
                    adapter.setBlogItem(blog);

                    // The description becomes the title only when the fragment is visible and the
                    // bar's current title is empty.
                    if (isVisible() && actionBar.getTitle() != null && StringUtils.isEmpty(actionBar.getTitle().toString())) {
                        actionBar.setTitle(blog.getDescription());
                    }
                    try {
                        // pageCount is parsed from the holder's author field; a non-numeric value
                        // keeps the previous count.
                        pageCount = Integer.valueOf(blog.getAuthor()).intValue();
                    } catch (NumberFormatException ignore) {
                    }
                    adapter.refresh();
                    new AdSync(activity).loadAds(forumStatus, "blog_view", "blog", 1);
                    // With pageCount 3, four items give 4 - 1 >= 3, so the footer is removed; two
                    // items give 1 >= 3 false, so it is added. An empty list always removes it.
                    if (adapter.getItems().size() == 0 || adapter.getItems().size() - 1 >= pageCount) {
                        // On the last page loading is cleared too, so a later reload() fetches
                        // again.
                        loading = false;
                        try {
                            // Add and remove calls are wrapped because the footer may already be
                            // absent or already attached.
                            listView.removeFooterView(loadingFooter);
                        } catch (Exception ignore) {
                        }
                    } else {
                        loading = false;
                        try {
                            listView.addFooterView(loadingFooter);
                        } catch (Exception ignore) {
                        }
                    }
                    if (StringUtils.isActivityAlive(activity)) {
                        // Posting to the list waits until the refreshed rows are laid out before
                        // image visibility is computed.
                        listView.post(new Runnable() {
                            @Override
                            public void run() {
                                ImageVisibility.updateImageVisibility(activity, adapter.getItems());
                            }
                        });
                    }
                    // Related items are looked up by the description and a key of forum id, "_"
                    // and the blog name; only a non-empty result replaces blogList.
                    if(adapter.shouldShowRecommendedTags()) {
                        RelatedBlogLoader task = new RelatedBlogLoader(activity);
                        task.loadRelated(blog.getDescription(), forumStatus.getId() + "_" + blog.getName(), new BlogListCallback() {
                            @Override
                            public final void onListLoaded(List<BlogListItem> list) {
                                if (!StringUtils.isEmptyList(list)) {
                                    blogList.clear();
                                    blogList.addAll(list);
                                    adapter.resetFirstTrendingLoad();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                    // feed card data resolver
                    ConversationCardLoader mConversationCardLoader = new ConversationCardLoader(activity);
                    CardLoadCallback cardLoadCallback = new CardLoadCallback() {
                        @Override
                        public void onCardsLoaded(HashMap<String, UniversalCard> cardHashMap) {
                            // When the blog has card views, each is bound to the card for its
                            // link, which can be null if that link was not returned. Otherwise,
                            // only matching links from the parse list are copied into the blog's
                            // own card map.
                            if (cardHashMap != null) {
                                cardsMap.putAll(cardHashMap);
                                if (!StringUtils.isEmptyList(blog.getUniversalCardViews())) {
                                    for (UniversalCardView universalCardView : blog.getUniversalCardViews()) {
                                        universalCardView.bind(cardsMap.get(universalCardView.getLink()));
                                    }
                                } else if (!StringUtils.isEmptyList(blog.getNeedParsingLinkList())) {
                                    for (String link : blog.getNeedParsingLinkList()) {
                                        if (cardHashMap.containsKey(link)) {
                                            blog.getUniversalCardsMap().put(link, cardHashMap.get(link));
                                        }
                                    }
                                }

                            }
                        }
                    };
                    if (blog != null) {
                        List<CardContentHolder> blogs = new ArrayList<>();
                        blogs.add(blog);
                        mConversationCardLoader.loadCards(blogs, cardLoadCallback);
                    }
                }
                final com.b.a.a.a_2 animatorListener = new com.b.a.a.a_2();
                animatorListener.a(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Failures are swallowed here, since this runs after the fragment may
                            // already be gone.
                            ImageVisibility.updateImageVisibility(activity, adapter.getItems());
                        } catch (Exception ignore) {

                        }
                    }
                }, 200L);
            }
        });

    }

    @Override
    public void setupToolbar(BaseActivity a) {
        if (a == null)
            return;
        actionBar = a.getSupportActionBar();
        actionBar.setTitle(blogTitle);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // activity must be set before setupToolbar and the adapter, which both use it.
        activity = (BaseActivity) getActivity();
        if (activity instanceof SlidingMenuActivity) {
            MenuToolbarHelper.setupBackNavigation(activity);
        }
        setupToolbar((BaseActivity) getActivity());
        if (getActivity().getIntent().hasExtra("need_get_config")) {
            needConfig = getActivity().getIntent().getBooleanExtra("need_get_config", false);
        }
        // An intent forum replaces any forum passed to newInstance.
        if (getActivity().getIntent().hasExtra("tapatalkforum")) {
            tapatalkForum = (TapatalkForum) getActivity().getIntent().getSerializableExtra("tapatalkforum");

        }
        origin = getActivity().getIntent().getStringExtra("origin");


        swipeRefreshLayout.setColorSchemeResources(ThemeColorUtils.getRefreshColors());
        listView.setDivider(null);
        listView.setSelector(R.color.transparent);
        listView.setOnScrollListener(this);

        loadingFooter = new TapaTalkLoading(activity, 1);
        // forumStatus is usually still null here; setupForum passes the real status to the adapter
        // later.
        adapter = new BlogAdapter(activity, forumStatus, blogList);
        listView.setAdapter(adapter);

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setProgressViewOffset(false, 0, activity.getResources().getDimensionPixelOffset(R.dimen.feed_swipe_height));
            swipeRefreshLayout.setColorSchemeResources(ThemeColorUtils.getRefreshColors());
            swipeRefreshLayout.setCanChildScrollUp(new CanChildScrollUpCallback() {
                @Override
                public boolean canScrollUp() {
                    // An empty list reports it cannot scroll up, so pull-to-refresh is always
                    // allowed; otherwise -1 tests for content above the top.
                    if (adapter.isEmpty()) {
                        return false;
                    }
                    return ViewCompat.canScrollVertically(listView, -1);
                }
            });

        }
        loadForum();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listView != null) {
            // Keeps the list's horizontal padding in step with the dimension resource for the new
            // configuration.
            int margin = (int) getResources().getDimension(R.dimen.activity_lone_horizontal_margin);
            listView.setPadding(margin, 0, margin, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.blog_content_layout, container, false);
        bigLoading = rootView.findViewById(R.id.big_loading);
        bigLoading.setVisibility(View.VISIBLE);
        swipeRefreshLayout = (MultiSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        listView = (ListView) rootView.findViewById(R.id.blog_listView);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem msg) {
        switch (msg.getItemId()) {
            case 0: {
                // A visible big spinner means the first load has not finished, so refresh and open
                // are ignored.
                if (bigLoading.getVisibility() == View.VISIBLE)
                    return true;
                if (forumStatus == null)
                    return true;
                swipeRefreshLayout.setRefreshing(true);
                reload();
                return true;
            }
            case 44: {
                if (bigLoading.getVisibility() == View.VISIBLE)
                    return true;
                if (forumStatus == null)
                    return true;
                String subURL;
                // Prefers the first item's URL; otherwise with blog id 7, a CMS URL ending in "/"
                // gets "?p=7" and one without gets "/?p=7".
                if (adapter != null && adapter.getItems().size() > 0 && !StringUtils.isEmpty(adapter.getFirstItem().getUrl())) {
                    subURL = adapter.getFirstItem().getUrl();
                } else {
                    // falls back to the post link on the forum's CMS
                    String cmsUrl = forumStatus.getCmsUrl(activity);
                    subURL = (cmsUrl + (cmsUrl.endsWith("/") ? "?p=" : "/?p=") + blogId).trim();
                }
                UrlLauncher.openUrl(activity, subURL);
                return true;
            }
            case 46: {
                if (forumStatus != null) {
                    StringUtils.isBrandedApp();
                    String subURL;
                    if (adapter.getItems() != null && adapter.getItems().size() > 0 && !StringUtils.isEmpty(adapter.getFirstItem().getUrl())) {
                        subURL = adapter.getFirstItem().getUrl();
                    } else {
                        String cmsUrl = forumStatus.getCmsUrl(activity);
                        subURL = (cmsUrl + (cmsUrl.endsWith("/") ? "?p=" : "/?p=") + blogId).trim();
                    }
                    Context context = activity;
                    String title = blogTitle;
                    boolean brandedApp = StringUtils.isBrandedApp();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_SUBJECT, title);
                    // For non-branded builds the URL is prefixed with a share-link service; the
                    // text is the URL, a CRLF, then the blog title.
                    intent.putExtra(Intent.EXTRA_TEXT,
                            (brandedApp ? new StringBuilder() : new StringBuilder("https://links.example/shareLink?url="))
                                    .append(subURL).append("\r\n").append(title).toString());
                    context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
                }
                return true;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (activity == null)
            return;
        super.onPrepareOptionsMenu(menu);
        // Clears the groups other menus may have added, then adds the three actions in group 0.
        menu.removeGroup(2);
        menu.removeGroup(4);
        menu.removeGroup(1);
        menu.removeGroup(0);
        menu.add(0, 46, 0, activity.getString(R.string.action_share));
        menu.add(0, 44, 0, activity.getString(R.string.open_in_broswer));
        menu.add(0, 0, 0, activity.getString(R.string.forumnavigateactivity_menu_refresh));
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Image visibility is recomputed only once scrolling stops; the flag guards against
        // re-entry during that call.
        if (adapter != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (!isPreloading) {
                isPreloading = true;
                ImageVisibility.updateImageVisibility(activity, adapter.getItems());
                isPreloading = false;
            }
        }
    }


}
