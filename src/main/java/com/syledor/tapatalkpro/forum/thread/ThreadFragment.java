/*
 * Drives a thread screen from opening through to replying. onActivityCreated gathers the topic and
 * forum identity from a ThreadParams parcel, from plain intent extras or from saved state.
 * checkIntentAndLoad may then refresh or relogin the forum status, and loadForumData either shows
 * a members-only message or resets the pager and requests the first page. The static onTopicLoaded
 * callback builds each page's item list of navigation tags, ad slots and posts, records it in
 * pageCache by zero-based page index, works out the row to jump to and shows it through a
 * ThreadFragment3 entry page. Page indexes are zero-based, while the topic controller's page
 * number is one-based; the controller total decides whether a new reply opens a new page. Login
 * and logout events clear the cache and run loadForumData again, and the options menu is rebuilt
 * from the login state, the topic permissions and the forum type.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syledor.base.BaseActivity;
import com.syledor.base.BaseActivity2;
import com.syledor.feedback.FeedbackHelper;
import com.syledor.tapatalkpro.action.follow.PostReplyAction;
import com.syledor.tapatalkpro.action.follow.TopicMarkAction;
import com.syledor.tapatalkpro.action.SubscribeTopicAction;
import com.syledor.tapatalkpro.action.forum.LiteModeAction;
import com.syledor.tapatalkpro.action.reply.ReplyNotifier;
import com.syledor.tapatalkpro.action.post.DeletePostAction;
import com.syledor.tapatalkpro.activity.forum.ForumHost;
import com.syledor.tapatalkpro.activity.forum.ThreadPagerAdapter;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SubForumActivity;
import com.syledor.tapatalkpro.ads.AdHelper;
import com.syledor.tapatalkpro.ads.AdItem;
import com.syledor.tapatalkpro.ads.AdSync;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.FunctionConfig;
import com.syledor.tapatalkpro.bean.ParamBag;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.bean.TopicController;
import com.syledor.tapatalkpro.cache.DatabaseManager;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.cache.PushNotification;
import com.syledor.tapatalkpro.cache.PushNotificationDao;
import com.syledor.tapatalkpro.cache.ThreadCache;
import com.syledor.tapatalkpro.chat.AutoFollowSettings;
import com.syledor.tapatalkpro.forum.ThemeIconHelper;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.login.ForumLoginHelper;
import com.syledor.tapatalkpro.link.LinkHandler;
import com.syledor.tapatalkpro.link.ShareLinkBuilder;
import com.syledor.tapatalkpro.net.CloudFlareWebActivity;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.push.notifiers.TopicNotifier;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.settings.ThreadOpenSettings;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.ui.ThreadUiController;
import com.syledor.tapatalkpro.ui.base.BaseFragment;
import com.syledor.tapatalkpro.util.ActionPaths;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tapatalkpro.util.EventPoster;
import com.syledor.tapatalkpro.util.ForumActivityHolder;
import com.syledor.tapatalkpro.util.SignatureHelper;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.SubforumUtil;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tapatalkpro.util.UrlLauncher;
import com.syledor.tapatalkpro.util.tk.ContentFormatter;
import com.syledor.tapatalkpro.util.tk.KeyboardUtils;
import com.syledor.tapatalkpro.util.tk.TkRxException;
import com.syledor.tapatalkpro.view.TapatalkTipView;
import com.syledor.tools.LoadableImage;
import com.syledor.tools.net.net.ForumIdUtil;
import com.syledor.tools.net.net.NetHelper;
import com.syledor.tools.net.net.forum.EngineCallback2;
import com.syledor.tools.net.net.forum.TapatalkEngine;
import com.syledor.tools.net.url.ApiUrlBuilder;
import com.syledor.tools.net.url.ReadPositionUrlBuilder;
import com.syledor.tools.text.TextLinkListener;
import com.syledor.tools.tracking.TapatalkTracker;
import com.syledor.tools.tracking.TrackerHelper;
import com.tapatalk.outlawstarnexus.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Thread screen. It hosts a ViewPager of ThreadFragment3 pages, the quick-reply bar and the thread
 * options menu. Page loads go through DeletePostAction with ActionCallback2, whose results come
 * back to onTopicLoaded or onTopicLoadFailed. Reply results arrive through onResponse for
 * quick replies, or through onActivityResult request 38 from the full editor.
 */
@Deprecated
public class ThreadFragment extends BaseFragment implements ForumHost, LoadableImage, EngineCallback2 {

    private static final String TAG = "aa";
    public AlertDialog alertDialog;
    /**
     * Forum session state that nearly every call reads. It is replaced from the intent or saved
     * state, by the fresh status or relogin in checkIntentAndLoad, by the host activity's status
     * in loadForumData, and on login or logout events.
     */
    public ForumStatus forumStatus;
    public ActionBar actionBar;
    /**
     * Forum record from the intent or the ThreadParams parcel. checkIntentAndLoad needs it to
     * fetch a fresh status, setupReplyBar reads it for guests, and onHomePressed opens it for
     * threads opened from a push.
     */
    TapatalkForum tapatalkForum;
    /**
     * Set by onTopicLoaded to the entry page fragment. onPrepareOptionsMenu adds the normal menu
     * items only once this is non-null.
     */
    ThreadFragment3 currentPageFragment;
    public boolean announcement = false;
    public ThreadController threadController;
    /** The old post-row builder (ThreadItemViewBuilder) reads the list and these switches. */
    public ThreadController controller;
    public boolean isGuest;
    public boolean vbReplyHidden;
    public boolean quoteEnabled = true;
    /**
     * When set, it receives the permission results forwarded by onRequestPermissionsResult.
     * reportReadPosition reads its adapter and currentPosition.
     */
    public PostListFragment permissionHandler;
    /**
     * Zero-based pager position, updated by onPageSelected, showPage and setCurrentPage. Reply
     * handling compares currentPageIndex + 1 with the controller's one-based page number.
     */
    public int currentPageIndex;
    /**
     * Page shown before the latest selection. onPageSelected compares it with the new position to
     * decide whether the page scrolls to its bottom.
     */
    public int lastPageIndex;
    public ThreadUiController uiController;
    /**
     * Set when a load by post id is rerouted to a plain page load. The next onTopicLoaded then
     * takes the jump row from the post total and clears the flag.
     */
    boolean byPostJump = false;
    public RelativeLayout outLayout;
    /**
     * Key of this thread in ThreadCache, built in loadForumData from the forum URL and the topic
     * id.
     */
    public String cacheKey;
    /**
     * Stays null until the first getTopicController call, so read it through that getter.
     */
    public TopicController topicController;
    public ViewPager viewPager;
    public ThreadPagerAdapter pagerAdapter;
    private int headerOffset;
    ProgressDialog loadingDialog;
    ProgressDialog progressDialog = null;
    /**
     * showPage stores its third argument here, and onTopicLoaded passes the jump position;
     * getFooterOffset exposes it.
     */
    private int footerOffset;
    public LinearLayout bottomView;
    private ImageView sendImageIcon;
    private ImageView replyIcon;
    private ProgressBar sendProgress;
    EditText quickReplyEdit;
    String postId;
    String topicId = null;
    private String forumId = null;
    private String topicTitle = null;
    /**
     * Set when a post id is present, whether from loadForumData, the intent, ThreadParams or saved
     * state.
     */
    boolean newPost = false;
    private boolean reloginPending = false;
    private View progressView;
    private View messageLayout;
    private TextView messageText;
    private View rootView;
    private ThreadMessageHandler pagerAdapterHelper;
    public boolean gotoFirstPost;
    public boolean isPagerShown;
    private View deleteStatusView;
    private SubscribeTopicAction threadAction;
    public boolean needGetConfig;
    public Topic topic = null;
    /**
     * Per-thread cache. Under "data" it holds a HashMap from zero-based page index to that page's
     * item list, plus "total_post_num" and "last_page". onTopicLoaded saves it through ThreadCache
     * after each load, and reply handling removes the entry of a page that gained a post.
     */
    public HashMap pageCache = new HashMap<>();
    /**
     * Breadcrumb titles. loadForumData seeds it with the forum name, onTopicLoaded clears it, and
     * BreadcrumbSubscriber refills it with subforum names followed by the forum name.
     */
    public ArrayList<String> breadcrumbs = new ArrayList<>();
    public ArrayList<Subforum> subforums = new ArrayList<>();
    private AdHelper adsHelper;
    private TapatalkEngine tapatalkEngine;
    private boolean firstLoad = true;
    private boolean replySending = false;
    private String origin;
    public boolean getPost = false;
    private MenuItem followMenuItem;
    private MenuItem unfollowMenuItem;
    private ActionMode postActionMode;
    public String openMode = null;
    /**
     * While true, onPrepareOptionsMenu shows only a Done item (id 42), and onOptionsItemSelected
     * finishes the activity for it.
     */
    boolean multiQuoteMode = false;
    private boolean fromPushTopic = false;
    private boolean sendIconVisible = true;
    private ForumActivityHolder forumActivityHolder;
    /**
     * One-based start page from the intent, with -1 meaning absent. When it and perPage are both
     * set, loadInitialPage loads index startPage - 1; a set perPage also fixes the controller's
     * page size.
     */
    private int startPage = -1;
    private int perPage = -1;
    /**
     * When true, onThreadLoaded builds a share link and opens the share flow after the thread
     * loads.
     */
    private boolean notifShared = false;
    private PushNotification pushNotification;
    public boolean loadedOnce = true;
    /** Opened from a feed card: the page shows no breadcrumbs. */
    public boolean isFromFeed;
    private boolean needConfig = false;
    /**
     * Ad channel sent with each banner request. The intent extra "adsChannel" or saved state can
     * replace it.
     */
    private String adsChannel = "forum";
    public BaseActivity2 context;
    public boolean refreshRequested = false;
    /**
     * Reply count given by the opener. loadForumData sets the controller total to replyCount + 1
     * before any page arrives.
     */
    public int replyCount;
    private boolean isFromPush = false;
    private LinearLayout quickLayout;
    private RelativeLayout guestReplyLayout;
    private TextView guestReplyText;
    private SharedPreferences sharedPreferences;
    private TapatalkTipView tipView;
    private boolean messageShown = false;
    /**
     * Parcel from the newer opener. When present, its openType drives both loadForumData and
     * loadInitialPage.
     */
    OpenThreadBuilder.ThreadParams threadParams;
    /**
     * Zero-based page being loaded or shown. loadPage writes it before the request, so
     * onTopicLoaded stores the response under the right index.
     */
    int currentPage = 0;
    /**
     * Index at which BreadcrumbSubscriber inserts the breadcrumb tag. onTopicLoaded resets it to 0
     * before each list is built.
     */
    int pageOffset;
    /**
     * Posts picked for quote actions. toggleMultiQuote keeps the action mode in step with its
     * size.
     */
    public ArrayList<PostData> selectedPosts = new ArrayList<>();
    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener();

    /**
     * Requests the page that holds topic.getPostId(). onTopicLoaded and onTopicLoadFailed treat
     * results of method get_thread_by_post specially: the first may reroute to a page load, and
     * the second retries with loadById.
     */
    private void loadByPostId() {
        new DeletePostAction(forumStatus, context).loadByPost(topic.getPostId(), getTopicController().getCountPerPage(), new WeakThreadListener(ThreadFragment.this, (byte) 0));
    }

    /**
     * Requests posts through loadFromUnread with the topic id and page size. It is also the
     * fallback after a failed by-post load.
     */
    final void loadById() {
        new DeletePostAction(forumStatus, context).loadFromUnread(topic.getId(), getTopicController().getCountPerPage(), new WeakThreadListener(ThreadFragment.this, (byte) 0));
    }

    /**
     * Chooses the first page to request. It weighs, in order, threadParams.openType, the forum's
     * unread support or API level, an explicit openMode, an intent start page and the saved
     * open-mode setting. Each chosen branch ends in loadPage with a zero-based index or in
     * loadById; with threadParams, an openType other than 1, 2, 4 or 7 requests nothing here.
     */
    private void loadInitialPage() {
        if (threadParams != null) {
            // Type 4 only reaches here when loadForumData could not jump by post id, and it is
            // then handled like type 2. The rewrite stays in threadParams, so onTopicLoaded's type
            // 4 search for the target post does not run afterwards.
            if (threadParams.openType == 4)
                threadParams.openType = 2;
            if (threadParams.openType == 7) {
                // getPageNum is one-based, so subtracting one gives the zero-based index that
                // loadPage expects; a page number of 3 loads index 2.
                loadPage(getTopicController().getPageNum() - 1);

            } else if (threadParams.openType == 1) {// GOTO_FIRST_POST
                loadPage(0);

            } else if (threadParams.openType == 2) {
                // Forums that support jumping to unread, or any forum with API level above 3, open
                // at the unread post. Others follow the open-mode setting, where "0" means the
                // first page.
                if (forumStatus.isSupportGoUnread() || forumStatus.getApiLevel() > 3) {
                    loadById();
                } else if (ThreadOpenSettings.getOpenMode(context).equalsIgnoreCase("0")) {
                    loadPage(0);
                } else {
                    loadPage(getTopicController().getPageNum() - 1);
                }
            }

        } else if (!forumStatus.isSupportGoUnread() && forumStatus.getApiLevel() <= 3) {
            if (startPage != -1 && perPage != -1) {
                loadPage(startPage - 1);

            } else if (openMode != null) {
                if ("0".equalsIgnoreCase(openMode)) {
                    loadPage(0);

                } else {
                    loadPage(getTopicController().getPageNum() - 1);

                }

            } else if ("0".equalsIgnoreCase(ThreadOpenSettings.getOpenMode(context)) || gotoFirstPost) {
                loadPage(0);
            } else {
                loadPage(getTopicController().getPageNum() - 1);
            }

        } else if (openMode != null) {
            switch (openMode) {
                case "0":
                    loadPage(0);
                    break;
                case "2":
                    loadPage(getTopicController().getPageNum() - 1);
                    break;
                default:
                    loadById();
                    break;
            }
            openMode = null;
        } else if (startPage != -1 && perPage != -1) {
            loadPage(startPage - 1);
        } else {
            // Setting "0" opens the first page, "2" opens the controller's page, and any other
            // value opens at the unread post.
            switch (ThreadOpenSettings.getOpenMode(context)) {
                case "0":
                    loadPage(0);
                    break;
                case "2":
                    loadPage(getTopicController().getPageNum() - 1);
                    break;
                default:
                    loadById();
                    break;
            }
        }
    }

    /**
     * Requests the thread banner ads for this forum and channel, passing the topic's reply count.
     * Both loadPage and loadForumData call it.
     */
    private void reportThreadBannerAd() {
        new AdSync(context).loadAds(forumStatus, "threadbanner", adsChannel, topic.getReplyCount());
    }

    private void loadAnnouncement() {
        new DeletePostAction(forumStatus, context).loadAnnouncement(topic.getId(), new WeakThreadListener(ThreadFragment.this, (byte) 0));
    }

    /**
     * Creates the AdHelper on the first call, from the current subforums and topic, and returns
     * that same instance on later calls.
     */
    final AdHelper getThreadAd() {
        if (adsHelper == null && topic != null && topic.getSubforum() != null) {
            topic.getSubforum();
        }
        if (adsHelper == null) {
            adsHelper = new AdHelper(context, forumStatus, subforums, topic, "topic_detail");
        }
        return adsHelper;
    }

    /**
     * Counts the entries in front of the first post so that a post row can become a list position:
     * a leading breadcrumb tag, a navigation tag, then an AdItem. For [navigation tag, AdItem,
     * post, ...] it returns 2, and an empty list gives 0.
     */
    private int countHeaderItems(ArrayList list) {
        if (StringUtils.isEmptyCollection(list)) {
            return 0;
        }

        new FollowStore();
        StringUtils.isDebugMode();

        int iCount = 0;

        if (list.size() > 0 && list.get(0) instanceof String && "THREAD_BREADCRUMB_TAG".equals(list.get(0))) {
            iCount++;
        }

        // The try blocks absorb the index error raised when the list ends right after the counted
        // entries.
        try {
            if (list.size() >= iCount && list.get(iCount) instanceof String && "THREAD_PAGE_NAVIGATION_VIEW_TAG".equals(list.get(0).toString())) {
                iCount++;
            }
        } catch (Exception ignored) {
        }
        try {
            if (list.size() >= iCount && list.get(iCount) instanceof AdItem) {
                iCount++;
            }
        } catch (Exception ignored) {
        }

        return iCount;
    }

    // Called when a page of posts has been loaded; builds the page's item list and shows it.
    static void onTopicLoaded(ThreadFragment fragment, Topic loadedTopic, String method) {
        // Entry order is the top navigation tag (only when the controller needs one), the top ad,
        // the posts, the bottom ad, then the bottom navigation tag. countHeaderItems and the jump
        // searches below rely on this order.
        ArrayList list = new ArrayList<>();
        fragment.pageOffset = 0;
        new StringBuilder("Get Data success back topic id :").append(loadedTopic.getId()).append(" postId:")
                .append(loadedTopic.getPostId());
        fragment.topic = loadedTopic;
        // The menu is rebuilt now that topic holds the loaded permissions and follow state.
        fragment.context.invalidateOptionsMenu();
        // A by-post load that returns no jump position or no posts is retried as a plain load of
        // the controller's page. byPostJump is set so that the second pass takes its row from the
        // post total.
        if ("get_thread_by_post".equalsIgnoreCase(method)
                && (loadedTopic.getJumpToposition() == 0 || loadedTopic.getPostDatas().size() == 0)) {
            fragment.byPostJump = true;
            fragment.currentPage = fragment.getTopicController().getPageNum() - 1;
            // When the reply count is an exact multiple of the page size, the index steps back
            // one. For example, 30 replies at 10 per page with controller page 4 start at index 3
            // and end at 2.
            if (loadedTopic.getReplyCount() % fragment.getTopicController().getCountPerPage() == 0 && fragment.currentPage != 0) {
                fragment.currentPage--;
                fragment.getTopicController().getCountPerPage();
            }
            fragment.loadPage(fragment.currentPage);
            return;
        }
        // The loaded topic's count replaces the estimate of replyCount + 1 that loadForumData set.
        fragment.getTopicController().setTotal_post_num(fragment.topic.getReplyCount());
        fragment.pagerAdapter.notifyDataSetChanged();
        // A post id given by the opener is kept on the topic over the one the load returned, so
        // the type 4 search below looks for it.
        if (StringUtils.isNotEmpty(fragment.postId)) {
            fragment.topic.setPostId(fragment.postId);
        }
        if (fragment.getTopicController().isFootNeeded()) {
            list.add("THREAD_PAGE_NAVIGATION_VIEW_TAG");
        }
        list.add(fragment.getThreadAd().getAdItem("top"));
        if (!StringUtils.isEmptyCollection(loadedTopic.getPostDatas())) {
            list.addAll(loadedTopic.getPostDatas());
        }
        list.add(fragment.getThreadAd().getAdItem("bottom"));
        if (fragment.getTopicController().isFootNeeded()) {
            list.add("THREAD_PAGE_FOOT_NAVIGATION_VIEW_TAG");
        }
        // jumpToposition is a post index across the whole thread. Dividing by the page size gives
        // the page and the remainder gives the row: at 10 per page, 25 gives page 2, row 5.
        int jumpPosition = loadedTopic.getJumpToposition();
        int jumpPage;
        if (jumpPosition != 0) {
            jumpPage = jumpPosition / fragment.getTopicController().getCountPerPage();
            jumpPosition %= fragment.getTopicController().getCountPerPage();
        } else {
            jumpPage = 0;
        }
        // For any method other than get_thread, the jump decides the page. An exact multiple lands
        // on row 0 of the next page, so it moves to the last row of the previous one: 20 at 10 per
        // page becomes page 1, row 10.
        if (!"get_thread".equals(method)) {
            if (jumpPosition == 0 && jumpPage != 0) {
                jumpPage--;
                jumpPosition = fragment.getTopicController().getCountPerPage();
            }
            fragment.currentPage = jumpPage;
        }
        // The row becomes a list position by adding the header count. After a by-post reroute or
        // goToLastPage, the row is total % page size instead: 23 posts at 10 per page give 3, and
        // with 2 header entries the position is 5.
        int jumpPos = ((fragment.byPostJump || fragment.refreshRequested) && fragment.getTopicController() != null
                ? fragment.getTopicController().getTotal_post_num() % fragment.getTopicController().getCountPerPage()
                : jumpPosition) + fragment.countHeaderItems(list);
        // refreshRequested applies once; goToLastPage sets it. byPostJump also applies once.
        fragment.refreshRequested = false;
        fragment.byPostJump = false;
        // Cleared before the lookup below, which BreadcrumbSubscriber answers with the subforum
        // chain and the forum name.
        fragment.breadcrumbs.clear();
        if (fragment.isVisible() && fragment.context.getSupportActionBar() != null) {
            fragment.context.getSupportActionBar().setTitle(fragment.topic.getTitle());
        }
        // A previous BreadcrumbSubscriber may have replaced this list, so it is recreated when
        // null or cleared before the new lookup.
        if (fragment.subforums == null) {
            fragment.subforums = new ArrayList<>();
        } else {
            fragment.subforums.clear();
        }
        // Passes this page's own list, so BreadcrumbSubscriber inserts the breadcrumb tag at
        // pageOffset into the same object that is cached below.
        SubforumUtil.getParentSubforums(fragment.forumStatus.getId(), fragment.topic.getForumId())
                .subscribe(new BreadcrumbSubscriber(fragment, list));
        new FollowStore();
        StringUtils.isDebugMode();
        fragment.pageOffset = 0;
        // The "data" map is created in onActivityCreated and loadForumData, and after onEvent
        // clears the cache, loadForumData puts it back. The list is stored under the zero-based
        // page index, and the whole cache is saved under cacheKey.
        fragment.pageCache.put("total_post_num", fragment.getTopicController().getTotal_post_num());
        ((HashMap) fragment.pageCache.get("data")).put(fragment.currentPage, list);
        fragment.pageCache.put("last_page", fragment.currentPage);
        ThreadCache.save(fragment.cacheKey, fragment.pageCache);
        // Open type 1 overrides the jump with the first post row, type 7 with the last post row,
        // and type 4 with the row whose post id matches topic.getPostId().
        if (fragment.threadParams != null && fragment.threadParams.openType == 1) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof PostData) {
                    jumpPos = i;
                    break;
                }
            }
        }
        if (fragment.threadParams != null && fragment.threadParams.openType == 7) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i) instanceof PostData) {
                    jumpPos = i;
                    break;
                }
            }
        }
        if (fragment.threadParams != null && fragment.threadParams.openType == 4 && fragment.topic != null
                && StringUtils.isNotEmpty(fragment.topic.getPostId())) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i) instanceof PostData
                        && fragment.topic.getPostId().equals(((PostData) list.get(i)).getPostId())) {
                    jumpPos = i;
                    break;
                }
            }
        }
        // The entry fragment learns its page and row through arguments. It is registered in the
        // adapter's map under the page index before showPage moves the pager there.
        int page = fragment.currentPage;
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_entry_page", true);
        bundle.putInt("jump_pos", jumpPos);
        bundle.putInt("current_page", page);
        ThreadFragment3 pageFragment = new ThreadFragment3();
        pageFragment.setArguments(bundle);
        fragment.currentPageFragment = pageFragment;
        fragment.pagerAdapter.fragments.put(fragment.currentPage, fragment.currentPageFragment);
        // Passes the page index as headerOffset and the jump row as footerOffset.
        fragment.showPage(fragment.currentPage, fragment.currentPage, jumpPos, true);
    }

    /**
     * A failed by-post load falls back to loadById and shows nothing. Otherwise a non-empty
     * message is toasted or, when sendFeedback is set, passed to FeedbackHelper.sendFeedback with
     * forum and thread details in front; the error layout is shown in both cases.
     */
    static void onTopicLoadFailed(ThreadFragment fragment, boolean sendFeedback, String message, String method) {
        if ("get_thread_by_post".equals(method)) {
            fragment.loadById();
            return;
        }
        if (StringUtils.isNotEmpty(message)) {
            if (!sendFeedback) {
                Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show();
            } else {
                String forumInfo = "ForumId :" + fragment.forumStatus.tapatalkForum.getId();
                // The details are joined without separators, for example "ForumId
                // :12ThreadID:345ForumUrl :<url>", and the thread part is dropped when topic is
                // null.
                String threadInfo = (fragment.topic != null ? forumInfo + "ThreadID:" + fragment.topic.getId() : forumInfo)
                        + "ForumUrl :" + fragment.forumStatus.tapatalkForum.getUrl();
                String body = threadInfo + "\n" + message;
                FeedbackHelper.sendFeedback(fragment.context, "Forum App Feedback (Thread Error - Cloudflare)", body,
                        fragment.context.getString(R.string.connect_us_message));
            }
        }
        fragment.showError(message);
    }

    /**
     * Shows the bottom bar and pads the outer layout by thread_input_bottom. With canReply, the
     * edit box is shown, and it is enabled only when the topic allows replies; otherwise it turns
     * into a centred no-permission hint. Without canReply, the guest layout replaces the box.
     */
    private void setReplyBarVisible(boolean canReply) {
        bottomView.setVisibility(View.VISIBLE);
        outLayout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.thread_input_bottom));
        if (canReply) {
            quickReplyEdit.setVisibility(View.VISIBLE);
            guestReplyLayout.setVisibility(View.GONE);
            sendImageIcon.setVisibility(View.VISIBLE);
            // The topic permission check just below sets the reply icon again in both of its
            // branches.
            if (sendIconVisible) {
                replyIcon.setVisibility(View.VISIBLE);
            } else {
                replyIcon.setVisibility(View.GONE);
            }
            if (topic.isCanReply()) {
                quickReplyEdit.setHint(context.getString(R.string.quick_reply));
                quickReplyEdit.setEnabled(true);
                replyIcon.setVisibility(View.VISIBLE);
                sendImageIcon.setVisibility(View.VISIBLE);
            } else {
                sendImageIcon.setVisibility(View.GONE);
                replyIcon.setVisibility(View.GONE);
                quickReplyEdit.setEnabled(false);
                quickReplyEdit.setGravity(Gravity.CENTER);
                quickReplyEdit.setHint(context.getString(R.string.no_permission_to_reply));
            }
        } else {
            quickReplyEdit.setVisibility(View.GONE);
            guestReplyLayout.setVisibility(View.VISIBLE);
            sendImageIcon.setVisibility(View.GONE);
            replyIcon.setVisibility(View.GONE);
        }

        bottomView.setVisibility(View.VISIBLE);
        outLayout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.thread_input_bottom));
        bottomView.bringToFront();
    }

    /**
     * Requests posts start to end (inclusive, zero-based) for the page index: index 2 at 10 per
     * page asks for 20 to 29. With no start page set, an index beyond the controller's page number
     * returns false without a request, unless the index is 1.
     */
    private boolean loadPage(int index) {
        currentPage = index;
        if (startPage != -1 || index <= getTopicController().getPageNum() || index == 1) {
            int start = index * getTopicController().getCountPerPage();
            int end = (index + 1) * getTopicController().getCountPerPage() - 1;
            // A negative index gives negative bounds. The request then becomes start 0 with end
            // equal to the page size, and currentPage becomes 1.
            if (start < 0 || end < 0) {
                end = getTopicController().getCountPerPage();
                currentPage = 1;
                start = 0;
            }
            new DeletePostAction(forumStatus, context).loadPosts(topic.getId(), start, end, new WeakThreadListener(ThreadFragment.this, (byte) 0));
            reportThreadBannerAd();
            return true;
        }
        return false;

    }


    private void hideTipView() {
        if (tipView != null && tipView.getVisibility() == View.VISIBLE) {
            tipView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the forum level that a breadcrumb points to. A ThreadActivity with needGetConfig goes
     * through SlidingMenuActivity with the id as shortcutID. Otherwise "open_categories" opens the
     * forum with FLAG_ACTIVITY_CLEAR_TOP, and any other id is looked up in the subforum table and
     * opened in SubForumActivity.
     */
    public final void openBreadcrumb(String subforumId) {
        if (getActivity() instanceof ThreadActivity && needGetConfig) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SlidingMenuActivity.class);
            intent.putExtra("tapatalk_forum_id", forumStatus.getId());
            intent.putExtra("shortcut", true);
            intent.putExtra("fromNotificationGroup", true);
            if (forumStatus != null && forumStatus.tapatalkForum != null) {
                intent.putExtra("forum", forumStatus.tapatalkForum);
            }
            intent.putExtra("fromFeedBack", needGetConfig);
            intent.putExtra("shortcutID", subforumId);
            getActivity().startActivity(intent);
            return;
        }
        if (subforumId.equals("open_categories")) {
            forumStatus.tapatalkForum.openTapatalkForum(getActivity(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            Subforum subforum = DatabaseManager.getSubforumDao().getSubforum(forumStatus.getForumId(), subforumId);
            Intent intent = new Intent(getActivity(), SubForumActivity.class);
            intent.putExtra("tapatalk_forum_id", forumStatus.getId());
            intent.putExtra("subforum", subforum);
            getActivity().startActivity(intent);
            StringUtils.applyOpenAnimation(context);
        }
    }

    public final String getAdsChannel() {
        return adsChannel;
    }

    public final String getPostId() {
        return postId;
    }

    /**
     * Runs once the forum status is settled, whether it was fetched, relogged or its load failed.
     * It records the open for origins starting with "FromTK-", marks the thread tip as shown,
     * hides the tip, loads the thread through loadForumData, updates lite mode and tracks the
     * view. Any exception is caught and dropped, and the share link is built only when notifShared
     * is set.
     */
    final void onThreadLoaded() {
        try {
            if (forumStatus != null) {
                if (!StringUtils.isEmpty(origin) && origin.startsWith("FromTK-")) {
                    StringUtils.recordForumOpen(forumStatus.getId().intValue());
                }

                if (!ThemeSettings.isThreadTipShown(context)) {
                    AppPrefs.markThreadTipShown(context);
                    StringUtils.isDebugMode();
                }

                tipView.setVisibility(View.GONE);
                loadForumData();
                new LiteModeAction(context);
                LiteModeAction.update(context, forumStatus, true, false, true);
                String threadPath = ActionPaths.THREAD_VIEW;
                forumStatus.tapatalkForum.getGa();
                StringUtils.isDebugMode();
                TrackerHelper.trackView(forumStatus.tapatalkForum, ActionPaths.THREAD_VIEW);
            }

            if (notifShared && topic != null && forumStatus != null) {
                loadLinkAction();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the share URL on an IO thread, then on the main thread opens the share flow and
     * dismisses loadingDialog. Errors are dropped.
     */
    private void loadLinkAction() {
        new ShareLinkBuilder(context, forumStatus).buildShareLink(topic).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindLifecycle())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String url) {
                        LinkHandler.shareTopic(context, forumStatus, url, topic, "", StringUtils.isDebugMode(), false);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * With needConfig set and a forum record known, fetches a fresh ForumStatus before loading;
     * otherwise it loads at once through onThreadLoaded. When the intent carries
     * TopicNotifier.topicAction, it also sends a log request, and after the fetch it offers to
     * join or follow a forum the user does not follow.
     */
    private void checkIntentAndLoad() {
        if (needConfig && tapatalkForum != null) {
            if (context.getIntent().getBooleanExtra(TopicNotifier.topicAction, false)) {
                fromPushTopic = true;
                String topicId = context.getIntent().getStringExtra("topic_id");
                String url = "https://log.forumapp.example/log_top_topic_push.php?fid=" + tapatalkForum.getId().intValue() + "&tid=" + topicId;
                new NetHelper(context).request(ApiUrlBuilder.appendParams(context, url));
            }

            // The status is loaded on an IO thread and delivered on the main thread, where the
            // callbacks touch views.
            context.loadForumStatus(tapatalkForum)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ForumStatus>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                // Error code 4098 starts a web activity for request 2005;
                                // onActivityResult then stores its cookies and calls this method
                                // again. Other TkRxException errors toast their message and close
                                // the thread, and any other throwable loads the thread with the
                                // current status.
                                if (e instanceof TkRxException) {
                                    TkRxException tkRxException = (TkRxException) e;
                                    if (tkRxException.getErrorCode() == 4098) {
                                        Intent intent = new Intent(context, CloudFlareWebActivity.class);
                                        intent.putExtra("url", tapatalkForum.getUrl());
                                        intent.putExtra("tapatalk_forum_id", tapatalkForum.getId());
                                        startActivityForResult(intent, 2005);
                                    } else {
                                        if (!StringUtils.isEmpty(tkRxException.getMsg())) {
                                            Toast.makeText(context, tkRxException.getMsg(), Toast.LENGTH_LONG).show();
                                        }
                                        ((ThreadActivity) context).closeThread();
                                    }
                                } else {
                                    onThreadLoaded();
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onNext(ForumStatus status) {
                            // The fetched status replaces the current one before the topic id is
                            // marked read on it.
                            forumStatus = status;
                            if (context.getIntent().getBooleanExtra(TopicNotifier.topicAction, false) &&
                                    !StringUtils.isForumFollowed(context, forumStatus.tapatalkForum.getId().intValue())) {
                                forumStatus.tapatalkForum.setChannel("toptopic");
                                if (forumStatus.isTtgStage2()){
                                    StringUtils.showJoinForum(context,forumStatus);
                                }else {
                                    StringUtils.showFollowForum(context, forumStatus.tapatalkForum);
                                }

                            }
                            forumStatus.addReadTopicMark(topicId);
                            // An expired login is renewed first, and the thread loads after the
                            // relogin whether it succeeds or fails.
                            if (forumStatus.loginExpire) {
                                context.reloginForum(forumStatus)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<ForumStatus>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                onThreadLoaded();
                                            }

                                            @Override
                                            public void onNext(ForumStatus status) {
                                                forumStatus = status;
                                                onThreadLoaded();
                                            }
                                        });
                            } else {
                                onThreadLoaded();
                            }
                        }
                    });
        } else {
            onThreadLoaded();
        }
    }

    /**
     * Central load and reload. It builds cacheKey, then either shows a members-only message when
     * the user is neither logged in nor allowed as a guest, or resets the pager, adapter,
     * breadcrumbs and controller total and starts the first request. onThreadLoaded and the login
     * and logout events in onEvent call it.
     */
    private void loadForumData() {
        String key = "";
        // The intent's topic id takes priority over topic.getId() for the cache key.
        if (forumStatus != null) {
            // get cache
            if (topicId != null) {
                key = topicId;
            } else {
                key = topic.getId();
            }
            cacheKey = ThreadCache.getCacheKey(context,
                    forumStatus.getUrl(), key);
        } else {
            // With no status yet, the host ThreadActivity's status is used, and cacheKey is not
            // set on this call.
            if (context instanceof ThreadActivity) {
                forumStatus = ((ThreadActivity) context).getForumStatus();
            }

        }

        if (forumStatus != null && !forumStatus.isLogin() && !forumStatus.isGuestOkay()) {
            // check login and guest ok
            tipView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            messageLayout.setVisibility(View.VISIBLE);
            // The login link in the members-only text has href 'close'. The link listener ignores
            // the URL and starts login for this forum.
            String html = String.format(context.getString(R.string.thread_member_only_tips),
                    "<font color=#14b6da style=\" font-weight:bold\"><a href='close'>" +
                            context.getString(R.string.onboarding_login) + "</a></font>");

            Spanned htmlMsg;
            // The flag-taking Html.fromHtml exists from API 24 (N); older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                htmlMsg = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
            } else {
                htmlMsg = Html.fromHtml(html);
            }
            messageText.setText(htmlMsg);
            messageText.setMovementMethod(new TextLinkListener() {
                @Override
                public void onLinkClick(String url) {
                    ForumLoginHelper.getInstance(context).login(forumStatus);
                }
            });
            messageShown = true;
            context.invalidateOptionsMenu();
        } else {
            // show content
            viewPager.setVisibility(View.VISIBLE);
            messageLayout.setVisibility(View.GONE);
            messageShown = false;

            if (postId != null && !postId.equals(""))
                newPost = true;

            // Until the first page arrives, the total is the opener's reply count plus one, so 9
            // replies give a total of 10.
            getTopicController().setTotal_post_num(replyCount + 1);

            if (forumStatus != null) {
                uiController = new ThreadUiController(
                        ThreadFragment.this, forumStatus);
            }

            breadcrumbs.clear();
            subforums.clear();
            if (forumStatus != null
                    && forumStatus.tapatalkForum != null)
                breadcrumbs.add(forumStatus.tapatalkForum.getName());

            actionBar.setTitle(topicTitle);
            // Without a status nothing is requested; only the title and breadcrumbs have been set.
            if (forumStatus == null) {
                return;
            }

            viewPager.setOffscreenPageLimit(1);

            // A new adapter is set on every call and replaces the one from any earlier load.
            pagerAdapter = new ThreadPagerAdapter(getChildFragmentManager(), null);

            viewPager.setAdapter(pagerAdapter);
            pagerAdapterHelper = new ThreadMessageHandler(
                    ThreadFragment.this);
            if (pageCache == null) {
                pageCache = new HashMap<>();
            }

            // The "data" map must exist before onTopicLoaded stores pages in it.
            if (!pageCache.containsKey("data"))
                pageCache.put("data", new HashMap<>());

            // Without threadParams: a by-post load when getPost is set, the forum supports it and
            // a post id exists; an announcement load for isVB forums; otherwise loadInitialPage.
            // With threadParams, openType 4 and topic.isAnn() drive the same choice.
            if (threadParams == null) {
                if (getPost && forumStatus.isSupportGoPost() && StringUtils.isNotEmpty(topic.getPostId())) {
                    loadByPostId();

                } else if (announcement && forumStatus.isVB()) {
                    loadAnnouncement();

                } else {
                    loadInitialPage();
                }
            } else if (threadParams.openType != 4 || !forumStatus.isSupportGoPost() || !StringUtils.isNotEmpty(topic.getPostId())) {
                if (topic.isAnn() && forumStatus.isVB()) {
                    loadAnnouncement();
                } else {
                    loadInitialPage();
                }
            } else {
                loadByPostId();
            }
            reportThreadBannerAd();
        }
    }

    /**
     * Shows the pager, gives the adapter the current controller, notifies it and rebuilds the
     * reply bar. Reply handling calls it when the total moved onto another page.
     */
    private void refreshPager() {
        progressView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        if (pagerAdapter != null) {
            pagerAdapter.setTopicController(getTopicController());
            pagerAdapter.notifyDataSetChanged();
        }
        setupReplyBar();
    }

    /**
     * Moves the pager to page num after handing the adapter the controller; errors from
     * setCurrentItem are ignored.
     */
    public final void setCurrentPage(int num) {
        currentPageIndex = num;
        pagerAdapter.setTopicController(getTopicController());
        pagerAdapter.getItem(num);

        try {
            viewPager.setCurrentItem(num);
        } catch (Exception ignored) {
        }
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Makes the pager visible and moves it to currentPage, storing both offsets. With updatePrev
     * it also sets lastPageIndex to the same page, so onPageSelected does not treat this move as
     * going back.
     */
    public final void showPage(int currentPage, int headerOffset,
                               int footerOffset, boolean updatePrev) {
        progressView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        messageLayout.setVisibility(View.GONE);

        if (updatePrev) {
            lastPageIndex = currentPage;
        }
        currentPageIndex = currentPage;
        this.headerOffset = headerOffset;
        this.footerOffset = footerOffset;
        this.currentPage = currentPage;
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter.setTopicController(getTopicController());
        try {
            viewPager.setCurrentItem(currentPageIndex);
        } catch (Exception ignored) {
        }
        // Clearing first keeps repeated showPage calls from stacking copies of pageChangeListener.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(pageChangeListener);
        pagerAdapter.notifyDataSetChanged();
        setupReplyBar();
        context.invalidateOptionsMenu();
    }

    @Override
    public final void handleResult(int requestCode, Object result) {
    }

    @Override
    public final boolean hasPendingAction() {
        return false;
    }

    @Override
    public final void onTopicReady(BaseActivity activity) {
        activity.onFragmentResumed();
    }

    /**
     * Adds or removes the post in selectedPosts, then keeps one action mode in step. No selection
     * ends the mode, one post gets a PostActionModeCallback, and two or more get a
     * MultiQuoteActionModeCallback titled with the count. A new mode starts only when the count
     * crosses between one and many; going from 2 to 3 only retitles it.
     */
    public final void toggleMultiQuote(PostData post, boolean isSelect) {
        int size = selectedPosts.size();
        if (selectedPosts.contains(post)) {
            selectedPosts.remove(post);
        } else {
            selectedPosts.add(post);
        }
        if (selectedPosts.size() <= 0) {
            if (postActionMode != null) postActionMode.finish();
        } else if (selectedPosts.size() > 1) {
            if (postActionMode == null || size <= 1) {
                postActionMode = context.getActionModeHost().startActionMode(
                        new MultiQuoteActionModeCallback(this, (byte) 0));
            }
            if (postActionMode != null) {
                postActionMode.setTitle(String.format(context.getString(R.string.multi_quote_string), Integer.valueOf(selectedPosts.size())));
            }
        } else {
            if (postActionMode == null || size != 1) {
                postActionMode = context.getActionModeHost().startActionMode(
                        new PostActionModeCallback(this, selectedPosts.get(0)));
            }
        }
        // Only a selection, not a removal, redraws the current page's list.
        if (isSelect && getCurrentPageFragment() != null && getCurrentPageFragment().getAdapter() != null) {
            getCurrentPageFragment().getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public final void setReplySending(boolean sending) {
        replySending = sending;
    }

    @Override
    public final boolean isReplySending() {
        return replySending;
    }

    /** The host's progress ends (ForumHost). */
    @Override
    public void finishHost() {
        hideProgress();
    }

    /** The host shows its progress while a post action runs (ForumHost). */
    @Override
    public void refreshHost() {
        showProgress();
    }

    /**
     * Dismisses loadingDialog from a runnable posted to the current thread's queue, the same way
     * showProgress shows it.
     */
    public final void hideProgress() {
        if (loadingDialog != null) {
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Handles the engine's result for a quick reply. A "false" result toasts result_text. A
     * success on reply_topic or reply_post notifies ReplyNotifier, clears the box, adds one to the
     * controller total, updates the visible page, fetches forum data and may auto-follow the
     * topic. Exceptions are dropped, and the adapter is notified afterwards in every case.
     */
    @Override
    public final void onResponse(EngineResponse response) {
        try {
            String functionName = response.getMethod();
            // The send icon comes back before the result is checked, so a failed reply also
            // restores it.
            sendProgress.setVisibility(View.GONE);
            replyIcon.setVisibility(View.VISIBLE);
            if (response.isSuccess() && response.getResponse() != null
                    && response.getResponse() instanceof HashMap) {
                HashMap result = (HashMap) response
                        .getResponse();
                if (result.get("result").toString() != null
                        && result.get("result").toString().equals("false")) {
                    // result_text arrives as bytes and is decoded with the platform default
                    // charset.
                    String text = new String((byte[]) result
                            .get("result_text"));
                    Toast.makeText(context, text,
                            Toast.LENGTH_LONG).show();
                    return;
                }

                if (functionName.equals("reply_topic") || functionName.equals("reply_post")) {
                    ReplyNotifier callback = new ReplyNotifier(
                            context);
                    // The new post id goes onto topic before ReplyNotifier runs.
                    if (result.containsKey("post_id") && result.get("post_id") != null) {
                        topic.setPostId(result.get("post_id").toString());
                    }
                    callback.onReplied(forumStatus, topic,
                            StringUtils.isEmpty(forumId) ? topic.getForumId() : forumId);
                    quickReplyEdit.setText("");
                    // The page number is read before and after adding the new post, and the
                    // comparison tells whether the reply stayed on the same page or started
                    // another; at 10 per page the total goes from 20 to 21.
                    int oldCurr = getTopicController().getPageNum();
                    getTopicController().setTotal_post_num(
                            getTopicController().getTotal_post_num() + 1);
                    int currPage = getTopicController().getPageNum();
                    if (result.get("result").toString()
                            .equals("true")) {
                        // When the response carries post_content, its map gets floor_number equal
                        // to the new total and is added to the page directly. Without it, the page
                        // is refreshed or the pager rebuilt instead.
                        if (result.containsKey("post_content") && pagerAdapter != null) {
                            result.put("floor_number", getTopicController().getTotal_post_num());
                            if (pagerAdapter
                                    .getFragment(viewPager.getCurrentItem()) != null && pagerAdapter
                                    .getFragment(viewPager.getCurrentItem())
                                    .getAdapter() != null) {
                                Toast.makeText(
                                        context,
                                        context.getString(R.string.replytopicsuccess),
                                        Toast.LENGTH_SHORT).show();
                                // currentPageIndex + 1 equals currPage when the visible page is
                                // the one holding the reply, so the post is appended in place.
                                // Otherwise the cached list for that page (key currPage - 1) is
                                // removed so it loads fresh.
                                if (currentPageIndex + 1 == currPage) {
                                    pagerAdapter.getFragment(viewPager.getCurrentItem())
                                            .addPostFromMap(result);
                                } else {
                                    if (pageCache.get("data") != null
                                            && ((HashMap) pageCache
                                            .get("data"))
                                            .containsKey(currPage - 1)) {
                                        ((HashMap) pageCache.get("data"))
                                                .remove(currPage - 1);
                                    }

                                    if (pagerAdapter.getFragment(viewPager.getCurrentItem()) != null &&
                                            pagerAdapter.getFragment(viewPager.getCurrentItem()).getAdapter() != null) {
                                        pagerAdapter.getFragment(viewPager.getCurrentItem()).getAdapter()
                                                .notifyDataSetChanged();
                                    }

                                    // When the thread grows from one page to two while the first
                                    // page is shown, that page reloads.
                                    if (oldCurr == 1
                                            && viewPager.getCurrentItem() == 0
                                            && currPage == 2)
                                        pagerAdapter.getFragment(viewPager
                                                .getCurrentItem()).reloadThread();
                                    pagerAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            try {
                                Toast.makeText(
                                        context,
                                        context.getString(R.string.replytopicsuccess),
                                        Toast.LENGTH_SHORT).show();
                                // With no page change, the visible page refreshes its posts if it
                                // holds the reply. A page change rebuilds the pager through
                                // refreshPager.
                                if (oldCurr == currPage) {
                                    if (currentPageIndex + 1 == currPage) {
                                        pagerAdapter.getFragment(viewPager.getCurrentItem()).refreshPosts(false);
                                    } else {
                                        if (pageCache.get("data") != null &&
                                                ((HashMap) pageCache.get("data"))
                                                        .containsKey(currPage - 1)) {
                                            ((HashMap) pageCache.get("data"))
                                                    .remove(currPage - 1);
                                        }

                                        if (pagerAdapter.getFragment(viewPager.getCurrentItem()) != null
                                                && pagerAdapter.getFragment(viewPager.getCurrentItem()).getAdapter() != null) {
                                            pagerAdapter.getFragment(viewPager.getCurrentItem()).getAdapter()
                                                    .notifyDataSetChanged();
                                        }

                                    }
                                } else {
                                    if (oldCurr == 1
                                            && viewPager.getCurrentItem() == 0
                                            && currPage == 2)
                                        pagerAdapter.getFragment(viewPager.getCurrentItem()).reloadThread();
                                    refreshPager();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    }
                    // After a successful reply, forum data is fetched again. The topic is
                    // auto-followed when it is not followed yet, auto-follow is enabled and the
                    // user has not unfollowed it by hand.
                    ThreadActionHelper threadActionHelper=new ThreadActionHelper(context,forumStatus);
                    threadActionHelper.fetchForumData(forumStatus.tapatalkForum, topic.getForumId());
                    if (DatabaseManager.getFollowTopicDao().getFollowedTopic(forumStatus.getForumId(), topic.getId()) == null &&
                            AutoFollowSettings.isEnabled(context)&&!DatabaseManager.getFollowTopicDao().isManuallyUnfollowed(forumStatus.getForumId(),topic.getId())) {
                        threadActionHelper.sendPost(topic.getId(),Integer.valueOf(0),"quick_reply");
                        context.invalidateOptionsMenu();
                    }
                }
            }
        } catch (Exception ignored) {
        }

        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids match the items added in onPrepareOptionsMenu: 0 refresh, 7008 search, 15 follow, 43
        // unfollow, 38 reply, 46 share, 44 browser, 22 copy URL and 42 done. Id 45 (moderate)
        // falls to the default branch.
        int itemId = item.getItemId();
        switch (itemId) {
            case 0:
                if (getCurrentPageFragment() != null) {
                    // Refresh reloads the current page's posts in place.
                    getCurrentPageFragment().refreshPosts(false);
                }
                return true;


            case 7008:
                if (topic != null)
                    ForumSearchActivity.startSearchInTopic(context, forumStatus.tapatalkForum,
                            topic.getId(),
                            context.getString(R.string.in_this_topic));
                return true;

            case 15: {
                hideTipView();
                // Following a topic requires following the forum first. Otherwise the join or
                // follow prompt is shown and nothing else happens.
                if (!new FollowStore().isFollowing(context, forumStatus.tapatalkForum.getId().intValue())) {
                    if (forumStatus.isTtgStage2()) {
                        StringUtils.showJoinForum(context, forumStatus);
                    } else {
                        StringUtils.showFollowForum(context, forumStatus.tapatalkForum);
                    }
                    return true;
                }
                if (forumActivityHolder == null)
                    forumActivityHolder = new ForumActivityHolder(getActivity(), forumStatus);
                forumActivityHolder.setForumStatus(forumStatus);
                // threadAction.subscribe runs only for normal login users, while followTopic below
                // runs whenever a topic id is known.
                if (forumStatus.isNormalLoginUser())
                    threadAction.subscribe(forumStatus, topic);
                String topicIdFollow = "";
                // The intent's topic id takes priority over topic.getId(); with neither, no follow
                // request is sent.
                if (!StringUtils.isEmpty(topicId)) {
                    topicIdFollow = topicId;
                } else if (topic != null && !StringUtils.isEmpty(topic.getId())) {
                    topicIdFollow = topic.getId();
                }
                if (topic != null)
                    topic.setSubscribe(true);
                if (!StringUtils.isEmpty(topicIdFollow)) {
                    PostReplyAction postReplyAction = new PostReplyAction(
                            context, forumStatus);
                    postReplyAction.followTopic(forumStatus.tapatalkForum.getId().intValue(), forumStatus.tapatalkForum.getUserId(), topicIdFollow, "manual");
                }
                TapatalkTracker tracker = TapatalkTracker.getInstance();
                tracker.trackEvent("Discussion", "Topic");
                EventPoster.postTopicFollowed();
                context.invalidateOptionsMenu();
                return true;
            }
            case 43: {
                hideTipView();
                threadAction.unsubscribe(forumStatus, topic);
                String topicIdunFollow = "";
                if (!StringUtils.isEmpty(topicId)) {
                    topicIdunFollow = topicId;
                } else if (topic != null && !StringUtils.isEmpty(topic.getId())) {
                    topicIdunFollow = topic.getId();
                }
                if (topic != null)
                    topic.setSubscribe(false);

                PostReplyAction postReplyAction = new PostReplyAction(context, forumStatus);
                // Unfollow passes the forum id as a string and no user id, unlike followTopic
                // above.
                String tapatalkForumId = "" + forumStatus.tapatalkForum.getId();
                forumStatus.tapatalkForum.getUserId();
                postReplyAction.unfollowTopic(tapatalkForumId, topicIdunFollow);
                EventPoster.postTopicUnfollowed();
                context.invalidateOptionsMenu();
                return true;
            }

            case 38:
                StringUtils.openReply(context, forumStatus, topic, null, null, 0, topic.isCanUpload());
                return true;
            case android.R.id.home:
                hideKeyboard();
                onHomePressed();
                return true;

            case 42:
                // Done, shown only in multi-quote mode, finishes the whole activity.
                getActivity().finish();
                return super.onOptionsItemSelected(item);

            case 22: {
                // Builds the thread URL from the topic id, title, forum id and announcement flag,
                // then copies it to the clipboard.
                String threadId = (!StringUtils.isEmpty(topicId)) ? topicId : topic.getId();
                String url = new ShareLinkBuilder(context, forumStatus).buildTopicUrl(threadId, topic.getTitle(), topic.getForumId(), announcement);
                ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(url);
                Toast.makeText(getActivity(), getActivity().getString(R.string.copy_thread_url_msg), Toast.LENGTH_LONG).show();
                return true;
            }

            case 46:
                loadLinkAction();
                return true;

            case 44:
                try {
                    String threadId = (topicId != null) ? topicId : topic.getId();
                    String url = new ShareLinkBuilder(context, forumStatus).buildTopicUrl(threadId, topic.getTitle(), topic.getForumId(), announcement);
                    UrlLauncher.open(context, url);
                } catch (Exception ignored) {
                }
                return true;


            case 1087:
                new TopicMarkAction(context).markUnread(forumStatus.tapatalkForum, topic.getId());
                return true;
            case 1089:
                new TopicMarkAction(context).markFavorite(forumStatus.tapatalkForum, topic.getId());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Tells the host BaseActivity that the fragment resumed.
        super.onResume();
        ((BaseActivity) getActivity()).onFragmentResumed();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Replaces the pager with the message layout, using invalid_thread when message is empty, and
     * sets messageShown so the menu empties. Deleted topics stop there. Otherwise, logged-out
     * users on forums without guest access get a login link in place of the text, and everyone
     * else gets an open-in-browser link after it.
     */
    public final void showError(String message) {
        tipView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        messageLayout.setVisibility(View.VISIBLE);

        if (StringUtils.isEmpty(message)) {
            messageText.setText(R.string.invalid_thread);
        } else {
            messageText.setText(message);
        }

        messageShown = true;
        context.invalidateOptionsMenu();

        if (topic != null && topic.isDeleted()) return;

        if (forumStatus != null && !forumStatus.isGuestOkay() && !forumStatus.isLogin()) {
            messageText.setText(Html.fromHtml("&nbsp;<u><font color = '#14B6DA'>" + context.getString(R.string.guest_not_ok_description) + "</font></u>"));
            messageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ForumLoginHelper.getInstance(context).login(forumStatus);
                }
            });
        } else {
            // The HTML is built from the text already set, so the browser link follows the error
            // message.
            messageText.setText(Html.fromHtml(messageText
                    .getText() + "&nbsp;<u><font color = '#14B6DA'>"
                    + context.getString(R.string.open_post_in_broswer) + "</font></u>"));


            messageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        String tid = (topicId != null) ? topicId : topic.getId();
                        String url = new ShareLinkBuilder(context, forumStatus).buildTopicUrl(tid, topic.getTitle(), topic.getForumId(), announcement);
                        UrlLauncher.open(context, url);
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    /**
     * Returns the adapter's fragment at the pager's current item, or null until loadForumData
     * creates the adapter.
     */
    public final ThreadFragment3 getCurrentPageFragment() {
        if (pagerAdapter != null) {
            int currPage = viewPager.getCurrentItem();
            return pagerAdapter.getFragment(currPage);
        }
        return null;
    }

    public final void hideKeyboard() {
        try {
            if (quickReplyEdit != null) {
                KeyboardUtils.hideKeyboard(getActivity(), quickReplyEdit);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Push-opened threads go to the forum instead of simply closing. fromPushTopic opens the forum
     * and finishes, and isFromPush from a ThreadActivity opens SlidingMenuActivity and finishes;
     * with neither flag nothing happens.
     */
    public final void onHomePressed() {
        if (context == null) {
            return;
        }
        if (fromPushTopic) {
            StringUtils.isDebugMode();
            tapatalkForum.openTapatalkForum(context);
            context.finish();
        }
        StringUtils.isDebugMode();
        if (isFromPush && context instanceof ThreadActivity) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SlidingMenuActivity.class);
            intent.putExtra("tapatalk_forum_id", forumStatus.getId());
            intent.putExtra("fromNotificationGroup", true);
            if (forumStatus != null && forumStatus.tapatalkForum != null) {
                intent.putExtra("forum", forumStatus.tapatalkForum);
            }
            intent.putExtra("fromFeedBack", needGetConfig);
            context.startActivity(intent);
            context.finish();
        }
    }

    @Override
    public void onHiddenChanged(boolean hide) {
        // Hiding the fragment closes the keyboard of the quick reply box.
        if (hide) {
            hideKeyboard();
        }
    }

    public final int getFooterOffset() {
        return footerOffset;
    }

    @Override
    public final ForumStatus getForumStatus() {
        return forumStatus;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to permissionHandler when one is set.
        if (permissionHandler != null) {
            permissionHandler.onRequestPermissionsResult(requestCode,
                    permissions, grantResults);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = (BaseActivity2) getActivity();
        // Needed for onPrepareOptionsMenu and onOptionsItemSelected to run for this fragment.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the fields that onActivityCreated reads back; restored values override those taken
        // from the intent.
        outState.putSerializable("forumstatus", forumStatus);
        outState.putString("mForumId", forumId);
        outState.putInt("reply_count", replyCount);
        outState.putString("topic_id", topicId);
        outState.putString("post_id", postId);
        outState.putString("topic_title", topicTitle);
        outState.putBoolean("isAnn", announcement);
        outState.putBoolean("isNew", newPost);
        outState.putBoolean("gotoFirstPost", gotoFirstPost);
        outState.putBoolean("getPost", getPost);
        outState.putSerializable("topic", topic);
        outState.putInt("page", startPage);
        outState.putInt("perpage", perPage);
        outState.putBoolean("isNotifShared", notifShared);
        outState.putString("adsChannel", adsChannel);
        outState.putBoolean("isFromPush", isFromPush);
        outState.putParcelable("forum_thread_params", threadParams);
    }

    /**
     * Rebuilds the menu from scratch. It stays empty while an error or members-only message is
     * shown, shows only Done in multi-quote mode, and gets nothing more until the entry page
     * exists.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (getActivity() == null) return;

        menu.clear();
        menu.removeGroup(2);
        menu.removeGroup(4);
        menu.removeGroup(1);

        if (messageShown) return;

        if (multiQuoteMode) {
            menu.removeGroup(0);
            menu.add(0, 42, 0, context.getString(R.string.done)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            return;
        }

        if (currentPageFragment != null) {

            menu.removeGroup(0);

            // Search in topic needs advanced search, a non-announcement topic, and search rights
            // for the current state: member search when logged in, guest search otherwise.
            if (forumStatus != null && forumStatus.isAdvancedSearch() && !topic.isAnn()
                    && context != null && (forumStatus.isLogin() ? forumStatus.isCanSearch() : forumStatus.isGuestSearch())
                    && getActivity() != null) {
                MenuItem searchItem = menu.add(1, 7008, 0, getString(R.string.forumnavigateactivity_menu_search));
                searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                searchItem.setIcon(ThemeIconHelper.getInstance().getIcon(context, R.drawable.ic_menu_search_dark));
            }

            menu.add(0, 0, 0, context.getString(R.string.forumnavigateactivity_menu_refresh));

            // Follow or unfollow is offered to logged-in users, except for announcements on isVB
            // forums. topic.isSubscribe picks which of the two.
            if (StringUtils.isTrue(forumStatus.isLogin()) && (!announcement || !forumStatus.isVB()) && topic != null) {
                StringUtils.isDebugMode();
                if (forumStatus.isLogin() && topic.isSubscribe()) {
                    unfollowMenuItem = menu.add(0, 43, 0, context.getString(R.string.feedcard_dialog_unfollow));
                    unfollowMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    unfollowMenuItem.setIcon(ThemeIconHelper.getInstance().getIcon(context, R.drawable.menu_followed_dark));
                    StringUtils.isDebugMode();
                } else {
                    followMenuItem = menu.add(0, 15, 0, context.getString(R.string.compose_follow));
                    followMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    followMenuItem.setIcon(ThemeIconHelper.getInstance().getIcon(context, R.drawable.menu_follow_dark));
                }
            }

            // The reply item also needs topic.isCanReply().
            if (forumStatus.isLogin() && (!announcement || !forumStatus.isVB())) {
                if (topic.isCanReply()) {
                    menu.add(0, 38, 0, context.getString(R.string.forumnavigateactivity_dlg_item_reply));
                }
            }

            // Moderate appears when any one moderation right is present.
            if (topic != null && (topic.isCanApprove() || topic.isCanClose()
                    || topic.isCanDelete() || topic.isCanStick() || topic.isCanMove())) {
                menu.add(0, 45, 0, context.getString(R.string.ThreadActivity_menu_moderate));
            }

            // Share, open in browser and copy URL appear only for the listed forum types or a
            // forum of type "proboards".
            if ((forumStatus.isVB() || forumStatus.isIP() || forumStatus.isSMF()
                    || forumStatus.isPB() || forumStatus.isXF() || forumStatus.isMB()
                    || forumStatus.isBB() || forumStatus.isKN1() || forumStatus.isKN2() || forumStatus.isYUKU() ||
                    (forumStatus.tapatalkForum.getType() != null && forumStatus.tapatalkForum.getType().equals("proboards")))) {
                menu.add(0, 46, 0, context.getString(R.string.action_share));
                menu.add(0, 44, 0, context.getString(R.string.open_in_broswer));
                menu.add(0, 22, 0, context.getString(R.string.menu_copy_url));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle bundle) {
        // Only binds views and picks the theme drawables. Listeners and visibility come later from
        // setupReplyBar and loadForumData, once the forum status is known.
        rootView = inflater
                .inflate(R.layout.thread_pager, parent, false);
        outLayout = (RelativeLayout) rootView.findViewById(R.id.out_lay);
        deleteStatusView = rootView.findViewById(R.id.delete_status);
        viewPager = (ViewPager) rootView.findViewById(R.id.vPager);
        bottomView = (LinearLayout) rootView.findViewById(R.id.bottom_view);
        quickLayout = (LinearLayout) bottomView
                .findViewById(R.id.quick_lay);
        sendImageIcon = (ImageView) bottomView
                .findViewById(R.id.sendimage_icon);
        replyIcon = (ImageView) bottomView.findViewById(R.id.reply);
        sendProgress = (ProgressBar) bottomView
                .findViewById(R.id.loading);
        quickReplyEdit = (EditText) bottomView
                .findViewById(R.id.quickqeply);
        guestReplyText = (TextView) bottomView
                .findViewById(R.id.guestreply);
        progressView = rootView.findViewById(R.id.progress);
        guestReplyLayout = (RelativeLayout) bottomView.findViewById(R.id.guest_reply_layout);
        messageLayout = rootView.findViewById(R.id.message_lay);
        messageText = (TextView) rootView.findViewById(R.id.message_text);
        messageText.setTextSize(16.0F);
        tipView = (TapatalkTipView) rootView
                .findViewById(R.id.discussionview_tip_layout);
        replyIcon.setImageResource(ThemeColorUtils.pickResource(context, R.drawable.menu_send,
                R.drawable.menu_send_dark));
        quickLayout.setBackgroundResource(ThemeColorUtils.pickResource(context, R.drawable.thread_bottom_background,
                R.drawable.thread_bottom_background_dark));
        return rootView;
    }

    /**
     * Configures the bottom bar for the login state. Logged in with quick reply on, the bar shows:
     * the reply icon sends the typed text and the image icon opens the full editor with any typed
     * text. Logged in with quick reply off, the bar is hidden. Guests get the guest layout, which
     * starts login on tap.
     */
    public final void setupReplyBar() {
        if (forumStatus.isLogin()) {
            guestReplyLayout.setVisibility(View.GONE);
            if (ThemeSettings.isQuickReplyEnabled(context)) {
                outLayout.setPadding(0, 0, 0, 0);
                setReplyBarVisible(true);
                replyIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (!topic.isCanReply()) {
                            Toast.makeText(context, R.string.no_permission_to_reply, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Empty text sends nothing.
                        if(quickReplyEdit.getText().toString().length() > 0) {
                            TapatalkTracker tracker = TapatalkTracker.getInstance();
                            tracker.trackAction("Discussion: Reply Send");
                            sendReply();
                        }
                    }
                });
                sendImageIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (!topic.isCanReply()) {
                            Toast.makeText(context, R.string.no_permission_to_reply, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // An empty box opens the editor blank; typed text is carried into the
                        // editor through openReplyWithText.
                        if (quickReplyEdit.getText() == null
                                || quickReplyEdit.getText().toString().equals("")) {
                            if (forumStatus != null && pagerAdapter != null
                                    && pagerAdapter.getFragment(viewPager.getCurrentItem()) != null) {
                                StringUtils.openReply(context, forumStatus,
                                        topic, null, null,
                                        0, topic.isCanUpload());
                            }
                        } else {
                            if (forumStatus != null && pagerAdapter != null
                                    && pagerAdapter.getFragment(viewPager.getCurrentItem()) != null) {
                                StringUtils.openReplyWithText(ThreadFragment.this, tapatalkForum,
                                        topic, null, null,
                                        0, topic.isCanUpload(), quickReplyEdit.getText().toString());
                            }
                        }

                    }
                });
            } else {
                bottomView.setVisibility(View.GONE);
                outLayout.setPadding(0, 0, 0, 0);
            }
        } else {
            guestReplyLayout.setVisibility(View.VISIBLE);
            // isTtgStage2 forums label the guest bar as join to reply.
            if(tapatalkForum.isTtgStage2()){
                guestReplyText.setHint(R.string.join_to_reply);
            }

            bottomView.setVisibility(View.VISIBLE);
            outLayout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.thread_input_bottom));
            bottomView.bringToFront();
            setReplyBarVisible(false);

            guestReplyLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!forumStatus.isLogin()) {
                        ForumLoginHelper.getInstance(context).login(forumStatus);
                    }

                }
            });

        }
    }

    public final int getStartPage() {
        return startPage;
    }

    public final int getPerPage() {
        return perPage;
    }

    /**
     * Reports read progress. cpost is page index times page size plus the row in
     * permissionHandler, and it is sent minus one: index 2 at 10 per page and row 4 give 24, sent
     * as 23. tpost is the controller total, ts is that post's timestamp when non-zero, and ip is
     * the topic's deleted flag.
     */
    public final void reportReadPosition() {

        String threadId = "";
        String forum_id = "";
        if (topicId != null && !topicId.equals("")) {
            threadId = topicId;
        } else if (topic != null) {
            threadId = topic.getId();
        }

        if (forumStatus != null && forumStatus.tapatalkForum != null) {
            forum_id = forumStatus.tapatalkForum.getId() + "";
        }
        int cpost = 0;
        int tpost = 0;
        String ts = "";
        // Without a permission handler or its adapter, cpost stays 0 and -1 is sent.
        if (permissionHandler != null && permissionHandler.adapter != null && getTopicController() != null) {
            cpost = currentPageIndex * getTopicController().getCountPerPage() + permissionHandler.currentPosition;
            tpost = getTopicController().getTotal_post_num();
            if (threadController != null && threadController.getPost(permissionHandler.currentPosition) != null && threadController.getPost(permissionHandler.currentPosition).timeStamp != 0)
                ts = threadController.getPost(permissionHandler.currentPosition).timeStamp + "";

        }
        boolean ip = topic != null ? topic.isDeleted() : false;

        if (getActivity() != null) {
            String url = ReadPositionUrlBuilder.build(getActivity(), forum_id, threadId, cpost - 1, tpost, ts, ip);

            new NetHelper(getActivity()).request(url);
        }
    }


    /**
     * Creates a cancelable, indeterminate dialog once, then shows it from a posted runnable if it
     * is not already showing. Does nothing while detached.
     */
    public final void showProgress() {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setMessage(getActivity().getResources().getString(
                    R.string.loading));
            loadingDialog.setIndeterminate(true);
            loadingDialog.setCancelable(true);
        }

        if (!loadingDialog.isShowing()) {
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    loadingDialog.show();
                }
            });
        }
    }

    @Override
    public final Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Builds the quick-reply request from the edit box. Emoji are converted, the signature is
     * appended when the forum supports it, forum-specific emoji conversion follows, and the text
     * becomes UTF-8 bytes. The result arrives in onResponse.
     */
    public final void sendReply() {
        if (tapatalkEngine == null)
            tapatalkEngine = new TapatalkEngine(this, forumStatus,
                    context);

        String signature = SignatureHelper.getSignature(context, forumStatus, true);
        ArrayList<Object> paramList = new ArrayList<Object>();

        String content_post = quickReplyEdit.getText()
                .toString();

        if (forumStatus
                .isSupportEmoji())
            content_post = ContentFormatter.convertEmoji(content_post);

        byte[] content_postByte;
        try {
            // The signature is appended after two newlines and followed by two more: "hi" with
            // signature "sig" becomes "hi\n\nsig\n\n".
            if (forumStatus.isSupportSignature(context)
                    && signature != null
                    && signature.length() > 0)
                content_post = content_post + "\n\n"
                        + signature + "\n\n";
            if (forumStatus
                    .isSupportEmoji()) {
                content_post = ContentFormatter.convertEmojiForForum(forumStatus,
                        content_post);
            }
            content_postByte = content_post
                    .getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            if (forumStatus.isSupportSignature(context)
                    && signature != null
                    && signature.length() > 0)
                content_post = content_post + "\n\n"
                        + signature + "\n\n";
            content_postByte = content_post.getBytes();
        }
        // At API level 3 and up, the parameters are forum id, topic id, an empty byte array and
        // the content; isNoRefreshPost forums add an empty string array, an empty string and the
        // isSupportBBCode flag. Lower levels send the topic id, two empty byte arrays and the
        // content.
        if (forumStatus.getApiLevel() >= 3) {
            paramList.add(topic.getForumId() + "");
            paramList.add(topic.getId() + "");
            paramList.add(new byte[0]);
            paramList
                    .add(content_postByte);
            if (forumStatus.isNoRefreshPost()) {
                paramList.add(new String[0]);
                paramList.add("");
            }
            if (forumStatus.isNoRefreshPost()) {
                if (forumStatus.isSupportBBCode())
                    paramList.add(true);
                else
                    paramList.add(false);
            }
        } else {
            paramList.add(topic.getId());
            paramList
                    .add(new byte[0]);
            paramList.add(new byte[0]);
            paramList
                    .add(content_postByte);
        }

        replySending = false;
        // The engine calls the forum's reply function; onResponse acts on the methods reply_topic
        // and reply_post.
        tapatalkEngine.call(forumStatus
                .getReplyPostFunction(), paramList);
        // The spinner replaces the send icon until onResponse restores it.
        sendProgress.setVisibility(View.VISIBLE);
        replyIcon.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(context, quickReplyEdit);
    }

    /**
     * Moves the pager and sets refreshRequested, so the next onTopicLoaded positions on total %
     * page size.
     */
    public final void goToLastPage() {
        setCurrentPage(getTopicController().getPageNum());
        refreshRequested = true;
    }

    /**
     * Collects the opening state and starts the load. Values come from the ThreadParams extra when
     * it exists, otherwise from individual intent extras. Saved state then overrides them, a bare
     * Topic is built when none was passed, and any push notification that opened the thread is
     * cancelled and deleted before checkIntentAndLoad.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = (BaseActivity2) getActivity();
        context.invalidateOptionsMenu();
        if (!pageCache.containsKey("data")) pageCache.put("data", new HashMap<>());


        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Shows the title with an up arrow, whose item android.R.id.home runs onHomePressed.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
        }

        sharedPreferences = AppPrefs.getPrefs(context);

        // Created here, so the follow and unfollow items rely on onActivityCreated having run.
        threadAction = new SubscribeTopicAction(context);
        Intent intent = context.getIntent();

        if (firstLoad) {

            origin = intent.getStringExtra("origin");
            if (intent.hasExtra("forum_thread_params")) {
                threadParams = intent.getParcelableExtra("forum_thread_params");
                topic = threadParams.topic;
                forumId = threadParams.topic.getForumId();
                tapatalkForum = threadParams.tapatalkForum;
                // Takes the forum id from the parcel's forum record, or from the topic's forum id
                // when no record is given.
                int tapaId = tapatalkForum == null ? ForumIdUtil.toForumId(topic.getTapatalkForumId()) : tapatalkForum.getId();
                forumStatus = ForumStatusManager.getInstance().getStatus(tapaId);
                replyCount = threadParams.replyCount;
                // A zero reply count in the parcel falls back to the topic's own count.
                if (replyCount == 0) {
                    replyCount = topic.getReplyCount();
                }
                topicId = threadParams.topicId;
                postId = threadParams.topic.getPostId();
                topicTitle = threadParams.topic.getTitle();
                announcement = threadParams.topic.isAnn();
                newPost = threadParams.topic.getNewPost();
                needConfig = threadParams.needGetConfig;
                if (StringUtils.isNotEmpty(threadParams.origin)) {
                    origin = threadParams.origin;
                }
            }
            if (threadParams == null) {
                forumId = intent.getStringExtra("forumId");
                int tapaId = intent.getIntExtra("tapatalk_forum_id", 0);
                tapaId = tapatalkForum != null ? tapatalkForum.getId().intValue() : tapaId;
                forumStatus = ForumStatusManager.getInstance().getStatus(tapaId);
                replyCount = intent.getIntExtra("reply_count", 0);
                topicId = intent.getStringExtra("topic_id");
                postId = intent.getStringExtra("post_id");
                topicTitle = intent.getStringExtra("topic_title");
                announcement = intent.getBooleanExtra("isAnn", false);
                newPost = intent.getBooleanExtra("isNew", false);
                gotoFirstPost = intent.getBooleanExtra("gotoFirstPost", false);
                getPost = intent.getBooleanExtra("getPost", false);
                topic = (Topic) intent.getSerializableExtra("topic");
                if (replyCount == 0 && topic != null)
                    replyCount = topic.getReplyCount();
                pushNotification = (PushNotification) intent.getSerializableExtra("pushnotification");
                needGetConfig = intent.getBooleanExtra("need_get_config", false);
                openMode = intent.getStringExtra("openMode");
                fromPushTopic = intent.getBooleanExtra(TopicNotifier.topicAction, false);
                startPage = intent.getIntExtra("page", -1);
                perPage = intent.getIntExtra("perpage", -1);
                notifShared = intent.getBooleanExtra("isNotifShared", false);
                if (intent.hasExtra("adsChannel"))
                    adsChannel = intent.getStringExtra("adsChannel");
                tapatalkForum = (TapatalkForum) intent.getSerializableExtra("tapatalkforum");
                if (this.tapatalkForum == null && intent.getSerializableExtra("forum") instanceof TapatalkForum) {
                    this.tapatalkForum = (TapatalkForum) intent.getSerializableExtra("forum");
                }
                this.needConfig = intent.getBooleanExtra("need_get_config", false);
                this.isFromPush = intent.getBooleanExtra("isFromPush", false);
                // When no forum record was passed, the status's record is used.
                if (tapatalkForum == null && forumStatus != null) {
                    tapatalkForum = forumStatus.tapatalkForum;
                }
            }
        }
        if (savedInstanceState != null) {

            forumStatus = (ForumStatus) savedInstanceState.getSerializable("forumstatus");
            forumId = savedInstanceState.getString("mForumId");
            replyCount = savedInstanceState.getInt("reply_count");
            topicId = savedInstanceState.getString("topic_id");
            postId = savedInstanceState.getString("post_id");
            topicTitle = savedInstanceState.getString("topic_title");
            announcement = savedInstanceState.getBoolean("isAnn");
            newPost = savedInstanceState.getBoolean("isNew");
            gotoFirstPost = savedInstanceState.getBoolean("gotoFirstPost");
            getPost = savedInstanceState.getBoolean("getPost");
            pushNotification = (PushNotification) savedInstanceState.getSerializable("pushnotification");
            topic = (Topic) savedInstanceState.getSerializable("topic");
            startPage = savedInstanceState.getInt("page");
            perPage = savedInstanceState.getInt("perpage");
            adsChannel = savedInstanceState.getString("adsChannel");
            isFromPush = savedInstanceState.getBoolean("isFromPush", false);
            threadParams = intent.getParcelableExtra("forum_thread_params");
        }

        // A minimal Topic built from the ids lets the load methods call topic.getId() and
        // getPostId() when only ids were passed.
        if (topic == null) {
            topic = new Topic();
            topic.setId(topicId);
            topic.setForumId(forumId);
            topic.setPostId(postId);
            topic.setReplyCount(replyCount);
        }

        if (null != pushNotification) {
            try {
                PushNotificationDao dao = DatabaseManager.getPushNotificationDao();
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Cancels the notifications whose ids are the hash codes of three concatenations
                // of the push fields, then deletes the stored push. Failures are ignored.
                nm.cancel((pushNotification.getForum_chat_id() + pushNotification.getDid() + pushNotification.getType()).hashCode());
                nm.cancel((pushNotification.getForum_chat_id() + pushNotification.getDid() + pushNotification.getPid() + pushNotification.getType()).hashCode());
                nm.cancel((pushNotification.getForum_chat_id() + pushNotification.getSubfid() + pushNotification.getType())
                        .hashCode());
                dao.delete(pushNotification.getId().longValue());
            } catch (Exception ignored) {
            }
        }
        checkIntentAndLoad();
    }

    /**
     * Does nothing without a forum status. Request 2005 stores the returned cookie map on the
     * status, saves it and runs checkIntentAndLoad again. Request 38 with RESULT_OK is handled
     * like a quick reply in onResponse. Request 40 with RESULT_OK, and 901 with result 902,
     * refresh the current page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (forumStatus == null) {
            return;
        }
        if (requestCode == 2005 && null != data && null != data.getSerializableExtra("cookies") && data.getSerializableExtra("cookies") instanceof HashMap) {

            HashMap cookies = (HashMap) data.getSerializableExtra("cookies");
            forumStatus.cookies = cookies;
            ForumCache.save(context, forumStatus);
            checkIntentAndLoad();
            return;

        }
        if (requestCode == 38) {
            if (resultCode == Activity.RESULT_OK) {

                quickReplyEdit.setText("");
                new ThreadActionHelper(context, forumStatus).fetchForumData(forumStatus.tapatalkForum, topic.getForumId());
                context.invalidateOptionsMenu();
                int oldCurr = getTopicController().getPageNum();
                getTopicController().setTotal_post_num(
                        getTopicController().getTotal_post_num() + 1);
                int currPage = getTopicController().getPageNum();
                // The editor may return the new post as a map under "post"; it is then given
                // floor_number and added in place, as a quick reply with post_content is.
                if (data != null &&
                        data.hasExtra("post") && pagerAdapter != null) {
                    HashMap result = (HashMap) data.getSerializableExtra("post");
                    result.put("floor_number", getTopicController().getTotal_post_num());
                    if (pagerAdapter
                            .getFragment(viewPager.getCurrentItem()) != null && pagerAdapter
                            .getFragment(viewPager
                                    .getCurrentItem())
                            .getAdapter() != null) {
                        Toast.makeText(
                                context,
                                context.getString(R.string.replytopicsuccess),
                                Toast.LENGTH_SHORT).show();
                        if (currentPageIndex + 1 == currPage) {
                            pagerAdapter.getFragment(viewPager.getCurrentItem())
                                    .addPostFromMap(result);
                        } else {
                            if (pageCache.get("data") != null
                                    && ((HashMap) pageCache.get("data"))
                                    .containsKey(currPage - 1)) {
                                ((HashMap) pageCache.get("data"))
                                        .remove(currPage - 1);
                            }

                            if (pagerAdapter.getFragment(viewPager.getCurrentItem()) != null
                                    && pagerAdapter.getFragment(viewPager.getCurrentItem()).getAdapter() != null) {
                                pagerAdapter.getFragment(viewPager.getCurrentItem()).getAdapter()
                                        .notifyDataSetChanged();
                            }

                            if (oldCurr == 1
                                    && viewPager.getCurrentItem() == 0
                                    && currPage == 2)
                                pagerAdapter.getFragment(viewPager
                                        .getCurrentItem()).reloadThread();
                            pagerAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    try {
                        Toast.makeText(
                                context,
                                context.getString(R.string.replytopicsuccess),
                                Toast.LENGTH_SHORT).show();
                        if (oldCurr == currPage) {
                            if (currentPageIndex + 1 == currPage) {
                                pagerAdapter.getFragment(viewPager.getCurrentItem()).refreshPosts(false);
                            } else {
                                if (pageCache.get("data") != null &&
                                        ((HashMap) pageCache.get("data"))
                                                .containsKey(currPage - 1)) {
                                    ((HashMap) pageCache.get("data"))
                                            .remove(currPage - 1);
                                }

                                if (pagerAdapter.getFragment(viewPager.getCurrentItem()) != null
                                        && pagerAdapter.getFragment(viewPager.getCurrentItem()).getAdapter() != null) {
                                    pagerAdapter.getFragment(viewPager.getCurrentItem()).getAdapter()
                                            .notifyDataSetChanged();
                                }

                            }
                        } else {
                            if (oldCurr == 1
                                    && viewPager.getCurrentItem() == 0
                                    && currPage == 2)
                                pagerAdapter.getFragment(viewPager.getCurrentItem()).reloadThread();
                            refreshPager();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 40
                && resultCode == Activity.RESULT_OK) {
            if (pagerAdapter.getFragment(viewPager.getCurrentItem()) != null &&
                    pagerAdapter.getFragment(viewPager.getCurrentItem()) != null) {
                pagerAdapter.getFragment(viewPager.getCurrentItem()).refreshPosts(false);
            }
        } else if (requestCode == 901 && resultCode == 902) {
            if (pagerAdapter.getFragment(viewPager.getCurrentItem()) != null &&
                    pagerAdapter.getFragment(viewPager.getCurrentItem()) != null) {
                pagerAdapter.getFragment(viewPager.getCurrentItem()).refreshPosts(false);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Acts only on events for this forum's id. A login request that is not a retry clears
     * pageCache and the page fragments, shows the progress view and reloads through loadForumData.
     * A delete or logout does the same regardless of retry and clears reloginPending.
     */
    @Override
    public void onEvent(ParamBag bag) {
        String event = bag.getUrl();
        switch (event) {
            case "com.tapatalk.outlawstarnexus|login_request":
            case "com.tapatalk.outlawstarnexus|login_mode_request": {
                int forumId = bag.getInteger("forumid");
                if (forumStatus != null) {
                    if (!forumStatus.getId().equals(forumId)) {
                        return;
                    }
                    // Takes the current status for the forum before reloading, so the reload uses
                    // the new login state.
                    forumStatus = ForumStatusManager.getInstance().getStatus(forumId);
                    reloginPending = true;
                    boolean isRetry = (Boolean) bag.getParams().get("is_retry");
                    if (!isRetry) {
                        pageCache.clear();
                        progressView.setVisibility(View.VISIBLE);
                        if (ThemeSettings.isLightTheme(context)) {
                            progressView
                                    .setBackgroundResource(R.color.background_gray_l);
                        } else {
                            progressView
                                    .setBackgroundResource(R.color.dark_bg_color);
                        }
                        if (pagerAdapter != null && pagerAdapter.fragments != null)
                            pagerAdapter.fragments.clear();
                        loadForumData();
                        context.invalidateOptionsMenu();
                    }
                }

                break;
            }

            case "com.tapatalk.outlawstarnexus|del_or_logout_forum": {

                int forumId = bag.getInteger("forumid");
                if (forumStatus != null) {
                    if (!forumStatus.getId().equals(forumId)) {
                        return;
                    }
                    try {
                        forumStatus = ForumStatusManager.getInstance().getStatus(forumId);
                        reloginPending = false;
                        pageCache.clear();
                        progressView.setVisibility(View.VISIBLE);
                        if (ThemeSettings.isLightTheme(context)) {
                            progressView
                                    .setBackgroundResource(R.color.background_gray_l);
                        } else {
                            progressView
                                    .setBackgroundResource(R.color.dark_bg_color);
                        }
                        if (pagerAdapter != null && pagerAdapter.fragments != null)
                            pagerAdapter.fragments.clear();
                        loadForumData();
                        context.invalidateOptionsMenu();
                    } catch (Exception ignored) {
                    }
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * Creates the controller on first use, with page size perPage when the intent gave one and the
     * posts-per-page setting otherwise. A later change to perPage does not reach a controller that
     * already exists.
     */
    public final TopicController getTopicController() {
        if (this.topicController == null) {
            this.topicController = new TopicController(context);
            if (this.perPage != -1)
                this.topicController.setCountPerPage(this.perPage);
            else {
                this.topicController.setCountPerPage(ThemeSettings.getPostsPerPage(this.context));
            }
        }
        return this.topicController;
    }


    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPageIndex = position;
            if (pagerAdapter != null
                    && pagerAdapter.fragments.get(position) != null) {
                pagerAdapter.fragments
                        .get(position)
                        .setScrollToBottom(lastPageIndex > currentPageIndex
                                && currentPageIndex != 0
                                && FunctionConfig
                                .getFunctionConfig(context) != null
                                && FunctionConfig
                                .getFunctionConfig(context)
                                .getGotoPreviousBottomEnabled().intValue() == 1);

            }
            lastPageIndex = currentPageIndex;

        }

    }
}
