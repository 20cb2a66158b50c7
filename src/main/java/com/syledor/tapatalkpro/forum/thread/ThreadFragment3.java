package com.syledor.tapatalkpro.forum.thread;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.syledor.feedback.FeedbackHelper;
import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.action.card.CardLoadCallback;
import com.syledor.tapatalkpro.action.card.ConversationCardLoader;
import com.syledor.tapatalkpro.action.follow.FollowNotifier;
import com.syledor.tapatalkpro.action.SubscribeTopicAction;
import com.syledor.tapatalkpro.action.follow.FollowUserAction;
import com.syledor.tapatalkpro.action.follow.UnfollowNotifier;
import com.syledor.tapatalkpro.action.follow.UnFollowUserAction;
import com.syledor.tapatalkpro.action.post.DeletePostAction;
import com.syledor.tapatalkpro.action.topic.RecommendTopicsAction;
import com.syledor.tapatalkpro.activity.forum.profile.PublicProfilesActivity;
import com.syledor.tapatalkpro.ads.AdHelper;
import com.syledor.tapatalkpro.ads.AdSync;
import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.InterestTag;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.bean.ProfilesCheckFollowBean;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.bean.UniversalCard;
import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.bean.parser.PostDataParser;
import com.syledor.tapatalkpro.cache.DatabaseManager;
import com.syledor.tapatalkpro.chat.AutoFollowSettingFragment;
import com.syledor.tapatalkpro.chat.plugin.TaskExecutor;
import com.syledor.tapatalkpro.directory.follow.FollowListActivity;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.ui.UniversalCardView;
import com.syledor.tapatalkpro.ui.base.BaseFragment2;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tapatalkpro.util.BBcodeUtil;
import com.syledor.tapatalkpro.util.FollowManager;
import com.syledor.tapatalkpro.util.ImageVisibility;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.SubforumHelper;
import com.syledor.tapatalkpro.util.intentbuilder.OpenForumProfileBuilder;
import com.syledor.tools.FragmentProvider;
import com.syledor.tools.net.net.forum.EngineCallback;
import com.syledor.tools.tracking.TapatalkTracker;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.RunnableFuture;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the adapter's listener and data-source interfaces and is passed twice into the
 * ThreadAdapter constructor, so the adapter's row callbacks land in this class.
 */
@Deprecated
public final class ThreadFragment3
  extends BaseFragment2
  implements ThreadPageListener, BreadcrumbListener, ThreadDataSource, PageChangeListener, RangeListener
{
  /**
   * Set in onActivityCreated and used as the Context for toasts, dialogs and actions, so those
   * calls depend on onActivityCreated having run.
   */
  Activity activity;
  private AdHelper adHelper;
  /**
   * Null until the first setupAdapter call; later lists are copied into this same adapter instead
   * of creating a new one.
   */
  ThreadAdapter adapter;
  /**
   * Zero-based page index from the "current_page" argument; it keys this page's list in the host's
   * page cache and sets the post range in loadPosts, which resets it to 0 when that range would be
   * negative.
   */
  int currentPage;
  Handler handler;
  /**
   * When true, onActivityCreated restores or loads this page itself; otherwise it loads nothing
   * and the page waits for refreshPosts or reloadThread.
   */
  private boolean isEntryPage = false;
  /**
   * Adapter position from the "jump_pos" argument, -1 by default; only used when onActivityCreated
   * shows a cached page.
   */
  private int jumpPos = -1;
  /**
   * Guards the idle-scroll image visibility pass against re-entry.
   */
  boolean isSaving = false;
  RecyclerView recyclerView;
  /**
   * Decides in setupAdapter whether the list jumps to its last item or its first.
   */
  private boolean scrollToEnd = false;
  ThreadFragment parentHost;
  /**
   * Applied once after onTopicLoaded binds the adapter and then cleared to 0; a value of 0 or
   * below means no pending scroll.
   */
  int pendingScrollPos;
  /**
   * Author display name, login name and avatar per post, in post order; duplicate authors are kept
   * as separate entries.
   */
  ArrayList<UserBean> userBeans = new ArrayList<>();
  /**
   * Recommended topics shared with the adapter; while this is empty, the last page requests
   * recommendations on refresh.
   */
  ArrayList<Topic> topics = new ArrayList<>();
  private ArrayList<InterestTag> interestTags = new ArrayList<>();
  /**
   * Link card data keyed by link, merged in by loadUniversalCards and looked up when binding card
   * views.
   */
  HashMap<String, UniversalCard> universalCards = new HashMap<>();
  
  /**
   * Turns a loaded Topic into this page's item list: optional breadcrumb row, top navigation, top
   * ad, the posts, bottom ad and foot navigation, in that order. It also updates the host's post
   * total and pager, caches the list, starts the subforum lookup and binds the adapter. Nothing
   * happens when no host with an attached activity or no pager adapter exists.
   */
  final void onTopicLoaded(Topic topic)
  {
    ArrayList<Object> items = new ArrayList<>();
    // The host stays null until onActivityCreated or another lazy lookup sets it, so it is
    // resolved here first.
    if (this.parentHost == null) {
      this.parentHost = getParentHost();
    }
    if ((this.parentHost != null) && (this.parentHost.getActivity() != null))
    {
      if (this.parentHost.pagerAdapter == null) {
        return;
      }
      if (this.parentHost.pagerAdapter == null)
      {
        if (getActivity() == null) {
          return;
        }
        getActivity().finish();
      }
      // The reply count becomes the controller's total, and the pager adapter is notified so it
      // can re-read its pages.
      this.parentHost.getTopicController().setTotal_post_num(topic.getReplyCount());
      this.parentHost.pagerAdapter.notifyDataSetChanged();
      if (StringUtils.notEmpty(this.parentHost.getPostId())) {
        this.parentHost.topic.setPostId(this.parentHost.getPostId());
      }
      new FollowStore();
      if (!this.parentHost.isFromFeed) {
        StringUtils.isDebugEnabled();
      }
      // Breadcrumbs are still the previous trail here because they are cleared further down;
      // SubforumSubscriber reruns updateTagRows once the new trail is built, which adds this row
      // if it has two or more entries.
      if ((this.parentHost.breadcrumbs.size() >= 2) && (!this.parentHost.isFromFeed)) {
        items.add("THREAD_BREADCRUMB_TAG");
      }
      if (this.parentHost.getTopicController().isFootNeeded()) {
        items.add("THREAD_PAGE_NAVIGATION_VIEW_TAG");
      }
      // The AdHelper's ad items bracket the posts: top before the first post, bottom after the
      // last.
      items.add(getAdHelper().getAdItem("top"));
      if (topic.getPostDatas() != null) {
        items.addAll(topic.getPostDatas());
      }
      // Rebuilt alongside the posts so entry i describes the author of post i.
      this.userBeans.clear();
      for (int index = 0; (topic.getPostDatas() != null) && (index < topic.getPostDatas().size()); index++)
      {
        PostData post = (PostData)topic.getPostDatas().get(index);
        UserBean userBean = new UserBean();
        userBean.setForumUserDisplayName(post.authorDisplayName);
        userBean.setForumUsername(post.authorName);
        userBean.setForumAvatarUrl(post.getIcon_url());
        this.userBeans.add(userBean);
      }
      items.add(getAdHelper().getAdItem("bottom"));
      if (this.parentHost.getTopicController().isFootNeeded()) {
        items.add("THREAD_PAGE_FOOT_NAVIGATION_VIEW_TAG");
      }
      if (topic.getJumpToposition() != 0) {
        this.parentHost.getTopicController().getCountPerPage();
      }
      // Cleared here and refilled by SubforumSubscriber when the parent subforums arrive, subforum
      // names first and the forum name last.
      this.parentHost.breadcrumbs.clear();
      if (this.parentHost.isVisible()) {
        this.parentHost.context.getSupportActionBar().setTitle(this.parentHost.topic.getTitle());
      }
      // Emptied before the async lookup replaces it; onBreadcrumbClick indexes into it, so it has
      // to stay aligned with the breadcrumbs.
      if (this.parentHost.subforums == null) {
        this.parentHost.subforums = new ArrayList<>();
      } else {
        this.parentHost.subforums.clear();
      }
      // The lookup runs on the io scheduler and delivers on the main thread, where
      // SubforumSubscriber edits the same items list that is put into the page cache on the next
      // line.
      SubforumHelper.getParentSubforums(this.parentHost.forumStatus.getId(), this.parentHost.topic.getForumId()).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread()).subscribe(new SubforumSubscriber(this, items));
      ((HashMap)this.parentHost.pageCache.get("data")).put(this.currentPage, items);
      // Next to the per-page lists, the cache also keeps the controller's total post count under
      // "total_post_num".
      this.parentHost.pageCache.put("total_post_num", this.parentHost.getTopicController().getTotal_post_num());
      // Tag rows are placed before binding so the first render already has navigation and
      // recommendation rows in position.
      updateTagRows(items);
      setupAdapter(items);
      // The pending scroll runs after setupAdapter has already scrolled to the top or bottom, so
      // it takes precedence, and it is used only once.
      if ((this.pendingScrollPos > 0) && (this.adapter != null))
      {
        this.recyclerView.scrollToPosition(this.pendingScrollPos);
        this.pendingScrollPos = 0;
      }
      topic.getPostDatas();
      StringUtils.isDebugEnabled();
      // Card loading is asynchronous; when it returns it binds cards into the posts that are in
      // the adapter at that time.
      loadUniversalCards(topic.getPostDatas());
    }
  }
  
  /**
   * Shows a short toast for ordinary errors; for a Cloudflare error it instead opens a feedback
   * message with forum and thread details followed by the error text. The host's error view is
   * shown in every case, including an empty message.
   */
  final void onTopicLoadError(boolean isCloudflareError, String message)
  {
    if (StringUtils.notEmpty(message))
    {
      if (!isCloudflareError)
      {
        Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
      }
      else
      {
        String forumInfo = "ForumId :" + this.parentHost.forumStatus.tapatalkForum.getId();
        // The parts are joined without separators: forum id 12 and thread id 34 give "ForumId
        // :12ThreadID:34ForumUrl :" followed by the forum URL; without a topic the ThreadID part
        // is left out.
        String threadInfo = (this.parentHost.topic != null ? forumInfo + "ThreadID:" + this.parentHost.topic.getId() : forumInfo) + "ForumUrl :"
            + this.parentHost.forumStatus.tapatalkForum.getUrl();
        String body = threadInfo + "\n" + message;
        FeedbackHelper.sendFeedback(this.activity, "Forumly Feedback (Thread Error - Cloudflare)", body,
            this.activity.getString(R.string.connect_us_message));
      }
    }
    this.parentHost.showError(message);
  }
  
  /**
   * Creates the layout manager and adapter on the first call; later calls copy the given items
   * into the existing adapter's list. With a null list and an existing adapter the contents stay
   * as they are, but the scroll step still runs.
   */
  void setupAdapter(ArrayList<Object> items)
  {
    if (this.adapter == null)
    {
      // Orientation 1 is vertical, and false keeps the items in normal order rather than reversed.
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity, 1, false);
      this.recyclerView.setLayoutManager(layoutManager);
      this.adapter = new ThreadAdapter(this.activity, items, this.currentPage, this.interestTags, this.topics, this, this);
      this.recyclerView.setAdapter(this.adapter);
    }
    else
    {
      ThreadAdapter currentAdapter = this.adapter;
      if (items != null)
      {
        // The existing list is refilled in place rather than replaced, so the adapter keeps the
        // same list instance.
        currentAdapter.getItems().clear();
        currentAdapter.getItems().addAll(items);
        currentAdapter.notifyDataSetChanged();
      }
    }
    // Example: with 12 items and scrollToEnd set, position 11 is shown; otherwise position 0.
    if (this.scrollToEnd) {
      this.recyclerView.getLayoutManager().scrollToPosition(this.adapter.getItemCount() - 1);
    } else {
      this.recyclerView.getLayoutManager().scrollToPosition(0);
    }
    // Posted to the view's message queue so image visibility is worked out after the data change
    // above has been handled.
    this.recyclerView.post(new Runnable()
    {
      @Override
      public final void run()
      {
        ImageVisibility.updateImageVisibility(ThreadFragment3.this.activity, ThreadFragment3.this.adapter.getItems());
      }
    });
  }
  
  /**
   * Opens the list of users who liked the post (isLikes true) or thanked it, passing the forum id
   * and the current user id parsed to int. Does nothing for threads opened from a feed.
   */
  private void openUserList(boolean isLikes, PostData post)
  {
    if (this.parentHost.isFromFeed) {
      return;
    }
    ArrayList<HashMap> users = isLikes ? post.getLikeUsers() : post.getThanksUsers();
    FollowListActivity.start(this.activity, this.parentHost.forumStatus.getId().intValue(), StringUtils.toInt(this.parentHost.forumStatus.getUserId()), users, true);
  }
  
  /**
   * Flips the follow state of the post's author using the follow bean the adapter keeps per author
   * id; with no bean nothing happens. The bean is updated locally so the redraw at the end shows
   * the new state, and the notifier used depends on the bean's isTid flag.
   */
  private void toggleFollow(PostData post)
  {
    ProfilesCheckFollowBean followBean = (ProfilesCheckFollowBean)this.adapter.getFollowBeans().get(post.getAuthorId());
    if (followBean == null) {
      return;
    }
    if (followBean.isIs_following())
    {
      followBean.setIs_following(false);
      new UnFollowUserAction(this.activity, this.parentHost.forumStatus)
          .sendUnfollow(this.parentHost.forumStatus.getForumId(), post.getAuthorId(), followBean.getTarget_au_id(), null);
      if (followBean.isTid()) {
        UnfollowNotifier.notifyTidUnfollowed(this.activity, StringUtils.toInt(followBean.getTarget_au_id()), followBean.getDisplay_name());
      } else {
        UnfollowNotifier.notifyForumUserUnfollowed(this.activity, this.parentHost.forumStatus, StringUtils.toInt(post.getAuthorId()), post.authorDisplayName);
      }
    }
    else
    {
      new FollowUserAction(this.activity, this.parentHost.forumStatus)
          .sendFollow(this.parentHost.forumStatus.getForumId(), post.getAuthorId(), followBean.getTarget_au_id(), post.authorName, 0,
          AccountManager.getInstance().getAuid(), false, null);
      followBean.setIs_following(true);
      // On follow, only beans without isTid trigger a notifier, while on unfollow both cases
      // notify.
      if (!followBean.isTid()) {
        FollowNotifier.notifyFollowed(this.activity, this.parentHost.forumStatus, post.getAuthorId(), post.authorName);
      }
    }
    this.adapter.notifyDataSetChanged();
  }
  
  /**
   * Asks ConversationCardLoader for link cards in the given posts. A null result changes nothing;
   * otherwise the cards are merged into universalCards and applied to every PostData in the
   * adapter's current items.
   */
  private void loadUniversalCards(ArrayList<PostData> posts)
  {
    new ConversationCardLoader(this.activity).load(posts, new CardLoadCallback()
    {
      @Override
      public final void onCardsLoaded(HashMap<String, UniversalCard> cards)
      {
        if (cards != null)
        {
          ThreadFragment3.this.universalCards.putAll(cards);
          // Posts that already have card views get each view bound to the card for its link, which
          // may be null when no card was loaded; other posts get their pending links filled into
          // their card map when this result contains them.
          for (Object item : ThreadFragment3.this.adapter.getItems())
          {
            if (item instanceof PostData)
            {
              PostData post = (PostData)item;
              if (!StringUtils.isEmpty(post.getUniversalCardViews()))
              {
                for (UniversalCardView cardView : post.getUniversalCardViews()) {
                  cardView.bind(ThreadFragment3.this.universalCards.get(cardView.getLink()));
                }
                continue;
              }
              if (!StringUtils.isEmpty(post.getNeedParsingLinkList())) {
                for (String link : post.getNeedParsingLinkList())
                {
                  if (cards.containsKey(link)) {
                    post.getUniversalCardsMap().put(link, cards.get(link));
                  }
                }
              }
            }
          }
        }
      }
    });
  }
  
  /**
   * Only current_page is set, so is_entry_page and jump_pos fall back to false and -1 in
   * onActivityCreated and the page waits for refreshPosts or reloadThread to load.
   */
  public static ThreadFragment3 newInstance(int page)
  {
    Bundle bundle = new Bundle();
    bundle.putInt("current_page", page);
    ThreadFragment3 fragment = new ThreadFragment3();
    fragment.setArguments(bundle);
    return fragment;
  }
  
  /**
   * Repositions the string tag rows in an item list without touching posts. The breadcrumb row
   * goes to index 0 when the trail has two or more entries and the thread is not from a feed, top
   * navigation goes right after it and foot navigation at the end when the controller needs them,
   * and recommendation rows are handled by page. Each insert is skipped when the tag is already
   * present.
   */
  void updateTagRows(ArrayList<Object> items)
  {
    if (items == null) {
      return;
    }
    new FollowStore();
    if (!this.parentHost.isFromFeed) {
      StringUtils.isDebugEnabled();
    }
    // remove(Object) drops the first matching tag string and does nothing if it is absent.
    items.remove("THREAD_FOLLOW_TAPATALKFORUM_TIP");
    int size = this.parentHost.breadcrumbs.size();
    // Example: with the breadcrumb row at 0 the top navigation is inserted at 1; without it, at 0.
    int navigationIndex = 0;
    if ((size >= 2) && (!this.parentHost.isFromFeed))
    {
      if (!items.contains("THREAD_BREADCRUMB_TAG")) {
        items.add(0, "THREAD_BREADCRUMB_TAG");
      }
      navigationIndex = 1;
    }
    if ((this.parentHost.getTopicController().isFootNeeded()) && (!items.contains("THREAD_PAGE_NAVIGATION_VIEW_TAG"))) {
      items.add(navigationIndex, "THREAD_PAGE_NAVIGATION_VIEW_TAG");
    }
    if ((this.parentHost.getTopicController().isFootNeeded()) && (!items.contains("THREAD_PAGE_FOOT_NAVIGATION_VIEW_TAG"))) {
      items.add("THREAD_PAGE_FOOT_NAVIGATION_VIEW_TAG");
    }
    // Recommendation rows only belong on the last page, above the foot navigation
    if (this.currentPage == this.parentHost.pagerAdapter.getCount() - 1)
    {
      // When recommendations may show, the topics row goes just above the foot navigation (or at
      // the end without one) and the tags row directly above it. Example: [..., bottom ad, FOOT]
      // becomes [..., bottom ad, TAGS, TOPICS, FOOT].
      if (needsRecommendRefresh())
      {
        if (!items.contains("THREAD_RECOMMEND_TOPICS"))
        {
          if (!items.contains("THREAD_PAGE_FOOT_NAVIGATION_VIEW_TAG")) {
            items.add("THREAD_RECOMMEND_TOPICS");
          } else {
            items.add(items.indexOf("THREAD_PAGE_FOOT_NAVIGATION_VIEW_TAG"), "THREAD_RECOMMEND_TOPICS");
          }
        }
        if (!items.contains("THREAD_RECOMMEND_TAGS"))
        {
          items.add(items.indexOf("THREAD_RECOMMEND_TOPICS"), "THREAD_RECOMMEND_TAGS");
          return;
        }
      }
      else if (!items.contains("THREAD_RECOMMEND_TAGS"))
      {
        // When recommendations are hidden, only the tags row is ensured: above the topics row if
        // there is one, else above the foot navigation, else at the end; an existing topics row is
        // left in place.
        if (items.contains("THREAD_RECOMMEND_TOPICS"))
        {
          items.add(items.indexOf("THREAD_RECOMMEND_TOPICS"), "THREAD_RECOMMEND_TAGS");
          return;
        }
        if (items.contains("THREAD_PAGE_FOOT_NAVIGATION_VIEW_TAG"))
        {
          items.add(items.indexOf("THREAD_PAGE_FOOT_NAVIGATION_VIEW_TAG"), "THREAD_RECOMMEND_TAGS");
          return;
        }
        items.add("THREAD_RECOMMEND_TAGS");
        return;
      }
    }
    else
    {
      // Removing both rows here keeps them from staying on a page that is no longer the pager's
      // last.
      items.remove("THREAD_RECOMMEND_TAGS");
      items.remove("THREAD_RECOMMEND_TOPICS");
    }
  }
  
  private void goToPage(int page)
  {
    this.parentHost.setCurrentPage(page);
  }
  
  /**
   * Requests topics related to this topic's title from the forum, unless needsRecommendRefresh
   * reports them hidden; results come back through RecommendTopicsListener, which gets this
   * fragment in both of its roles.
   */
  private void loadRecommendations()
  {
    if (!needsRecommendRefresh()) {
      return;
    }
    new RecommendTopicsAction(this.activity).load(this.parentHost.forumStatus.getForumId(), this.parentHost.topic.getTitle(), this.parentHost.topic.getId(), new RecommendTopicsListener(this, this));
  }
  
  /**
   * Shows a placeholder list (optional breadcrumb row, top navigation, loading row) and requests
   * the zero-based post range for currentPage. Example: with 20 posts per page, page 2 asks for
   * posts 40 to 59.
   */
  final void loadPosts()
  {
    ArrayList<Object> items = new ArrayList<>();
    if (StringUtils.notEmpty(this.parentHost.getPostId())) {
      this.parentHost.topic.setPostId(this.parentHost.getPostId());
    }
    new FollowStore();
    if (!this.parentHost.isFromFeed) {
      StringUtils.isDebugEnabled();
    }
    if ((this.parentHost.breadcrumbs.size() >= 2) && (!this.parentHost.isFromFeed)) {
      items.add("THREAD_BREADCRUMB_TAG");
    }
    // Unlike onTopicLoaded, the top navigation row is added here whether or not the controller
    // needs it.
    items.add("THREAD_PAGE_NAVIGATION_VIEW_TAG");
    items.add("tapatalk_loading");
    setupAdapter(items);
    int start = this.currentPage * this.parentHost.getTopicController().getCountPerPage();
    int end = (this.currentPage + 1) * this.parentHost.getTopicController().getCountPerPage() - 1;
    // Example: currentPage -1 at 20 per page gives -20 and -1, so the first page is requested
    // instead and currentPage becomes 0 to match it.
    if ((start < 0) || (end < 0))
    {
      start = 0;
      end = this.parentHost.getTopicController().getCountPerPage() - 1;
      this.currentPage = 0;
    }
    // The loaded topic comes back through ThreadTopicActionListener.
    new DeletePostAction(this.parentHost.forumStatus, this.activity).loadPosts(this.parentHost.topic.getId(), start, end, new ThreadTopicActionListener(this));
  }
  
  /**
   * Loads the thread banner ads for the host's ad channel, passing the topic's reply count.
   */
  private void loadThreadBanner()
  {
    new AdSync(this.activity).loadAds(this.parentHost.forumStatus, "threadbanner", this.parentHost.getAdsChannel(), this.parentHost.topic.getReplyCount());
  }
  
  /**
   * Creates the AdHelper on first use from the host's forum status, subforums and topic, resolving
   * the host if needed; reloadThread resets this instance rather than replacing it.
   */
  final AdHelper getAdHelper()
  {
    if (this.adHelper == null)
    {
      if (this.parentHost == null) {
        this.parentHost = getParentHost();
      }
      if ((this.parentHost.topic != null) && (this.parentHost.topic.getSubforum() != null)) {
        this.parentHost.topic.getSubforum();
      }
      this.adHelper = new AdHelper(this.activity, this.parentHost.forumStatus, this.parentHost.subforums, this.parentHost.topic, "topic_detail");
    }
    return this.adHelper;
  }
  
  /**
   * Decides whether recommendations may show. Hidden topic ids are kept per forum as one string
   * with a dash before each id, and a match for this topic returns false. Otherwise a stored hide
   * time returns true when it is in the future or old enough and false when recent; no hide time,
   * or any exception while reading, returns true.
   */
  private boolean needsRecommendRefresh()
  {
    try
    {
      String hiddenTopics = AppPrefs.getHiddenRecommendTopics(this.activity, this.parentHost.forumStatus.getForumId());
      String topicId = this.parentHost.topic.getId();
      // Example: with hidden list "-12-345", id 345 matches the "-345" at the end, while id 34
      // does not, because its dash is followed by 5 rather than another dash or the end.
      if (Pattern.compile("(^-" + topicId + "$)|(^-" + topicId + "-)|(-" + topicId + "-)|(-" + topicId + "$)").matcher(hiddenTopics).find()) {
        return false;
      }
      long now = System.currentTimeMillis();
      long hiddenTime = AppPrefs.getRecommendHiddenTime(this.activity, this.parentHost.forumStatus.getForumId());
      if (hiddenTime > 0L)
      {
        // A hide time later than the current clock counts as expired, so recommendations show.
        if (hiddenTime > now) {
          return true;
        }
        // Dismissed recommendations come back after one week
        return now - hiddenTime >= 604800000L;
      }
    }
    catch (Exception exception) {}
    return true;
  }
  
  /**
   * Finds the hosting ThreadFragment: the parent fragment when it is one, otherwise whatever the
   * activity's FragmentProvider returns, cast to ThreadFragment. Returns null when there is no
   * activity or it is not a FragmentProvider.
   */
  final ThreadFragment getParentHost()
  {
    Fragment parentFragment;
    if (getParentFragment() instanceof ThreadFragment)
    {
      parentFragment = getParentFragment();
    }
    else
    {
      if (!(getActivity() instanceof FragmentProvider)) {
        return null;
      }
      parentFragment = ((FragmentProvider)getActivity()).getFragment();
    }
    return (ThreadFragment)parentFragment;
  }
  
  /**
   * The last breadcrumb is the forum name and opens the category list; any other position opens
   * the subforum at the same index. Example: subforums [A, B] give breadcrumbs [A, B, forum], so
   * position 2 opens categories and position 1 opens B.
   */
  @Override
  public final void onBreadcrumbClick(int position)
  {
    if (position == this.parentHost.breadcrumbs.size() - 1)
    {
      this.parentHost.openBreadcrumb("open_categories");
      return;
    }
    this.parentHost.openBreadcrumb(this.parentHost.subforums.get(position).getSubforumId());
  }
  
  /**
   * Dispatches an adapter action on the item at position; negative positions and positions past
   * the last item are ignored. Codes: 0 opens the author's profile, 1 toggles a like (or thanks
   * when liking is unavailable), 2 quotes, 3 thanks, 4 toggles following the author, 5 and 6 list
   * likers and thankers, 7 toggles multi-quote, 8 opens the forum, 9 toggles following the forum
   * and then removes the row.
   */
  @Override
  public final void onRangeChanged(int action, final int position)
  {
    if (position >= 0)
    {
      int itemCount = this.adapter.getItemCount();
      // Passed to getTapatalkLikeParameter: it stays 1 when a like is added and becomes 0 when one
      // is removed.
      int likeParam = 1;
      if (position > itemCount - 1) {
        return;
      }
      Object item = this.adapter.getItem(position);
      switch (action)
      {
      case 0:
        {
          // Feed threads open the author's public profile by the follow bean's target au id, and
          // do nothing when the bean or that id is missing.
          if (this.parentHost.isFromFeed)
          {
            PostData post = (PostData)item;
            ProfilesCheckFollowBean followBean = (ProfilesCheckFollowBean)this.adapter.getFollowBeans().get(post.getAuthorId());
            if ((followBean != null) && (followBean.getTarget_au_id() != null)) {
              PublicProfilesActivity.start(this.activity, followBean.getTarget_au_id(), null);
            }
            return;
          }
          PostData post = (PostData)item;
          // The display name is preferred, with the login name as the fallback when it is empty.
          String userName = StringUtils.notEmpty(post.authorDisplayName) ? post.authorDisplayName : post.authorName;
          new OpenForumProfileBuilder(this.activity, this.parentHost.forumStatus.getId()).setUserName(userName).setUserId(post.getAuthorId())
              .setTapatalkForum(this.parentHost.forumStatus.tapatalkForum).setAvatarUrl(post.getIcon_url()).setFromChat(false).open();
          break;
        }
      case 1:
        {
          PostData post = (PostData)item;
          boolean liked;
          // Three like paths: Tapatalk likes are toggled directly; a post that can neither be
          // liked nor is already liked falls back to a thank when one is allowed; otherwise the
          // forum's own like is added or removed.
          if (post.isSupportTapatalkLike())
          {
            if (post.isLike())
            {
              post.removeLikeuser(this.parentHost.forumStatus, this.adapter);
              liked = false;
              likeParam = 0;
            }
            else
            {
              post.addLikeUser(getActivity(), (ProfilesCheckFollowBean)this.adapter.getFollowBeans().get(post.getAuthorId()),
                  this.adapter, this.parentHost.forumStatus);
              liked = true;
            }
            Activity currentActivity = this.activity;
            post.getTapatalkLikeParameter(likeParam);
            StringUtils.isDebugEnabled();
          }
          else if ((!post.isCanLike()) && (!post.isLike()))
          {
            if ((post.isCanThank()) && (!post.isThank())) {
              post.discussionviewThankAction(getActivity(), this.parentHost.forumStatus, this.adapter);
            }
            // A thank does not count as a like, so the auto-subscribe and auto-follow steps below
            // are skipped.
            liked = false;
          }
          else if (!post.isLike())
          {
            post.discussionviewLikeAction(this.activity, this.parentHost.forumStatus, this.adapter, this.parentHost);
            liked = true;
          }
          else
          {
            post.unlikePost(this.activity, this.parentHost.forumStatus, this.adapter);
            liked = false;
          }
          // After a new like, the topic is auto-subscribed when that setting is on and the topic
          // is neither subscribed nor explicitly unsubscribed, and the author may be
          // auto-followed.
          if (liked)
          {
            if ((AutoFollowSettingFragment.isAutoSubscribeEnabled(this.activity))
                && (DatabaseManager.getInstance().getSubscribedTopic(this.parentHost.forumStatus.getForumId(), this.parentHost.topic.getId()) == null)
                && (!DatabaseManager.getInstance().isTopicUnsubscribed(this.parentHost.forumStatus.getForumId(), this.parentHost.topic.getId())))
            {
              new SubscribeTopicAction(this.activity, this.parentHost.forumStatus).subscribe(this.parentHost.topic.getId(), Integer.valueOf(0), "like");
              this.activity.invalidateOptionsMenu();
            }
            if (AutoFollowSettingFragment.isAutoFollowEnabled(this.activity))
            {
              ProfilesCheckFollowBean followBean = (ProfilesCheckFollowBean)this.adapter.getFollowBeans().get(post.getAuthorId());
              // An author recorded as already auto-followed for this forum is not followed again.
              if ((followBean != null) && (AppPrefs.hasAutoFollowed(this.activity, followBean.getTarget_au_id(),
                  this.parentHost.forumStatus.getForumId(), followBean.getUid()))) {
                return;
              }
              // Only a bean that is not already following triggers toggleFollow, so auto-follow
              // does not turn into an unfollow.
              if ((followBean != null) && (!followBean.isIs_following())) {
                toggleFollow(post);
              }
            }
          }
          this.adapter.notifyItemChanged(position);
          return;
        }
      case 2:
        {
          TapatalkTracker tracker = TapatalkTracker.getInstance();
          TapatalkTracker.TrackerType trackerType = TapatalkTracker.TrackerType.ALL;
          tracker.trackEvent("Quote");
          ((PostData)item).singleActionQuote(this.activity, this.parentHost.forumStatus, this.adapter, this.parentHost);
          return;
        }
      case 3:
        {
          PostData post = (PostData)item;
          // Thanks only go one way: a post already thanked is left unchanged and not redrawn.
          if (!post.isThank())
          {
            post.discussionviewThankAction(this.activity, this.parentHost.forumStatus, this.adapter);
            this.adapter.notifyItemChanged(position);
          }
          return;
        }
      case 4:
        toggleFollow((PostData)item);
        return;
      case 5:
        openUserList(true, (PostData)item);
        return;
      case 6:
        openUserList(false, (PostData)item);
        return;
      case 7:
        // Multi-quote needs a logged-in forum; otherwise the case breaks out and nothing happens.
        if (this.parentHost.forumStatus.isLogin())
        {
          this.parentHost.toggleMultiQuote((PostData)item, false);
          this.adapter.notifyItemChanged(position);
          return;
        }
        break;
      case 8:
        this.parentHost.forumStatus.tapatalkForum.openTapatalkForum(this.activity, 67108864);
        return;
      case 9:
        {
          FollowManager followManager = new FollowManager(this.activity);
          followManager.setTrackerInfo("ForumHome", this.parentHost.forumStatus.tapatalkForum.getSiteType() == 3 ? "Blog" : "Forum", null, 0);
          followManager.toggleFollow(this.parentHost.forumStatus.tapatalkForum);
          StringUtils.onForumFollowed(this.parentHost.forumStatus.getId().intValue());
          // The row at the position captured when the action fired is removed after 500 ms on the
          // main thread.
          new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
          {
            @Override
            public final void run()
            {
              ThreadFragment3.this.adapter.getItems().remove(position);
              ThreadFragment3.this.adapter.notifyDataSetChanged();
            }
          }, 500L);
          return;
        }
      default:
        return;
      }
    }
  }
  
  /**
   * Sends a post action through DeletePostAction and, when the response map carries "result_text",
   * shows it as a long toast after decoding its bytes with the platform default charset.
   */
  public final void performPostAction(String id, String value, int mode)
  {
    new DeletePostAction(this.parentHost.forumStatus, this.activity).performAction(id, value, mode, new EngineCallback()
    {
      @Override
      public final void onResponse(EngineResponse response)
      {
        if ((response.getResponse() instanceof HashMap) && (((HashMap)response.getResponse()).get("result_text") != null)) {
          Toast.makeText(ThreadFragment3.this.activity, new String((byte[])((HashMap)response.getResponse()).get("result_text")), Toast.LENGTH_LONG).show();
        }
      }
    });
  }
  
  /**
   * Parses a newly submitted post from a response map and inserts it into this page, stamped with
   * the forum's user id, the current avatar when one is set, and the current user name. Does
   * nothing before the adapter exists or while it has no items. The adapter's list then becomes
   * this page's cache entry.
   */
  public final void addPostFromMap(HashMap map)
  {
    if (this.adapter == null) {
      return;
    }
    if (this.adapter.getItemCount() == 0) {
      return;
    }
    PostData emptyPost = new PostData(this.parentHost, null, this.parentHost.topic.getId());
    emptyPost.canEdit = true;
    PostData post = PostDataParser.parse(map, this.activity, this.parentHost.forumStatus, new BBcodeUtil(), this.parentHost.topic);
    if ((this.parentHost.forumStatus != null) && (this.parentHost.forumStatus.tapatalkForum != null)) {
      post.setAuthorId(this.parentHost.forumStatus.tapatalkForum.getUserId());
    }
    if ((this.parentHost.forumStatus != null) && (this.parentHost.forumStatus.getAvatarUrl() != null) && (this.parentHost.forumStatus.getAvatarUrl().length() > 0)) {
      post.setIcon_url(this.parentHost.forumStatus.getAvatarUrl());
    }
    post.authorDisplayName = this.parentHost.forumStatus.getCurrentUserName();
    // Insert the new post right after the last post on the page
    int insertIndex = this.adapter.getItemCount() - 1;
    // The scan stops before index 0. Example: [NAV, ad, P1, P2, ad, FOOT] has 6 items; P2 is found
    // at 3, which is not the last index, so the new post goes to 4, before the bottom ad.
    for (int index = this.adapter.getItemCount() - 1; index > 0; index--)
    {
      if (this.adapter.getItem(index) instanceof PostData)
      {
        insertIndex = index == this.adapter.getItemCount() - 1 ? index : index + 1;
        break;
      }
    }
    this.adapter.getItems().add(insertIndex, post);
    this.adapter.notifyDataSetChanged();
    // The flag is consumed here so the pager is refreshed once per request that set it.
    if (this.parentHost.getTopicController().isNeedNotifyDataSetChanged())
    {
      this.parentHost.getTopicController().setNeedNotifyDataSetChanged(false);
      this.parentHost.pagerAdapter.notifyDataSetChanged();
    }
    ((HashMap)this.parentHost.pageCache.get("data")).put(this.currentPage, this.adapter.getItems());
  }
  
  /** The page scrolls to its last post the next time its posts are shown. */
  public final void setScrollToBottom(boolean scrollToBottom)
  {
    this.scrollToEnd = scrollToBottom;
  }

  /**
   * Reloads this page: redraws the current adapter, then either restores the cached list through a
   * PageLoadTask on the shared TaskExecutor or fetches posts and the banner. On the pager's last
   * page with no recommendations yet, it also requests them. Returns early when no host can be
   * found.
   */
  public final void refreshPosts(boolean scrollToEnd)
  {
    if (this.adapter != null) {
      this.adapter.notifyDataSetChanged();
    }
    if (this.parentHost == null) {
      this.parentHost = getParentHost();
    }
    if (this.parentHost == null) {
      return;
    }
    this.scrollToEnd = scrollToEnd;
    // When the host's start page is -1, pages beyond the controller's page count are skipped.
    if ((this.parentHost.getStartPage() == -1) && (this.currentPage > this.parentHost.getTopicController().getPageNum()) && (this.currentPage != -1)) {
      return;
    }
    if ((this.parentHost.pageCache.containsKey("data")) && (((HashMap)this.parentHost.pageCache.get("data")).containsKey(this.currentPage)))
    {
      // The cache path hands PageLoadTask to the executor instead of calling loadPosts.
      RunnableFuture future = TaskExecutor.getInstance().getExecutor().newTaskFor(new PageLoadTask(5, this), null);
      TaskExecutor.getInstance().execute(future);
    }
    else
    {
      loadPosts();
      loadThreadBanner();
    }
    if ((this.parentHost != null) && (this.parentHost.pagerAdapter != null) && (this.currentPage == this.parentHost.pagerAdapter.getCount() - 1) && (this.topics.size() == 0)) {
      loadRecommendations();
    }
  }
  
  /**
   * Matches by post id against the host's selected posts, so a different PostData object for the
   * same post counts as selected; null returns false.
   */
  @Override
  public final boolean isPostSelected(PostData post)
  {
    ThreadFragment host = this.parentHost;
    if (post != null) {
      for (PostData selectedPost : host.selectedPosts)
      {
        if (selectedPost.getPostId().equals(post.getPostId())) {
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Smooth-scrolls to the first PostData with the given id and reports whether one was found; an
   * empty item list returns false.
   */
  public final boolean scrollToPost(String postId)
  {
    if (StringUtils.isEmpty((Collection)this.adapter.getItems())) {
      return false;
    }
    for (int index = 0; index < this.adapter.getItems().size(); index++)
    {
      Object item = this.adapter.getItems().get(index);
      if ((item instanceof PostData) && (((PostData)item).getPostId().equals(postId)))
      {
        this.recyclerView.smoothScrollToPosition(index);
        return true;
      }
    }
    return false;
  }
  
  public final ThreadAdapter getAdapter()
  {
    return this.adapter;
  }
  
  /**
   * Navigation codes from the adapter: 0 first page, 1 previous, 2 next, 3 last, 4 a jump dialog
   * listing the controller's page labels with the current page checked.
   */
  @Override
  public final void onPageChanged(int action)
  {
    switch (action)
    {
    case 0:
      goToPage(0);
      break;
    case 1:
      goToPage(this.parentHost.currentPageIndex - 1);
      return;
    case 2:
      goToPage(this.parentHost.currentPageIndex + 1);
      return;
    case 3:
      this.parentHost.goToLastPage();
      return;
    case 4:
      {
        AlertDialog dialog = new AlertDialog.Builder(this.activity)
            .setTitle(this.activity.getString(R.string.ThreadActivity_jumpto))
            .setSingleChoiceItems(this.parentHost.getTopicController().getPageView(), this.parentHost.currentPageIndex, new DialogInterface.OnClickListener()
            {
              @Override
              public final void onClick(DialogInterface dialogInterface, int which)
              {
                // Picking an entry jumps at once without a confirm button; the dialog is dismissed
                // only while the activity is still alive.
                ThreadFragment3.this.parentHost.setCurrentPage(which);
                if ((dialogInterface != null) && (ThreadFragment3.this.getActivity() != null) && (!ThreadFragment3.this.getActivity().isFinishing())) {
                  dialogInterface.dismiss();
                }
              }
            }).create();
        if (dialog != null)
        {
          dialog.show();
          return;
        }
        break;
      }
    default:
      return;
    }
  }
  
  @Override
  public final ForumStatus getForumStatus()
  {
    return this.parentHost.getForumStatus();
  }
  
  @Override
  public final int getPageStart()
  {
    return this.parentHost.getTopicController().getCountPerPage();
  }
  
  @Override
  public final int getPageCount()
  {
    return this.parentHost.getTopicController().getPageNum();
  }
  
  @Override
  public final Topic getTopic()
  {
    return this.parentHost.topic;
  }
  
  /**
   * Asks the user to confirm hiding the row at position. On yes, the row is removed and both the
   * forum's hide time and this topic's id are saved, so needsRecommendRefresh hides
   * recommendations for this topic while its id is stored and for other topics in the forum until
   * the hide time expires.
   */
  @Override
  public final void onPageRefresh(final int position)
  {
    if (position >= 0)
    {
      if (position > this.adapter.getItemCount()) {
        return;
      }
      android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.activity);
      builder.setTitle(R.string.showless);
      builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
      {
        @Override
        public final void onClick(DialogInterface dialogInterface, int which)
        {
          ThreadFragment3.this.adapter.getItems().remove(position);
          ThreadFragment3.this.adapter.notifyItemRemoved(position);
          try
          {
            AppPrefs.saveRecommendHiddenTime(ThreadFragment3.this.activity, ThreadFragment3.this.parentHost.forumStatus.getForumId(), System.currentTimeMillis());
            AppPrefs.addHiddenRecommendTopic(ThreadFragment3.this.activity, ThreadFragment3.this.parentHost.forumStatus.getForumId(), ThreadFragment3.this.parentHost.topic.getId());
            return;
          }
          catch (Exception exception)
          {
            exception.printStackTrace();
            return;
          }
        }
      });
      builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
      {
        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {}
      });
      builder.create().show();
    }
  }
  
  @Override
  public final int getCurrentPage()
  {
    return this.parentHost.getTopicController().getTotal_post_num();
  }
  
  @Override
  public final ArrayList<String> getBreadcrumbs()
  {
    return this.parentHost.breadcrumbs;
  }
  
  /**
   * Forces a fresh load of this page: drops its cache entry, resets the ad helper, shows the
   * loading placeholder and fetches again, using the announcement request when the topic isAnn and
   * the forum isVB, and loadPosts otherwise.
   */
  public final void reloadThread()
  {
    if (this.parentHost == null) {
      this.parentHost = getParentHost();
    }
    // Dropping the entry keeps refreshPosts and onActivityCreated from restoring the old list.
    if ((this.parentHost.pageCache != null) && ((this.parentHost.pageCache.get("data") instanceof HashMap))) {
      ((HashMap)this.parentHost.pageCache.get("data")).remove(Integer.valueOf(this.currentPage));
    }
    getAdHelper().reset();
    ArrayList<Object> items = new ArrayList<>();
    if (StringUtils.notEmpty(this.parentHost.getPostId())) {
      this.parentHost.topic.setPostId(this.parentHost.getPostId());
    }
    new FollowStore();
    StringUtils.isDebugEnabled();
    if ((this.parentHost.breadcrumbs.size() >= 2) && (!this.parentHost.isFromFeed)) {
      items.add("THREAD_BREADCRUMB_TAG");
    }
    items.add("THREAD_PAGE_NAVIGATION_VIEW_TAG");
    items.add("tapatalk_loading");
    setupAdapter(items);
    if ((this.parentHost.topic.isAnn()) && (this.parentHost.forumStatus.isVB())) {
      new DeletePostAction(this.parentHost.forumStatus, this.activity).loadAnnouncement(this.parentHost.topic.getId(), new ThreadTopicActionListener(this));
    } else {
      loadPosts();
    }
    loadThreadBanner();
  }
  
  /**
   * Re-runs updateTagRows on the adapter's own list and redraws; does nothing before the adapter
   * exists or while it has no items.
   */
  public final void refreshTags()
  {
    if (this.adapter == null) {
      return;
    }
    if (this.adapter.getItemCount() == 0) {
      return;
    }
    updateTagRows((ArrayList<Object>) this.adapter.getItems());
    this.adapter.notifyDataSetChanged();
  }
  
  /**
   * Reads the page arguments, resolves the host and, for the entry page, shows the cached list or
   * loads it; then installs the scroll listener and the handler. Without a host it returns first,
   * leaving both unset.
   */
  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    this.activity = getActivity();
    Bundle arguments = getArguments();
    int index = 0;
    if (arguments != null)
    {
      this.isEntryPage = arguments.getBoolean("is_entry_page", false);
      this.jumpPos = arguments.getInt("jump_pos", -1);
      this.currentPage = arguments.getInt("current_page", 0);
    }
    this.parentHost = getParentHost();
    if (this.parentHost == null) {
      return;
    }
    if (this.isEntryPage)
    {
      // The "data" map is created here on first entry so that later reads and puts on it find a
      // map.
      ArrayList cachedItems = null;
      if (this.parentHost.pageCache.get("data") instanceof HashMap) {
        cachedItems = (ArrayList)((HashMap)this.parentHost.pageCache.get("data")).get(this.currentPage);
      } else {
        this.parentHost.pageCache.put("data", new HashMap<>());
      }
      if (StringUtils.isEmpty((Collection)cachedItems))
      {
        loadPosts();
        loadThreadBanner();
      }
      else
      {
        // Cached path: tags are repositioned for the current pager and breadcrumb state before
        // binding, then the list jumps to jumpPos.
        updateTagRows(cachedItems);
        setupAdapter(cachedItems);
        Integer.valueOf(this.jumpPos);
        this.recyclerView.getLayoutManager().scrollToPosition(this.jumpPos);
        ArrayList<PostData> posts = new ArrayList<>();
        // userBeans is appended to here without clearing, and only PostData items are collected
        // for card loading.
        for (; index < this.adapter.getItemCount(); index++)
        {
          Object item = this.adapter.getItem(index);
          if (item instanceof PostData)
          {
            PostData post = (PostData)item;
            UserBean userBean = new UserBean();
            userBean.setForumUserDisplayName(post.authorDisplayName);
            userBean.setForumUsername(post.authorName);
            userBean.setForumAvatarUrl(post.getIcon_url());
            this.userBeans.add(userBean);
            posts.add(post);
          }
        }
        if ((this.parentHost != null) && (this.parentHost.pagerAdapter != null) && (this.currentPage == this.parentHost.pagerAdapter.getCount() - 1) && (this.topics.size() == 0)) {
          loadRecommendations();
        }
        StringUtils.isDebugEnabled();
        loadUniversalCards(posts);
      }
    }
    // Images load only while the list is at rest: state 0 (RecyclerView idle) resumes the loader
    // and recomputes visibility, while 1 and 2 (dragging and settling) pause it.
    this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
    {
      @Override
      public final void onScrollStateChanged(RecyclerView view, int newState)
      {
        switch (newState)
        {
        case 0:
          if ((ThreadFragment3.this.parentHost != null) && (ThreadFragment3.this.parentHost.forumStatus != null)) {
            TapatalkApp.getInstance().imageLoader.resume();
          }
          // The flag keeps a second visibility pass from starting while one is running.
          if (!ThreadFragment3.this.isSaving)
          {
            ThreadFragment3.this.isSaving = true;
            ImageVisibility.updateImageVisibility(ThreadFragment3.this.activity, ThreadFragment3.this.adapter.getItems());
            ThreadFragment3.this.isSaving = false;
          }
          break;
        case 1:
          if ((ThreadFragment3.this.parentHost != null) && (ThreadFragment3.this.parentHost.forumStatus != null))
          {
            TapatalkApp.getInstance().imageLoader.pause();
            return;
          }
          break;
        case 2:
          if ((ThreadFragment3.this.parentHost != null) && (ThreadFragment3.this.parentHost.forumStatus != null))
          {
            TapatalkApp.getInstance().imageLoader.pause();
            return;
          }
          break;
        default:
          return;
        }
      }
    });
    // Assigned last, so it exists only once the rest of this setup has completed.
    this.handler = new ThreadLoadHandler(this);
  }
  
  /**
   * The horizontal margin is re-read from resources so the padding follows the new configuration.
   */
  @Override
  public final void onConfigurationChanged(Configuration configuration)
  {
    super.onConfigurationChanged(configuration);
    if (this.recyclerView != null)
    {
      int padding = (int)getResources().getDimension(R.dimen.activity_lone_horizontal_margin);
      this.recyclerView.setPadding(padding, 0, padding, 0);
    }
  }
  
  /**
   * Only inflates the layout and keeps the RecyclerView; the adapter, listeners and data are set
   * up in onActivityCreated, which relies on this view already existing.
   */
  @Override
  @Nullable
  public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.layout_recyclerview, container, false);
    this.recyclerView = ((RecyclerView)view.findViewById(R.id.recyclerview));
    return view;
  }
}
