/*
 * Shows one forum topic as a scrolling list of posts and handles every action taken from it:
 * loading pages of posts, moderating, quoting, liking, following and sharing. Posts are fetched in
 * ranges of zero-based indexes, ten per page, and the current window of loaded posts is kept in
 * pageStart and pageEnd, which jumpToPage, jumpToFirstPage, jumpToLastPage, removePosts and the
 * reply result all read and adjust. buildPostItems and filterIgnoredPosts turn a fetched batch
 * into adapter items: they number each post's floor from that window, group posts by ignored users
 * and insert ads. onActivityCreated must run first, because it resolves the thread parameters and
 * topic, builds the adapter and layout manager that most other methods use, and starts loadThread.
 * Many actions change local state and refresh the adapter at once, then send the matching request
 * without waiting for its answer.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syledor.base.BaseActivity2;
import com.syledor.rating.RateAppHelper;
import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.action.follow.AutoFollowHelper;
import com.syledor.tapatalkpro.action.follow.FollowActionHelper;
import com.syledor.tapatalkpro.action.follow.FollowTipHelper;
import com.syledor.tapatalkpro.action.follow.FollowUserAction;
import com.syledor.tapatalkpro.action.follow.UnFollowUserAction;
import com.syledor.tapatalkpro.action.post.ActionCallback;
import com.syledor.tapatalkpro.action.post.DeletePostAction;
import com.syledor.tapatalkpro.action.share.ShareCounter;
import com.syledor.tapatalkpro.action.follow.PostReplyAction;
import com.syledor.tapatalkpro.action.SubscribeTopicAction;
import com.syledor.tapatalkpro.action.subscribe.TopicBookmarkAction;
import com.syledor.tapatalkpro.action.topic.SubforumFetchAction;
import com.syledor.tapatalkpro.action.topic.TopicActionListener;
import com.syledor.tapatalkpro.action.topic.TopicExtrasAction;
import com.syledor.tapatalkpro.action.topic.TopicModerateAction;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SubForumActivity;
import com.syledor.tapatalkpro.activity.forum.newtopic.EditTitlePrefixActivity;
import com.syledor.tapatalkpro.activity.forum.profile.BanUserActivity;
import com.syledor.tapatalkpro.ads.AdHelper;
import com.syledor.tapatalkpro.ads.AdItem;
import com.syledor.tapatalkpro.ads.BannerAdTracker;
import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.bean.EventBean;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.InterestTag;
import com.syledor.tapatalkpro.bean.Poll;
import com.syledor.tapatalkpro.bean.PostCardState;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.bean.ProfilesCheckFollowBean;
import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.ThreadLoadRequest;
import com.syledor.tapatalkpro.bean.UniversalCardInfo;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.bean.parser.PostDataParser;
import com.syledor.tapatalkpro.cache.AutoSubscribeRecord;
import com.syledor.tapatalkpro.cache.DatabaseManager;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.cache.PushNotification;
import com.syledor.tapatalkpro.cache.PushNotificationDao;
import com.syledor.tapatalkpro.chat.AutoFollowSettingFragment;
import com.syledor.tapatalkpro.directory.feed.FeedLauncher;
import com.syledor.tapatalkpro.directory.feed.FeedRequest;
import com.syledor.tapatalkpro.directory.follow.FollowListActivity;
import com.syledor.tapatalkpro.forum.ForumHelper;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.forum.moderator.ModerateActivity;
import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.login.ForumRegisterHelper;
import com.syledor.tapatalkpro.ics.slidingMenu.login.LoginPromptDialog;
import com.syledor.tapatalkpro.link.ShareLinkBuilder;
import com.syledor.tapatalkpro.push.notifiers.TopicNotifier;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.settings.UnreadSettingsFragment;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.store.ForumLoginStore;
import com.syledor.tapatalkpro.ui.ForumCardView;
import com.syledor.tapatalkpro.ui.base.BaseFragment2;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tapatalkpro.util.BBcodeUtil;
import com.syledor.tapatalkpro.util.BackPressHandler;
import com.syledor.tapatalkpro.util.DeviceInfoUtil;
import com.syledor.tapatalkpro.util.EventPoster;
import com.syledor.tapatalkpro.util.FollowManager;
import com.syledor.tapatalkpro.util.ForumActivityHolder;
import com.syledor.tapatalkpro.util.PostPreloader;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.SubforumUtil;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tapatalkpro.util.UrlLauncher;
import com.syledor.tapatalkpro.util.intentbuilder.OpenForumProfileBuilder;
import com.syledor.tapatalkpro.util.tk.ThemeColors;
import com.syledor.tapatalkpro.util.user.ForumUserUtil;
import com.syledor.tapatalkpro.view.FloatingPageNavigationView;
import com.syledor.tapatalkpro.view.TapaTalkLoading;
import com.syledor.tapatalkpro.view.ThreadBottomCardBehavior;
import com.syledor.tapatalkpro.view.swipyrefreshlayout.SwipyRefreshLayout;
import com.syledor.tapatalkpro.view.swipyrefreshlayout.SwipyRefreshLayoutDirection;
import com.syledor.tools.net.net.NetHelper;
import com.syledor.tools.net.url.ReadPositionUrlBuilder;
import com.syledor.tools.tracking.TapatalkTracker;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ThreadFragment2 extends BaseFragment2
        implements BreadcrumbListener, PageJumpListener, ThreadDataSource, FloatingPageNavigationView.OnPageNavigationListener,
        RangeListener, ThreadPageListener {
    /**
     * Id of the post being edited; onActivityResult reads it for request code 40 to reload that
     * one post.
     */
    String editPostId;
    /**
     * Error panel shown by showErrorMessage; what a click on it does depends on which error case
     * was hit.
     */
    View messageLayout;
    private TextView messageText;
    /**
     * Set by showErrorMessage and cleared by clearErrorState; while true, onCreateOptionsMenu
     * leaves the menu empty.
     */
    boolean hasError;
    FloatingActionButton pollButton;
    FloatingActionButton replyButton;
    FloatingPageNavigationView pageNavView;
    boolean isTipShown;
    private View deleteStatusView;
    private TextView deleteText;
    ForumCardView followForumCard;
    View topShadow;
    /**
     * Set only when the bottom view sits in a CoordinatorLayout, and stays null otherwise;
     * showFollowForumCard and followForumIfNeeded call it without a null check, so it must be set
     * before either runs.
     */
    ThreadBottomCardBehavior bottomBehavior;
    private View bottomView;
    /**
     * Latest range load; loadPostsInRange cancels it before starting another, so only one range
     * request can deliver at a time.
     */
    private Subscription threadSubscription;
    public ThreadAdapter adapter;
    BaseActivity2 activity;
    ForumStatus forumStatus;
    TapatalkForum tapatalkForum;
    OpenThreadBuilder.ThreadParams threadParams;
    Topic topic;
    ActionBar actionBar;
    SwipyRefreshLayout swipeRefreshLayout;
    LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * When true, updateActionModeMenu leaves out the share, copy-link and open-in-browser actions
     * for a single selected post.
     */
    @Deprecated
    boolean isSharingDisabled;
    /**
     * Stops a second load of the page before the window from starting while one is running;
     * jumpToPage and loadPreviousPage set it, and the events that reload the thread reset it.
     */
    boolean isLoadingPrevious;
    /**
     * Same guard for appending the page after the window; jumpToPage and the reply result set it,
     * and thread reloads reset it.
     */
    boolean isLoadingNext;
    private AdHelper adHelper;
    /**
     * Remainder of floor modulo the ad interval at which buildPostItems places an ad after a post.
     */
    int adOffset;
    /**
     * Toolbar action mode for post selection, started by togglePostSelection; several methods
     * finish it after acting on the selection.
     */
    ActionMode actionMode;
    private ForumActivityHolder forumActivityHolder;
    /**
     * Subforum path, matched by index to breadcrumbs; onBreadcrumbClick reads it at the same
     * position, and it is also passed to AdHelper.
     */
    ArrayList<Subforum> subforums;
    ProgressDialog progressDialog;
    /**
     * Zero means not fetched yet, so getAdInterval asks AdHelper again as long as the value stays
     * zero.
     */
    private int cachedAdInterval = 0;
    //当前加载的开始和结束
    int pageStart = 0;
    /**
     * Both bounds are inclusive zero-based post indexes: page 2 of ten is the range 20 to 29, and
     * a window showing floors 11 to 30 has pageStart 10 and pageEnd 29. removePosts and the move
     * result lower pageEnd by one for each removed post.
     */
    int pageEnd = 0;
    /**
     * Names of the forum path, empty until the breadcrumb event fills them; moveTopic and
     * mergeTopic use the first entry as a fallback forum name.
     */
    ArrayList<String> breadcrumbs = new ArrayList<>();
    private ArrayList<Topic> recommendedTopics = new ArrayList<>();
    private ArrayList<InterestTag> interestTags = new ArrayList<>();
    /**
     * Posts picked in action mode; its size decides which actions updateActionModeMenu builds.
     */
    ArrayList<PostData> selectedPosts = new ArrayList<>();
    HashMap<String, PostCardState> postCardStates = new HashMap<>();
    /**
     * Every loaded post by id. buildPostItems fills it and post removal prunes it;
     * onActivityResult uses it to find the edited post's floor.
     */
    HashMap<String, PostData> postDataById = new HashMap<>();
    HashMap<String, UniversalCardInfo> universalCardMap = new HashMap<>();
    boolean adsChecked;
    int pendingScrollPos;
    /**
     * Posts handed to a move. When result code 902 comes back, they are taken out of the list and
     * the remaining floors are renumbered.
     */
    List<PostData> pendingModeratePosts = new ArrayList<>();
    /**
     * These two handlers are given the fragment so they can call back into it.
     */
    private ActionMode.Callback actionModeCallback = new ThreadActionModeCallback(this);
    private TopicActionListener topicActionListener = new TopicActionResultListener(this);

    /**
     * Shows the follow-forum card unless AppPrefs.shouldShowFollowTip says no for this forum's
     * key. The key includes the forum id, so a dismissal applies to one forum only. When the card
     * is not shown, auto-hide on scroll is turned off. When it is shown, auto-hide is turned on,
     * the card is reset, bound to the forum and given its close, click and follow listeners, and
     * the floating nav is refreshed.
     */
    void showFollowForumCard() {
        if (!AppPrefs.shouldShowFollowTip(activity,
                "last_dismiss_forum_follow_tip_time_mills_" + forumStatus.getId())) {
            bottomBehavior.setEnableAutoHideAndShowWhenScroll(false);
            return;
        }
        bottomBehavior.setEnableAutoHideAndShowWhenScroll(true);
        topShadow.setVisibility(View.VISIBLE);
        followForumCard.setVisibility(View.VISIBLE);
        followForumCard.resetState();
        followForumCard.bindForum(forumStatus.tapatalkForum);
        followForumCard.updateFollowState();
        followForumCard.setOnClickListenerForCloseIcon(new FollowCardCloseListener(this));
        followForumCard.setOnClickListener(new FollowCardClickListener(this));
        followForumCard.setOnClickListenerForFollowButton(new FollowCardFollowListener(this));
        updateFloatingNav();
    }

    /**
     * Dismisses only while the activity is not finishing and still has a window, since dismissing
     * a dialog whose window is gone can throw.
     */
    void dismissProgress() {
        if (progressDialog != null && !activity.isFinishing() && activity.getWindow() != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Opens ModerateActivity to move the whole topic, with action 2 and request code 21. The forum
     * name is filled first: from the first breadcrumb when the name is empty and breadcrumbs
     * exist, otherwise from the stored subforum when the topic has a forum id.
     */
    void moveTopic() {
        Intent intent = new Intent();
        intent.setClass(activity, ModerateActivity.class);
        intent.putExtra("tapatalk_forum_id", forumStatus.getId());
        if (StringUtils.isEmpty((CharSequence) topic.getForumName()) && StringUtils.isNotEmpty((Collection) breadcrumbs)) {
            topic.setForumName(breadcrumbs.get(0));
        } else if (StringUtils.hasText(topic.getForumId())) {
            Subforum subforum = DatabaseManager.getSubforumDao().findSubforum(forumStatus.getForumId(), topic.getForumId());
            if (subforum != null) {
                topic.setForumName(subforum.getName());
            }
        }
        intent.putExtra("topic", topic);
        intent.putExtra("select_forum_action", 2);
        startActivityForResult(intent, 21);
    }

    void editTitlePrefix() {
        EditTitlePrefixActivity.open(activity, forumStatus.getId(), topic);
    }

    /**
     * Works like moveTopic but with action 4 and request code 601. Here the forum name is filled
     * only when it is empty, from the first breadcrumb or else from the stored subforum.
     */
    void mergeTopic() {
        TapatalkTracker tracker = TapatalkTracker.getInstance();
        tracker.trackAction("Merge");
        Intent intent = new Intent();
        intent.setClass(activity, ModerateActivity.class);
        intent.putExtra("tapatalk_forum_id", forumStatus.getId());
        if (StringUtils.isEmpty((CharSequence) topic.getForumName())) {
            if (StringUtils.isNotEmpty((Collection) breadcrumbs)) {
                topic.setForumName(breadcrumbs.get(0));
            } else if (StringUtils.hasText(topic.getForumId())) {
                Subforum subforum = DatabaseManager.getSubforumDao().findSubforum(forumStatus.getForumId(), topic.getForumId());
                if (subforum != null) {
                    topic.setForumName(subforum.getName());
                }
            }
        }
        intent.putExtra("topic", topic);
        intent.putExtra("select_forum_action", 4);
        startActivityForResult(intent, 601);
    }

    /**
     * Wraps TopicDeleteOptionsOnSubscribe as an Observable; the BUFFER mode keeps every emitted
     * value when the subscriber is slower.
     */
    Observable createTopicDeleteOptionsObservable() {
        return Observable.create(new TopicDeleteOptionsOnSubscribe(this), Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Same wrapping for the topic delete request itself.
     */
    Observable createTopicDeleteObservable() {
        return Observable.create(new TopicDeleteOnSubscribe(this), Emitter.BackpressureMode.BUFFER);
    }

    @ColorInt
    private int getPollColor(boolean isSection) {
        Poll poll = topic.getPoll();
        // The create timestamp is parsed as a long; a non-numeric value throws
        // NumberFormatException.
        long createTime = Long.valueOf(topic.getCreateTimestamp());
        List<String> myVotesList = poll.getMyVotesList();
        boolean shouldUseGray = !(poll.isCanVoting()
                && (poll.getLength() <= 0 || new Date().getTime() / 1000L < createTime + poll.getLength())
                && (poll.isCanRevoting() || myVotesList == null || myVotesList.size() <= 0));
        int defaultTextColor = ActivityCompat.getColor(activity, R.color.text_gray_99);
        if (shouldUseGray) {
            if (ThemeSettings.isDarkTheme(activity)) {
                if (isSection) {
                    return defaultTextColor;
                }
                return ThemeColors.adjustColor(defaultTextColor);
            }
            if (isSection) {
                return ThemeColors.adjustColor(defaultTextColor);
            }
            return defaultTextColor;
        }
        if (isSection) {
            return ThemeColors.pickColor(activity, R.color.text_blue_14B6DA, R.color.accent_dark);
        }
        return ThemeColors.pickColor(activity, R.color.accent_dark, R.color.text_blue_14B6DA);
    }

    /**
     * Stores the params under the key that onActivityCreated reads, so they come back with the
     * fragment arguments when the fragment is recreated.
     */
    public static ThreadFragment2 newInstance(OpenThreadBuilder.ThreadParams threadParams) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("forum_thread_params", threadParams);
        ThreadFragment2 f = new ThreadFragment2();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Turns a fetched batch into adapter items and gives each post its floor, the post's 1-based
     * position in the topic. On a first load or a load of the previous page, floors count from
     * pageStart: with pageStart 20, item 0 gets floor 21. When appending, floors count back from
     * pageEnd by the size of topic.getPostDatas(): with pageEnd 29 and 10 posts there, item 0 gets
     * 29 + 1 - 10 + 1 = 21.
     */
    ArrayList buildPostItems(List posts, boolean isFirstLoad, boolean isLoadPrevious) {
        ArrayList items = new ArrayList<>();
        if (!StringUtils.isEmpty(posts)) {
            // Filtering works on a copy, so the caller's list keeps its order and contents.
            ArrayList copy = new ArrayList<>();
            copy.addAll(posts);
            List filtered = filterIgnoredPosts(copy);
            int index = 0;
            // i counts positions in the filtered list, where a whole group of ignored posts takes
            // one slot; the loop after this one renumbers every post by its index in the
            // unfiltered batch.
            for (int i = 0; i < filtered.size(); i++) {
                Object item = filtered.get(i);
                if (item instanceof PostData) {
                    PostData post = (PostData) item;
                    post.setFloor(!isFirstLoad && !isLoadPrevious
                            ? pageEnd + 1 - topic.getPostDatas().size() + 1 + i : pageStart + i + 1);
                    postDataById.put(post.getPostId(), post);
                    items.add(post);
                    // Example: with interval 10 and adOffset 3, ads follow floors 3, 13 and 23.
                    // The interval is the divisor, so it must not be zero. Posts without an ad
                    // skip the shared add below, because the post was already added above.
                    if (post.getFloor() % getAdInterval() != adOffset) {
                        continue;
                    }
                    // an ad follows the post at the ad position
                    AdItem adItem = getAdHelper().getAdItem("inside");
                    // Replacing item with the ad lets the shared add below put the ad right after
                    // its post.
                    item = adItem;
                    adItem.isInsidePost = true;
                } else if (item instanceof PostDataList) {
                    // Each post in a group of ignored posts gets the same floor here, taken from
                    // the group's slot; the next loop gives each post its own floor.
                    PostDataList ignoredPosts = (PostDataList) item;
                    if (!StringUtils.isEmpty((Collection) ignoredPosts.posts)) {
                        for (PostData post : ignoredPosts.posts) {
                            post.setFloor(!isFirstLoad && !isLoadPrevious
                                    ? pageEnd + 1 - topic.getPostDatas().size() + 1 + i
                                    : pageStart + i + 1);
                        }
                    }
                }
                // Adds ads, groups of ignored posts and any other item types in their filtered
                // order.
                items.add(item);
            }
            // index starts at 0, so this walks every post of the original batch. It sets each
            // floor from the post's own position and registers the post in postDataById, including
            // ignored posts that appear only inside a group.
            for (; index < posts.size(); index++) {
                PostData post = (PostData) posts.get(index);
                post.setFloor(!isFirstLoad && !isLoadPrevious
                        ? pageEnd + 1 - topic.getPostDatas().size() + 1 + index : pageStart + index + 1);
                postDataById.put(post.getPostId(), post);
            }
        }
        return items;
    }

    /**
     * Collapses each run of posts by ignored authors into one PostDataList placed where the run
     * was. For [A, X1, X2, B], with X1 and X2 by ignored users, the result is [A, group(X1, X2),
     * B]. A run still open at the end is added after the loop. With no forumStatus or no ignored
     * ids, the list comes back as given.
     */
    private ArrayList<Object> filterIgnoredPosts(ArrayList<Object> originalList)
    {
        ArrayList<String> ignoredUidList = (forumStatus) == null ? new ArrayList<>(): forumStatus.getIgnoredUidList();
        if (StringUtils.isEmpty((Collection) ignoredUidList)) {
            return originalList;
        } else {
            ArrayList<Object> filtered = new ArrayList<>();
            ArrayList<PostData> temp = new ArrayList<>();
            for (int i = 0; i < originalList.size(); i++) {
                Object object = originalList.get(i);
                if (object instanceof  PostData && ignoredUidList.contains(((PostData)object).getAuthorId())) {
                    temp.add((PostData)object);
                    continue;
                } else if (object instanceof AdItem) {
                    //only insert ad if we have no ignored posts
                    if (temp.size() != 0 ) continue;
                } else {
                    if (temp.size() > 0) {
                        //if there are ignored posts, place it before non-ignored posts, a list of ignored posts will be here
                        filtered.add(new PostDataList(temp));
                        temp.clear();
                    }
                }
                //place the item in the data source
                filtered.add(object);
            }
            if (temp.size() > 0) {
                //after finishing the loop prepare the rest of ignored posts
                filtered.add(new PostDataList(temp));
                temp.clear();
            }
            return filtered;
        }
    }

    /**
     * Fetches posts from rangeStart to rangeEnd, both included. Only a first-page load moves
     * pageStart, and it does so before the request runs; pageEnd is not touched here.
     */
    private Observable<Topic> requestPosts(int rangeStart, int rangeEnd, boolean isFirstPage)
    {
        if (isFirstPage) {
            pageStart = rangeStart;
        }
        return new DeletePostAction(forumStatus, activity).fetchThreadRange(topic.getId(), rangeStart, rangeEnd);
    }

    /**
     * Always passes false for isFirstPage, so pageStart stays where it is whatever the third
     * argument says.
     */
    Observable requestPostsKeepRange(int rangeStart, int rangeEnd, boolean isFirstPage) {
        return requestPosts(rangeStart, rangeEnd, false);
    }

    Observable createPostLoadObservable(ThreadLoadRequest request) {
        return Observable.create(new PostLoadOnSubscribe(this, request), Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Cancels any earlier range load so its late answer can't overwrite a newer one. It then
     * fetches on the io scheduler and hands the result to ThreadLoadSubscriber on the main thread.
     * The stream is tied to the activity lifecycle.
     */
    private void loadPostsInRange(int rangeStart, int rangeEnd, boolean isFirstPage, boolean isLoadMore, boolean isLoadPrevious, boolean scrollToPost) {
        if (threadSubscription != null && !threadSubscription.isUnsubscribed())
            threadSubscription.unsubscribe();
        threadSubscription = requestPosts(rangeStart, rangeEnd, isFirstPage)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ThreadLoadSubscriber(this, "get_thread", isFirstPage, isLoadMore, isLoadPrevious, scrollToPost));
    }

    /**
     * Converts a 0-based page of ten into an index range: page 3 gives 30 to 39, and negative
     * pages become 0. On a first load whose params carry a page index and size, the page is
     * recomputed to start at the same post: pageIndex 3 with pageSize 20 starts at post 60, which
     * is page 6.
     */
    private void loadPage(int page, boolean isFirstPage, boolean isLoadMore, boolean isLoadPrevious) {
        if (page < 0) page = 0;
        if (isFirstPage && threadParams.pageSize != 0 && threadParams.pageIndex >= 0) {
            page = threadParams.pageIndex * threadParams.pageSize / 10;
        }

        int rangeStart = page * 10;
        int rangeEnd = (page + 1) * 10 - 1;
        loadPostsInRange(rangeStart, rangeEnd, isFirstPage, isLoadMore, isLoadPrevious, false);
    }

    /**
     * Flips the follow state of a post's author, using the follow bean the adapter holds for that
     * author id; without a bean nothing happens. A silent call only ever follows, and when the
     * author is already followed it does nothing. The bean's flag changes right away, without
     * waiting for the request, which is sent with no callback.
     */
    private void toggleFollowUser(PostData post, boolean isSilentFollow) {
        ProfilesCheckFollowBean followBean = (ProfilesCheckFollowBean) adapter.getFollowBeans().get(post.getAuthorId());
        if (followBean == null) return;

        if (followBean.isIs_following()) {
            if (!isSilentFollow) {
                followBean.setIs_following(false);
                UnFollowUserAction followAction = new UnFollowUserAction(activity, forumStatus);
                followAction.sendUnfollow(forumStatus.getForumId(), post.getAuthorId(), followBean.getTarget_au_id(), null);
                // The unfollow tip depends on the bean's isTid flag: one form takes the target
                // account id, the other this forum and the author's id.
                if (followBean.isTid()) {
                    FollowActionHelper.showTip(activity,
                            StringUtils.nullToEmpty(followBean.getTarget_au_id()),
                            followBean.getDisplay_name());
                } else {
                    FollowActionHelper.showTipForForum(activity,
                            forumStatus,
                            StringUtils.nullToEmpty(post.getAuthorId()),
                            post.authorDisplayName
                    );
                }
            }
        } else {
            FollowUserAction followAction = new FollowUserAction(activity, forumStatus);
            String uid = forumStatus.getForumId();
            String targetUserId = post.getAuthorId();
            String targetName = post.authorName;
            String currentUserId = AccountManager.getInstance().getCurrentUserId();
            followAction.sendFollow(uid, targetUserId, followBean.getTarget_au_id()
                    , targetName, 0, currentUserId, isSilentFollow, null);
            followBean.setIs_following(true);
            // The follow tip is shown only for beans without the isTid flag.
            if (!followBean.isTid()) {
                FollowTipHelper.showFollowTip(activity, forumStatus, post.getAuthorId(), post.authorName);
            }
        }
    }

    /**
     * Forwards to loadPostsInRange with isLoadMore and scrollToPost set to false.
     */
    void reloadPostsInRange(int rangeStart, int rangeEnd, boolean isFirstPage, boolean isLoadMore, boolean isLoadPrevious, boolean scrollToPost) {
        loadPostsInRange(rangeStart, rangeEnd, isFirstPage, false, isLoadPrevious, false);
    }

    /**
     * Marks every post deleted and updates the list before the request is sent;
     * DeletePostsSubscriber receives the answer.
     */
    void deletePosts(int deleteMode, String reason, List posts) {
        Iterator iterator = posts.iterator();
        while (iterator.hasNext()) {
            ((PostData) iterator.next()).setIsDeleted(true);
        }
        // mode 2 removes the posts from the list
        removePosts(deleteMode == 2, (PostData[]) posts.toArray(new PostData[posts.size()]));
        adapter.notifyDataSetChanged();
        new DeletePostAction(forumStatus, activity).deletePosts(deleteMode, reason, posts).compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeletePostsSubscriber(this));
    }

    /**
     * Always loads as a first page with no load-more or previous flags, so a page index and size
     * in the params can replace page (see loadPage).
     */
    void reloadFromPage(int page, boolean isFirstPage, boolean isLoadMore, boolean isLoadPrevious) {
        loadPage(page, true, false, false);
    }

    /**
     * Lists only the actions this post allows, with labels flipped by state, such as delete or
     * undelete and approve or unapprove. The same list goes to PostModerateItemListener. The
     * action mode is finished right after the dialog is shown, so actionMode must be non-null
     * here.
     */
    void showPostModerateDialog(PostData post) {
        ArrayList items = new ArrayList<>();
        if (post.canEdit) {
            items.add(activity.getString(R.string.QuickAction_Edit));
        }
        if (post.canDelete) {
            items.add(activity.getString(post.isDeleted ? R.string.ThreadActivity_dlgitem_undelete
                    : R.string.ThreadActivity_dlgitem_delete));
        }
        if (post.canApprove) {
            items.add(activity.getString(post.isApprove ? R.string.ThreadActivity_dlgitem_unapprove
                    : R.string.ThreadActivity_dlgitem_approve));
        }
        if (post.canBan && !post.isBan) {
            items.add(activity.getString(R.string.ban) + " " + post.getRealName());
        }
        if (post.canMove && !forumStatus.isLiteMode()) {
            items.add(activity.getString(R.string.move));
        }
        new AlertDialog.Builder(activity)
                .setItems((CharSequence[]) items.toArray(new CharSequence[items.size()]),
                        new PostModerateItemListener(this, post, items))
                .create().show();
        actionMode.finish();
    }

    /**
     * To delete, it shows a plain confirm when the forum has no delete reason and no advanced
     * delete and the post can't be banned. Otherwise it shows a dialog with soft or hard delete, a
     * reason and a ban box, each visible only when allowed. Undelete shows no dialog: it clears
     * the flag and the cached content, refreshes the list, then sends the request with no
     * callback.
     */
    void deletePost(PostData post, boolean delete) {
        if (delete) {
            AlertDialog dialog;
            if (!forumStatus.isDeleteReason() && !forumStatus.isAdvanceDelete() && !post.canBan) {
                String postId = post.getPostId();
                dialog = new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.delete_post))
                        .setCancelable(false)
                        .setPositiveButton(activity.getString(R.string.submit),
                                new SimpleDeletePostConfirmListener(this, post, postId))
                        .setNegativeButton(activity.getString(R.string.cancel),
                                new SimpleDeletePostCancelListener(this)).create();
            } else {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(activity)
                        .inflate(R.layout.deletetopic, null);
                RadioGroup deleteTypeGroup = (RadioGroup) layout.findViewById(R.id.delete_type);
                EditText reasonText = (EditText) layout.findViewById(R.id.delete_reason);
                RadioButton softDeleteButton = (RadioButton) layout.findViewById(R.id.soft_delete);
                RadioButton hardDeleteButton = (RadioButton) layout.findViewById(R.id.hard_delete);
                // Soft delete is checked by default; the confirm listener is given the hard-delete
                // button and the reason field.
                softDeleteButton.setChecked(true);
                String postId = post.postId;
                CheckBox banBox = (CheckBox) layout.findViewById(R.id.delete_other_post);
                banBox.setText(activity.getString(R.string.ban) + " " + post.getRealName());
                if (!forumStatus.isAdvanceDelete()) {
                    deleteTypeGroup.setVisibility(View.GONE);
                }
                if (!forumStatus.isDeleteReason()) {
                    reasonText.setVisibility(View.GONE);
                }
                if (!post.canBan) {
                    banBox.setVisibility(View.GONE);
                }
                dialog = new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.delete_reason_dialog_title))
                        .setView(layout).setCancelable(false)
                        .setPositiveButton(activity.getString(R.string.submit),
                                new DeletePostConfirmListener(this, reasonText, hardDeleteButton, post, postId))
                        .setNegativeButton(activity.getString(R.string.cancel),
                                new DeletePostCancelListener(this, reasonText)).create();
                // The ban listener is attached after create() because it takes the finished
                // dialog.
                banBox.setOnCheckedChangeListener(new BanCheckedListener(this, dialog, post));
            }
            dialog.show();
            return;
        }
        post.setIsDeleted(false);
        clearPostContent(post);
        adapter.notifyDataSetChanged();
        new DeletePostAction(forumStatus, activity).undeletePost(post.getPostId(), null);
    }

    /**
     * Opens BanUserActivity with isBan false for the given user name.
     */
    void unbanUser(String userName) {
        Intent intent = new Intent(activity, BanUserActivity.class);
        intent.putExtra("username", userName);
        intent.putExtra("tapatalk_forum_id", forumStatus.getId());
        intent.putExtra("isBan", false);
        activity.startActivity(intent);
    }

    void handleLoadedPosts(List posts, boolean hasMorePages) {
        StringUtils.logCall();
    }

    void reloadThread(boolean fromStart, boolean ignoreRestoredTime, boolean jumpLastPro) {
        loadThreadPosts(fromStart, ignoreRestoredTime, jumpLastPro);
    }

    void removeLoadedPosts(boolean deletePost, PostData[] postDatas) {
        removePosts(deletePost, postDatas);
    }

    /**
     * Opens the list of users who liked the post (like true) or thanked it (like false).
     */
    private void openLikeOrThanksList(boolean like, PostData post){
        ArrayList<HashMap> userListData;
        if (like) {
            userListData = post.getLikeUsers();
        } else {
            userListData = post.getThanksUsers();
        }
        FollowListActivity.open(activity, forumStatus.getId().intValue(),
                StringUtils.nullToEmpty(forumStatus.getUserId()), userListData, true);
    }

    /**
     * Picks the starting page from loadMode and writes the resolved mode back into threadParams,
     * so later calls skip the setting. Mode 1 loads page 0 and mode 7 the last page. Mode 2 asks
     * the server for the thread at the first unread post when the forum supports it or its API
     * level is above 3; otherwise it reads the unread setting again and loads the first or last
     * page. Any other mode loads nothing.
     */
    private void loadThreadPosts(boolean fromStart, boolean ignoreRestoredTime, boolean jumpLastPro) {

        // mode 6 resolves the open mode from the unread setting
        if (threadParams.loadMode == 6) {
            String loadMode = UnreadSettingsFragment.getJumpUnreadValue(activity);
            // Setting "0" gives mode 1, "2" gives mode 7, and any other value gives mode 2.
            switch (loadMode) {
                case "0":
                    threadParams.loadMode = 1;
                    break;
                case "2":
                    threadParams.loadMode = 7;
                    break;
                default:
                    threadParams.loadMode = 2;
            }
        }
        // Mode 4 reaches here only when loadInitialPosts could not open at the post, so it falls
        // back to unread.
        if (threadParams.loadMode == 4) threadParams.loadMode = 2;
        switch (threadParams.loadMode) {
            case 1:
                loadPage(0, fromStart, ignoreRestoredTime, jumpLastPro);
                break;
            case 7:
                // For an empty topic getPageCount is 0, so the page is -1, which loadPage clamps
                // to 0.
                loadPage(getPageCount() - 1, fromStart, ignoreRestoredTime, jumpLastPro);
                break;
            case 2:
                if(forumStatus.isSupportGoUnread() || forumStatus.getApiLevel() > 3){
                    DeletePostAction action = new DeletePostAction(forumStatus, activity);
                    action.fetchThreadLimit(topic.getId(), 10)
                            .compose(activity.bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ThreadLoadSubscriber(this, "get_thread_by_unread", fromStart,
                                    ignoreRestoredTime, jumpLastPro, false));
                }
                else {
                    String loadMode = UnreadSettingsFragment.getJumpUnreadValue(activity);
                    if(loadMode.equalsIgnoreCase("0")){
                        loadPage(0, fromStart, ignoreRestoredTime, jumpLastPro);
                    } else {
                        loadPage(getPageCount() - 1, fromStart, ignoreRestoredTime, jumpLastPro);
                    }
                }
                break;
        }
    }

    /**
     * Either removes posts for good or only frees their content views. On removal, the reply count
     * and pageEnd drop by the number removed, and the remaining posts are renumbered from
     * pageStart: with pageStart 10 and one of ten posts removed, the nine left get floors 11 to 19
     * and pageEnd goes from 19 to 18. Any exception is ignored.
     */
    private void removePosts(boolean deletePost, PostData... postDatas) {
        if (StringUtils.isEmpty(postDatas)) return;
        try {
            if (deletePost) {
                topic.setReplyCount(topic.getReplyCount() - postDatas.length);

                // 1 Remove from dataSource
                for (PostData postData : postDatas) {
                    //remove from local posts map
                    postDataById.remove(postData.getPostId());
                    pageEnd -- ;
                }
                // removeAll compares with equals, so the given posts must match the items in the
                // adapter.
                adapter.getItems().removeAll(Arrays.asList(postDatas));
                int j = 0;
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.getItem(i) instanceof PostData) {
                        PostData post = (PostData) adapter.getItem(i);
                        post.setFloor(pageStart + j + 1);
                        j++;
                    }
                }
                updateFloatingNav();
            } else {
                //clear post content to make it more garbage collection efficient
                for (PostData postData : postDatas) {
                    clearPostContent(postData);
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Fetches posts from start to end, both included, and hands the topic to TopicSubscriber;
     * onActivityResult calls it with start equal to end to refresh one edited post.
     */
    final void loadPostRange(final int start, final int end) {
        DeletePostAction postAction = new DeletePostAction(forumStatus, activity);
        postAction.fetchThreadRange(topic.getId(), start, end).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(activity.<Topic>bindToLifecycle())
                .subscribe(new TopicSubscriber(this));
    }

    /**
     * Counts the share, then builds the share link off the main thread and passes it to
     * SharePostSubscriber.
     */
    void sharePost(PostData post) {
        TapatalkTracker tracker = TapatalkTracker.getInstance();
        tracker.trackAction("Share");
        new ShareCounter(activity).count(forumStatus);
        new ShareLinkBuilder(activity, forumStatus).sharePost(topic, post.getPostId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(activity.bindToLifecycle())
                .subscribe(new SharePostSubscriber(this, post));
    }

    void approvePost(final PostData post, final boolean isApprove) {
        // The post's approval flag and the toast change once the forum has accepted the request.
        new DeletePostAction(forumStatus, activity).approvePost(isApprove, post.getPostId(), new ActionCallback() {
            @Override
            public void onSuccess() {
                post.isApprove = isApprove;
                Toast.makeText(activity, activity.getString(isApprove ? R.string.post_approve_successful_msg
                        : R.string.post_unapprove_successful_msg), Toast.LENGTH_LONG).show();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {
                if (!StringUtils.isEmpty(message))
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Takes the new poll, refreshes the first post item only when its floor is 1, and recolors the
     * poll button. The loop stops at the first PostData item whatever its floor.
     */
    void updatePoll(Topic updatedTopic) {
        topic.setPoll(updatedTopic.getPoll());
        int i = 0;
        while (i < adapter.getItemCount()) {
            if (!(adapter.getItem(i) instanceof PostData)) {
                i++;
                continue;
            }
            if (((PostData) adapter.getItem(i)).getFloor() == 1) {
                adapter.notifyItemChanged(i);
            }
            break;
        }
        if (topic.getPoll() != null) {
            pollButton.setBackgroundTintList(ColorStateList.valueOf(getPollColor(true)));
            pollButton.setRippleColor(getPollColor(false));
        }
    }

    void requestTopicExtras(ArrayList list) {
        new TopicExtrasAction(activity).request(list, new TopicExtrasCallback(this));
    }

    /**
     * Follows a quoted author automatically when the preference (default on) allows it and
     * auto-follow is not disabled in theme settings. Uses getActivity, so a detached fragment does
     * nothing. The bean's flag is set from the callback's result, not up front.
     */
    private void autoFollowQuotedUser(String authorId) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        boolean canAutoFollow =
                PreferenceManager.getDefaultSharedPreferences(activity)
                        .getBoolean("social_setting_auto_follow_when_quoted_posts", true)
                        && !ThemeSettings.isAutoFollowDisabled(activity);
        if (!canAutoFollow) return;
        ProfilesCheckFollowBean authorFollowBean = (ProfilesCheckFollowBean) adapter.getFollowBeans().get(authorId);
        //some posts quoted self, who has no follow bean
        if (authorFollowBean == null) return;
        if (!authorFollowBean.isIs_following()) {
            AutoFollowHelper.follow(
                    activity,
                    forumStatus,
                    authorId,
                    authorFollowBean.getDisplay_name(),
                    authorFollowBean.getTarget_au_id(),
                    authorFollowBean.isTid(),
                    aBoolean -> authorFollowBean.setIs_following(aBoolean));
        }
    }

    /**
     * Refuses in a closed topic unless the user is an admin. Before fetching the quoted text, it
     * may follow the author automatically: the preference must be on, auto-follow on quote
     * enabled, and the author not already recorded as followed. The progress dialog is shown
     * before the quote is requested, and the action mode is finished if one is open.
     */
    private void quotePost(final PostData postData) {
        if (!checkNotClosed()) return;
        TapatalkTracker.getInstance().trackAction("Quote");
        if (PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("social_setting_auto_follow_when_quoted_posts", true)) {
            ProfilesCheckFollowBean followBean = (ProfilesCheckFollowBean) adapter.getFollowBeans().get(postData.getAuthorId());
            if (followBean != null && !followBean.isIs_following()) {
                boolean autoFollwEnabled = AutoFollowSettingFragment.isAutoFollowOnQuoteEnabled(activity);
                boolean followed = AppPrefs.isFollowedUser(activity, followBean.getTarget_au_id(),
                        followBean.getFid(), followBean.getUid());
                if (autoFollwEnabled && !followed)
                AutoFollowHelper.follow(activity,
                        forumStatus, postData.getAuthorId(),
                        followBean.getDisplay_name(),
                        followBean.getTarget_au_id(),
                        followBean.isTid(), aBoolean -> {
                        followBean.setIs_following(aBoolean);
                        });
            }
        }
        showProgress();
        quotePostIds(postData.getPostId());
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Prefills the report with a default message and, when available, a device-info footer after a
     * blank line. The listeners get the EditText, so the user's edits are what they work with.
     */
    void reportPost(PostData post) {
        TapatalkTracker tracker = TapatalkTracker.getInstance();
        tracker.trackAction("Report");
        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.report, null);
        EditText reportText = (EditText) layout.getChildAt(0);
        String defaultMessage = activity.getString(R.string.report_dialog_default_message);
        String deviceInfo = DeviceInfoUtil.getReportFooter(activity, forumStatus, true);
        reportText.setText(deviceInfo != null && deviceInfo.length() > 0
                ? defaultMessage + "\n\n" + deviceInfo : defaultMessage);
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.report_dialog_title)).setView(layout)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.submit),
                        new ReportConfirmListener(this, reportText, post))
                .setNegativeButton(activity.getString(R.string.cancel),
                        new ReportCancelListener(this, reportText)).create().show();
    }

    /**
     * A single post takes the single-quote path. For several posts on a forum with multi-quote,
     * one request goes out with the ids joined by dashes, such as "12-15-20", and each author may
     * be followed automatically. Other forums start MultiQuoteTask from the first post's id.
     * actionMode is finished without a null check, so this path expects the action mode to be
     * active.
     */
    void quotePosts(ArrayList posts) {
        int size = posts.size();
        int index = 0;
        if (size == 1) {
            quotePost((PostData) posts.get(0));
            return;
        }
        if (checkNotClosed()) {
            TapatalkTracker tracker = TapatalkTracker.getInstance();
            tracker.trackAction("Multi-quote");
            if (forumStatus.isMultiQuote()) {
                StringBuilder builder = new StringBuilder();
                ArrayList<String> postIds = new ArrayList<>();
                for (; index < posts.size(); index++) {
                    postIds.add(((PostData) posts.get(index)).getPostId());
                    autoFollowQuotedUser(((PostData) posts.get(index)).getAuthorId());
                }
                for (String postId : postIds) {
                    if (builder.length() != 0) {
                        builder.append("-");
                    }
                    builder.append(postId);
                }
                showProgress();
                quotePostIds(builder.toString());
            } else {
                showProgress();
                new MultiQuoteTask(this, posts).start(((PostData) posts.get(0)).getPostId());
            }
            actionMode.finish();
        }
    }

    /**
     * "open_categories" marks the forum's category list, which opens with CLEAR_TOP; any other
     * value is a subforum id.
     */
    private void openSubforumOrCategory(String forumId) {
        if (forumId.equals("open_categories")) {
            forumStatus.tapatalkForum.openTapatalkForum(getActivity(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            SubForumActivity.open(activity, forumStatus.tapatalkForum, forumId);
        }
    }

    /**
     * Drops a post's cached content views, finished image beans and universal card views; the post
     * itself stays in the list.
     */
    private static void clearPostContent(PostData post) {
        if (post.postContent != null) {
            post.postContent.removeAllViews();
            post.postContent = null;
        }
        if (!StringUtils.isEmpty((Collection) post.getImageBeansFinished())) {
            post.getImageBeansFinished().clear();
        }
        if (!StringUtils.isEmpty(post.getUniversalCardViews())) {
            post.getUniversalCardViews().clear();
        }
    }

    /**
     * On YUKU forums the first post links to the topic page; every other case asks
     * ShareLinkBuilder for the post link. The link goes to the clipboard through
     * ClipboardManager.setText.
     */
    void copyPostUrl(PostData post) {
        String url = forumStatus.isYUKU() && post.getFloor() == 1
                ? forumStatus.getPrefectUrl() + "topic/" + topic.getId()
                : new ShareLinkBuilder(activity, forumStatus)
                .getPostUrl(post.getPostId(), topic.getId(), topic.getTitle(), topic.getForumId(), topic.isAnn());
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(url);
        Toast.makeText(activity, activity.getString(R.string.copy_url_msg), Toast.LENGTH_LONG).show();
    }

    /**
     * Keeps the posts in pendingModeratePosts so a 902 result can remove them. Forums that are
     * none of the SMF kinds open ModerateActivity with action 3 and request code 901 and end the
     * action mode; SMF forums get a confirm dialog instead.
     */
    void movePosts(ArrayList posts) {
        pendingModeratePosts.clear();
        pendingModeratePosts.addAll(posts);
        if (!forumStatus.isSMF() && !forumStatus.isSMF1() && !forumStatus.isSMF2()) {
            Intent intent = new Intent(activity, ModerateActivity.class);
            intent.putExtra("tapatalk_forum_id", forumStatus.getId());
            intent.putExtra("post_list", posts);
            intent.putExtra("topic", topic);
            intent.putExtra("select_forum_action", 3);
            activity.startActivityForResult(intent, 901);
            if (actionMode != null) {
                actionMode.finish();
            }
            return;
        }
        new android.app.AlertDialog.Builder(activity).setTitle("Move Post")
                .setPositiveButton(R.string.move, new MovePostsConfirmListener(this, posts))
                .setNegativeButton(R.string.cancel, null).create().show();
    }

    private void quotePostIds(String postIds) {
        new DeletePostAction(forumStatus, activity).fetchQuotedPosts(postIds, new QuotePostCallback(this));
    }

    /**
     * Clears hasError and returns false for any argument.
     */
    boolean clearErrorState(boolean value) {
        hasError = false;
        return false;
    }

    private void editPost(PostData postData) {
        new DeletePostAction(forumStatus, activity).fetchPostForEdit(postData.getPostId(), new EditPostCallback(this, postData));
    }

    /**
     * Builds the post's web address from the forum's URL prefix and its type, using one path
     * pattern per type; IP forums also put the topic title into the path. A type with no match
     * leaves the address empty, and it is still passed to UrlLauncher. Exceptions are ignored.
     */
    void openPostInBrowser(PostData post) {
        TapatalkTracker tracker = TapatalkTracker.getInstance();
        tracker.trackAction("Web View");
        String url = "";
        try {
            String prefectUrl = forumStatus.getPrefectUrl();
            if (forumStatus.isVB()) {
                if (topic.isAnn()) {
                    url = prefectUrl + "announcement.php?a=" + post.getPostId();
                } else {
                    url = prefectUrl + "showthread.php?p=" + post.getPostId();
                }
            } else if (!forumStatus.isIP()) {
                if (forumStatus.isPB()) {
                    url = prefectUrl + "viewtopic.php?t=" + topic.getId() + "#p" + post.getPostId();
                } else if (forumStatus.isSMF()) {
                    url = prefectUrl + "index.php?topic=" + topic.getId() + ".msg" + post.getPostId()
                            + "#msg" + post.getPostId();
                } else if (forumStatus.isXF()) {
                    url = prefectUrl + "index.php?posts/" + post.getPostId() + "/";
                } else if (forumStatus.isKN1() || forumStatus.isKN2() || forumStatus.isKN3()) {
                    url = prefectUrl + "index.php?option=com_kunena&func=view&catid=" + topic.getForumId()
                            + "&id=" + post.getPostId();
                } else if (forumStatus.isMB()) {
                    url = prefectUrl + "showthread.php?tid=" + topic.getId() + "&pid=" + post.getPostId();
                } else if ("91650".equals("81333")) {
                    url = "http://" + prefectUrl + "reply/" + post.getPostId() + "/";
                } else if (forumStatus.tapatalkForum.getType() != null
                        && forumStatus.tapatalkForum.getType().equals("proboards")) {
                    url = prefectUrl + "post/" + post.getPostId() + "/thread/" + topic.getId();
                } else if (forumStatus.isYUKU()) {
                    if (post.getFloor() == 1) {
                        url = prefectUrl + "topic/" + topic.getId();
                    } else {
                        url = prefectUrl + "sreply/" + post.getPostId();
                    }
                }
            } else {
                url = prefectUrl + "index.php?/topic/" + topic.getId() + "-" + topic.getTitle() + "#entry"
                        + post.getPostId();
            }
            UrlLauncher.open(getActivity(), url);
        } catch (Exception e) {
        }
    }

    /**
     * Bulk delete. It shows a plain confirm when the forum has neither delete reasons nor advanced
     * delete. Otherwise it shows the full dialog, with the delete-type and reason parts shown only
     * when allowed and the ban box always hidden.
     */
    void deleteSelectedPosts(ArrayList posts) {
        if (!forumStatus.isDeleteReason() && !forumStatus.isAdvanceDelete()) {
            new android.app.AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.delete_post)).setCancelable(false)
                    .setPositiveButton(activity.getString(R.string.submit),
                            new DeletePostsSimpleConfirmListener(this, posts))
                    .setNegativeButton(activity.getString(R.string.cancel), new DeletePostsSimpleCancelListener(this))
                    .create().show();
            return;
        }
        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.deletetopic, null);
        EditText reasonText = (EditText) layout.findViewById(R.id.delete_reason);
        RadioGroup deleteTypeGroup = (RadioGroup) layout.findViewById(R.id.delete_type);
        RadioButton hardDeleteButton = (RadioButton) layout.findViewById(R.id.hard_delete);
        CheckBox banBox = (CheckBox) layout.findViewById(R.id.delete_other_post);
        banBox.setText(activity.getString(R.string.ban) + " " + topic.getRealName());
        banBox.setTextColor(activity.getResources().getColor(R.color.all_white));
        if (!forumStatus.isAdvanceDelete()) {
            deleteTypeGroup.setVisibility(View.GONE);
        }
        if (!forumStatus.isDeleteReason()) {
            reasonText.setVisibility(View.GONE);
        }
        banBox.setVisibility(View.GONE);
        new android.app.AlertDialog.Builder(activity)
                .setTitle(activity.getResources().getString(R.string.moderate_multi_delete_post)).setView(layout)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.ForumMenuAdapter_topic_menu_delete),
                        new DeletePostsConfirmListener(this, hardDeleteButton, reasonText, posts))
                .setNegativeButton(activity.getString(R.string.cancel), new DeletePostsCancelListener(this))
                .create().show();
        banBox.setOnCheckedChangeListener(new DeletePostsBanCheckListener(this));
    }

    /**
     * Updates the flag, toasts success and refreshes the list before the request is sent. The
     * request has no callback, so the screen never waits for the server.
     */
    void stickTopic(boolean stick) {
        topic.setSticked(stick);
        Toast.makeText(activity,
                activity.getString(stick ? R.string.sticky_successful_msg : R.string.unsticky_successful_msg),
                Toast.LENGTH_LONG).show();
        if (stick) {
            new TopicModerateAction(activity, forumStatus).stick(topic.getId(), null);
        } else {
            new TopicModerateAction(activity, forumStatus).unstick(topic.getId(), null);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The first post of a topic that can be renamed offers a choice of edit post or rename, and
     * both labels are passed to the listener. Any other post goes straight to editing behind a
     * progress dialog.
     */
    void editOrRenamePost(PostData post) {
        if (post.getFloor() == 1 && topic.isCanRename()) {
            String editPostItem = activity.getString(R.string.QuickAction_Edit_Post);
            String renameItem = activity.getString(R.string.rename_topic);
            new android.app.AlertDialog.Builder(activity).setTitle(topic.getTitle())
                    .setItems(new String[]{editPostItem, renameItem},
                            new EditOrRenameItemListener(this, editPostItem, post, renameItem))
                    .create().show();
            return;
        }
        showProgress();
        editPost(post);
    }

    /**
     * Opens ModerateActivity with action 5 and request code 901 to split the posts; unlike
     * movePosts, it leaves pendingModeratePosts as it is.
     */
    void splitPosts(ArrayList posts) {
        Intent intent = new Intent(activity, ModerateActivity.class);
        intent.putExtra("tapatalk_forum_id", forumStatus.getId());
        intent.putExtra("post_list", posts);
        intent.putExtra("topic", topic);
        intent.putExtra("select_forum_action", 5);
        activity.startActivityForResult(intent, 901);
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Deleting runs a chain: the boolean says whether an options dialog is needed (delete reasons,
     * advanced delete or ban allowed), TopicDeleteOptionsFunc and TopicDeleteRequestFunc turn it
     * into the request, and TopicDeleteSubscriber handles the result. Undeleting clears the flag
     * and every post's content layout, sends the request without waiting and updates the deleted
     * banner.
     */
    void deleteTopic(boolean delete) {
        boolean showOptions = false;
        if (delete) {
            Observable.just(Boolean.valueOf(forumStatus.isDeleteReason() || forumStatus.isAdvanceDelete()
                    || topic.isCanBan() ? true : showOptions))
                    .flatMap(new TopicDeleteOptionsFunc(this)).flatMap(new TopicDeleteRequestFunc(this))
                    .compose(activity.bindToLifecycle())
                    .subscribe(new TopicDeleteSubscriber(this));
        } else {
            topic.setDeleted(false);
            for (Object item : adapter.getItems()) {
                if (item instanceof PostData) {
                    PostData post = (PostData) item;
                    if (post.getContentLayout() != null) {
                        post.getContentLayout().removeAllViews();
                        post.postContent = null;
                    }
                }
            }
            new TopicModerateAction(activity, forumStatus).undelete(topic.getId(), null);
            updateDeleteStatus();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Passes the post's current isBan flag, so BanUserActivity opens as a ban or an unban.
     */
    void banUser(PostData post) {
        Intent intent = new Intent(activity, BanUserActivity.class);
        intent.putExtra("username", post.getRealName());
        intent.putExtra("tapatalk_forum_id", forumStatus.getId());
        intent.putExtra("isBan", post.isBan);
        activity.startActivity(intent);
    }

    /**
     * Like stickTopic, it updates the flag and toasts before the request, which has no callback.
     */
    void approveTopic(boolean approve) {
        topic.setApproved(approve);
        Toast.makeText(activity,
                activity.getString(approve ? R.string.approve_successful_msg : R.string.unapprove_successful_msg),
                Toast.LENGTH_LONG).show();
        new TopicModerateAction(activity, forumStatus).approve(topic.getId(), approve, null);
        adapter.notifyDataSetChanged();
    }

    /**
     * Moves to 0-based page number page, of ten posts each. When its range overlaps the loaded
     * window, it scrolls: to the end for the last page (to the top when that is page 0), or to the
     * first post with (floor - 1) / 10 equal to page. Otherwise, with pageStart 20 and pageEnd 39:
     * page 1 (10 to 19) ends right before the window and is loaded in front; page 4 (40 to 49)
     * starts right after it and is appended; any other page clears the list and loads fresh.
     */
    final void jumpToPage(int page) {
        int rangeStart = page * 10;
        int rangeEnd = rangeStart + 10 - 1;
        // Two ranges overlap when each one starts no later than the other ends.
        if (rangeEnd >= pageStart && rangeStart <= pageEnd) {
            // the page is already loaded, scroll to it
            if (page == getPageCount() - 1) {
                if (page == 0) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    return;
                }
                layoutManager.scrollToPositionWithOffset(layoutManager.getItemCount() - 1, 0);
                return;
            }
            for (int i = 0; i < adapter.getItems().size(); i++) {
                if (adapter.getItem(i) instanceof PostData && (((PostData) adapter.getItem(i)).getFloor() - 1) / 10 == page) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        } else {
            layoutManager.scrollToPosition(0);
            if (rangeEnd != pageStart - 1) {
                if (rangeStart == pageEnd + 1) {
                    if (!isLoadingNext) {
                        isLoadingNext = true;
                        adapter.showLoadMoreView();
                        if (page == getPageCount() - 1) {
                            // The params are updated so a later first-page load through loadPage
                            // lands on this same page.
                            threadParams.loadMode = 7;
                            threadParams.pageIndex = page;
                            threadParams.pageSize = 10;
                        }
                        loadPostsInRange(pageEnd + 1, pageEnd + 10, false, false, true, false);
                    }
                    layoutManager.scrollToPosition(adapter.getItemCount() - 1);
                    return;
                }
                // A page away from the window replaces it: the list is emptied, and loadPage,
                // running as a first page, moves pageStart to the new range.
                adapter.getItems().clear();
                adapter.showLoadingView();
                if (page == getPageCount() - 1) {
                    threadParams.loadMode = 7;
                } else {
                    threadParams.loadMode = 1;
                }
                threadParams.pageIndex = page;
                threadParams.pageSize = 10;
                loadPage(page, true, false, false);
                return;
            }
            // Only one load of a previous page runs at a time; a second request is dropped.
            if (!isLoadingPrevious) {
                adapter.showLoadPreviousView();
                isLoadingPrevious = true;
                if (page == 0) {
                    threadParams.loadMode = 1;
                    threadParams.pageIndex = page;
                    threadParams.pageSize = 10;
                    // Page 0 also sets loadMode to 1 and passes scrollToPost as true.
                    loadPostsInRange(rangeStart, rangeEnd, false, true, false, true);
                    return;
                }
                loadPostsInRange(rangeStart, rangeEnd, false, true, false, false);
            }
        }
    }

    /**
     * pageStart 20 gives page 1; at pageStart 0 the page is -1, which loadPage clamps to 0.
     */
    void loadPreviousPage() {
        if (!isLoadingPrevious) {
            isLoadingPrevious = true;
            loadPage(pageStart / 10 - 1, false, true, false);
        }
    }

    /**
     * Single-post move. Forums that are none of the SMF kinds open ModerateActivity with action 3
     * and request code 901; SMF forums send the move request directly, with no callback and no
     * list update.
     */
    void movePost(PostData post) {
        pendingModeratePosts.clear();
        pendingModeratePosts.add(post);
        if (!forumStatus.isSMF() && !forumStatus.isSMF1() && !forumStatus.isSMF2()) {
            Intent intent = new Intent(activity, ModerateActivity.class);
            intent.putExtra("tapatalk_forum_id", forumStatus.getId());
            intent.putExtra("select_forum_action", 3);
            intent.putExtra("post", post);
            intent.putExtra("topic", topic);
            startActivityForResult(intent, 901);
            return;
        }
        new DeletePostAction(forumStatus, activity).movePost(post.getPostId(), null);
    }

    /**
     * Updates the flag and toasts before the close or open request, which has no callback.
     */
    void closeTopic(boolean close) {
        topic.setClosed(close);
        Toast.makeText(activity,
                activity.getString(close ? R.string.close_successful_msg : R.string.open_successful_msg),
                Toast.LENGTH_LONG).show();
        new TopicModerateAction(activity, forumStatus).close(topic.getId(), close, null);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs the forum login step first; ThreadLoadFunc then loads the thread, and
     * ThreadLoadResultSubscriber handles the result on the main thread. Subforums are fetched at
     * the same time.
     */
    void loadThread() {
        Observable.create(new ForumLoginOnSubscribe(this), Emitter.BackpressureMode.BUFFER)
                .flatMap(new ThreadLoadFunc(this)).compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ThreadLoadResultSubscriber(this));
        fetchSubforumsIfNeeded();
    }

    void openEditPost(PostData post) {
        editPost(post);
    }

    final void shareTopic() {
        new ShareLinkBuilder(activity, forumStatus).shareTopic(topic).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(activity.bindToLifecycle())
                .subscribe(new ShareTopicSubscriber(this));
    }

    /**
     * Fetches only when the topic has a forum id and no subforums are loaded yet.
     */
    final void fetchSubforumsIfNeeded() {
        if (StringUtils.hasText(topic.getForumId()) && StringUtils.isEmpty((Collection) subforums)) {
            new SubforumFetchAction(activity);
            SubforumFetchAction.fetch(activity, forumStatus, true, false, true);
        }
    }

    /**
     * Clears the image memory cache, then preloads the visible items. With nothing visible, both
     * positions are -1, subList throws and the exception is ignored.
     */
    void preloadVisiblePosts() {
        TapatalkApp.getInstance().imageLoader.clearMemoryCache();
        if (forumStatus != null) {
            try {
                PostPreloader.preload(activity, adapter.getItems()
                        .subList(layoutManager.findFirstVisibleItemPosition(),
                                layoutManager.findLastVisibleItemPosition() + 1));
            } catch (Exception e) {
            }
        }
    }

    final boolean isLastPageLoaded() {
        // The window counts as reaching the last page when its end falls on it. With 25 posts,
        // pageEnd 24 gives 24/10 = 2, which equals 3 - 1.
        return pageEnd / 10 == getPageCount() - 1;
    }

    /**
     * Asks AdHelper once and caches the answer; a zero answer is asked for again on the next call.
     */
    final int getAdInterval() {
        if (cachedAdInterval == 0) {
            cachedAdInterval = getAdHelper().getAdInterval();
        }
        return cachedAdInterval;
    }

    /**
     * Walks back from the last visible position to the nearest post, or to the nearest non-empty
     * group of ignored posts, whose first post is used. That post's floor is shown against the
     * reply count. Nothing happens when the adapter is empty or no post sits at or above the last
     * visible position.
     */
    final void updateFloatingNav() {
        if (adapter.getItemCount() == 0) {
            return;
        }
        // show the floor of the last visible post
        for (int position = layoutManager.findLastVisibleItemPosition(); position >= 0; position--) {
            Object post;
            if (adapter.getItem(position) instanceof PostDataList) {
                if (!StringUtils.isNotEmpty((Collection) ((PostDataList) adapter.getItem(position)).posts)) {
                    continue;
                }
                post = ((PostDataList) adapter.getItem(position)).posts.get(0);
            } else {
                if (!(adapter.getItem(position) instanceof PostData)) {
                    continue;
                }
                post = adapter.getItem(position);
            }
            pageNavView.setPosition(((PostData) post).getFloor(), topic.getReplyCount());
            return;
        }
    }

    /**
     * The poll button comes back only when the topic has a poll; reply and page navigation always
     * do.
     */
    void showFloatingButtons() {
        if (topic != null && topic.getPoll() != null) {
            pollButton.show();
        }
        replyButton.show();
        pageNavView.showNav();
    }

    /**
     * Built once, on first use. When the topic has no subforum but does have a forum id, the
     * subforum is first looked up in the database and attached to the topic, so the helper sees
     * it.
     */
    final AdHelper getAdHelper() {
        if (adHelper == null) {
            if ((topic != null && topic.getSubforum() != null ? topic.getSubforum() : null) == null && topic != null
                    && !StringUtils.isEmpty((CharSequence) topic.getForumId())) {
                Subforum subforum = DatabaseManager.getSubforumDao().findSubforumById(forumStatus.getId().intValue(), topic.getForumId());
                if (subforum != null) {
                    topic.setSubforum(subforum);
                }
            }
            adHelper = new AdHelper(activity, forumStatus, subforums, topic, "topic_detail");
        }
        return adHelper;
    }

    /**
     * Creates a cancelable indeterminate dialog once and reuses it. The show is posted to a
     * Handler, so it runs after the current message finishes.
     */
    final void showProgress() {
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getActivity().getResources().getString(R.string.loading));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
        }
        if (!progressDialog.isShowing()) {
            new Handler().post(new ShowProgressRunnable(this));
        }
    }

    /**
     * Rebuilds the action mode menu: group 0 is cleared and filled again from the current
     * selection. Quote appears when the topic accepts replies and is not a VB announcement. A
     * single post gets moderate, share, report, copy link and open in browser as its flags allow.
     * Several posts get move only if all can move, and delete only if all can delete and none is
     * deleted yet.
     */
    final void updateActionModeMenu() {
        if (actionMode != null) {
            if (activity == null) {
                return;
            }
            Menu menu = actionMode.getMenu();
            menu.removeGroup(0);
            if ((!topic.isAnn() || !forumStatus.isVB()) && topic.isCanReply()) {
                menu.add(0, 1041, 0, activity.getString(R.string.QuickAction_Quote))
                        .setIcon(ThemeColors.getTintedDrawable(activity, R.drawable.bubble_reply_dark))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            if (selectedPosts.size() == 1) {
                PostData post = selectedPosts.get(0);
                // && binds tighter than ||, so moderate shows when the post can be deleted, or can
                // be edited on a forum that isn't BB, or can be edited by a user with no
                // moderation rights.
                if (post.canEdit && !forumStatus.isCanModerate() && !post.canDelete || post.canEdit && !forumStatus.isBB()
                        || post.canDelete) {
                    menu.add(0, 1044, 0, activity.getString(R.string.ThreadActivity_menu_moderate))
                            .setIcon(ThemeColors.getTintedDrawable(activity, R.drawable.bubble_modif_dark))
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                }
                if (!isSharingDisabled) {
                    menu.add(0, 1045, 0, activity.getString(R.string.QuickAction_Share))
                            .setIcon(ThemeColors.getTintedDrawable(activity, R.drawable.bubble_share_dark))
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                }
                if (post.isCanReport()) {
                    menu.add(0, 1142, 0, activity.getString(R.string.ThreadActivity_dlgitem_report))
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                }
                if (!isSharingDisabled) {
                    menu.add(0, 1144, 0, activity.getString(R.string.copy_url)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                    menu.add(0, 1146, 0, activity.getString(R.string.open_post_in_broswer)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                }
                return;
            }
            if (selectedPosts.size() > 1) {
                boolean canMoveAll = true;
                for (int i = 0; i < selectedPosts.size(); i++) {
                    if (!selectedPosts.get(i).canMove) {
                        canMoveAll = false;
                    }
                }
                if (canMoveAll && activity != null) {
                    menu.add(0, 5000, 0, activity.getString(R.string.action_mode_moderate_move_post))
                            .setIcon(ThemeColors.getTintedDrawable(activity,
                                    ThemeColorUtils.getThemedResource(activity, R.drawable.bubble_move_dark,
                                            R.drawable.bubble_move_dark)))
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                }
                boolean canDeleteAll = true;
                for (int i = 0; i < selectedPosts.size(); i++) {
                    if (selectedPosts.get(i).isDeleted() || !selectedPosts.get(i).canDelete) {
                        canDeleteAll = false;
                    }
                }
                if (canDeleteAll && activity != null) {
                    menu.add(0, 1102, 0, activity.getString(R.string.ForumMenuAdapter_topic_menu_delete))
                            .setIcon(ThemeColors.getTintedDrawable(activity,
                                    ThemeColorUtils.getThemedResource(activity, R.drawable.bubble_delete_dark,
                                            R.drawable.bubble_delete_dark)))
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                }
            }
        }
    }

    /**
     * Subscribes on the forum only for a logged-in user whose type is none of banned, unapproved,
     * inactive or validating. The topic is still marked subscribed, and with an id the topic
     * follow is registered, in every case. invalidateOptionsMenu then swaps the subscribe item for
     * unsubscribe.
     */
    private void subscribeTopic() {
        if (forumActivityHolder == null) {
            forumActivityHolder = new ForumActivityHolder(getActivity(), forumStatus);
        }
        forumActivityHolder.update(forumStatus);
        if (forumStatus.isLogin() && !"banned".equals(forumStatus.getUserType())
                && !"unapproved".equals(forumStatus.getUserType())
                && !"inactive".equals(forumStatus.getUserType()) && !"validating".equals(forumStatus.getUserType())) {
            new SubscribeTopicAction(activity).subscribe(forumStatus, topic);
        }
        String id = topic.getId();
        topic.setSubscribe(true);
        if (!StringUtils.isEmpty((CharSequence) id)) {
            new PostReplyAction(activity, forumStatus)
                    .followTopic(forumStatus.tapatalkForum.getId().intValue(), forumStatus.tapatalkForum.getUserId(), id, "manual");
        }
        TapatalkTracker tracker = TapatalkTracker.getInstance();
        tracker.trackEvent("Discussion", "Topic");
        EventPoster.postTopicSubscribed();
        activity.invalidateOptionsMenu();
    }

    /**
     * First load. It shares the topic if asked, then either opens at a given post (mode 4, when
     * the forum supports it and a post id is known), or loads a VB announcement, or falls back to
     * loadThreadPosts, which turns an unmet mode 4 into mode 2.
     */
    void loadInitialPosts() {
        if (threadParams.autoShare) {
            shareTopic();
        }
        if (threadParams.loadMode == 4 && forumStatus.isSupportGoPost() && StringUtils.hasText(topic.getPostId())) {
            new DeletePostAction(forumStatus, activity).fetchThreadByPost(topic.getPostId(), 10)
                    .compose(activity.bindToLifecycle())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ThreadLoadSubscriber(this, "get_thread_by_post", true, false, false, false));
            return;
        }
        if (topic.isAnn() && forumStatus.isVB()) {
            new DeletePostAction(forumStatus, activity).fetchAnnouncement(topic.getId())
                    .compose(activity.bindToLifecycle())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ThreadLoadSubscriber(this, "get_announcement", true, false, false, false));
            return;
        }
        loadThreadPosts(true, false, false);
    }

    /**
     * Shows the deleted banner only while the topic is flagged deleted, and refreshes the list.
     */
    final void updateDeleteStatus() {
        deleteStatusView.setVisibility(topic.isDeleted() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the reply screen unless checkNotClosed refuses.
     */
    final void openReply() {
        if (!checkNotClosed()) {
            return;
        }
        StringUtils.openReply(activity, forumStatus, topic, null, null, 0, topic.isCanUpload());
    }

    /**
     * Admins may act in closed topics; anyone else gets a toast and false.
     */
    final boolean checkNotClosed() {
        if (topic.isClosed() && !"admin".equals(forumStatus.getUserType())) {
            StringUtils.showToast(activity, R.string.thread_locked_tip);
            return false;
        }
        return true;
    }

    /**
     * Sends the reading position to the server. It is skipped when the adapter holds at most one
     * item, and any exception is ignored.
     */
    private void saveReadPosition() {
        try {
            if (adapter != null) {
                if (adapter.getItemCount() <= 1) {
                    return;
                }
                String topicId = topic.getId();
                // The forum id is sent as text, and as an empty string when there is no forum.
                String forumId = forumStatus != null && forumStatus.tapatalkForum != null
                        ? "" + forumStatus.tapatalkForum.getId() : "";
                int position = layoutManager.findFirstVisibleItemPosition();
                String timeStamp = "";
                int floorIndex = 0;
                for (; position < adapter.getItemCount(); position++) {
                    if (adapter.getItem(position) instanceof PostData) {
                        floorIndex = ((PostData) adapter.getItem(position)).getFloor() - 1;
                        if (((PostData) adapter.getItem(position)).timeStamp != 0) {
                            timeStamp = String.valueOf(((PostData) adapter.getItem(position)).timeStamp);
                        }
                    }
                }
                boolean isDeleted = topic != null ? topic.isDeleted() : false;
                String url = ReadPositionUrlBuilder.build(activity, forumId, topicId, floorIndex - 1, 0, timeStamp, isDeleted);
                new NetHelper(getActivity()).request(url);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when the forum is already followed. Otherwise the card shows the followed state
     * at once and auto-hide on scroll is stopped. When isTtgStage2 is true, ForumRegisterHelper
     * starts instead of the tracked follow request.
     */
    final void followForumIfNeeded() {
        if (!new FollowStore().isFollowing(activity, forumStatus.getId().intValue())) {
            followForumCard.setFollowingForUI(true);
            bottomBehavior.setEnableAutoHideAndShowWhenScroll(false);
            new com.b.a.a.a_2().a(new FollowCardHideRunnable(this), 500L);
            if (forumStatus.isTtgStage2()) {
                new ForumRegisterHelper(activity, forumStatus).start();
                return;
            }
            FollowManager followManager = new FollowManager(activity);
            followManager.track("ForumHome", forumStatus.tapatalkForum.getSiteType() == 3 ? "Blog" : "Forum", null, 0);
            followManager.followForum(forumStatus.tapatalkForum);
        }
    }

    void trackBannerAd() {
        new BannerAdTracker(activity).track(forumStatus, "threadbanner", threadParams.adsChannel, topic.getReplyCount());
    }

    /**
     * The poll button appears only when the topic has a poll and is colored by getPollColor; the
     * reply button always appears and is tinted for the theme.
     */
    void setupFloatingButtons() {
        if (topic != null && topic.getPoll() != null) {
            pollButton.setVisibility(View.VISIBLE);
            pollButton.setBackgroundTintList(ColorStateList.valueOf(getPollColor(true)));
            pollButton.setRippleColor(getPollColor(false));
            pollButton.setOnClickListener(new PollButtonClickListener(this));
        }
        replyButton.setVisibility(View.VISIBLE);
        ThemeColorUtils.tintFab(activity, replyButton);
        replyButton.setOnClickListener(new ReplyButtonClickListener(this));
    }

    /**
     * With pageStart 0 it only scrolls up. With pageStart from 10 to 19, page 0 sits right before
     * the window and is loaded in front. Otherwise the list is cleared and page 0 is loaded fresh.
     */
    @Override
    public final void jumpToFirstPage() {
        if (pageStart == 0) {
            layoutManager.scrollToPosition(0);
            return;
        }
        if (pageStart / 10 == 1) {
            if (!isLoadingPrevious) {
                adapter.showLoadPreviousView();
                threadParams.loadMode = 1;
                loadPostsInRange(0, 9, false, true, false, true);
            }
            layoutManager.scrollToPosition(0);
            return;
        }
        adapter.getItems().clear();
        adapter.showLoadingView();
        threadParams.loadMode = 1;
        threadParams.pageIndex = 0;
        threadParams.pageSize = 10;
        loadPage(0, true, false, false);
    }

    /**
     * The last breadcrumb opens the category list; any other opens the subforum at the same index,
     * so subforums must line up with breadcrumbs.
     */
    @Override
    public final void onBreadcrumbClick(int position) {
        openSubforumOrCategory(position == breadcrumbs.size() - 1 ? "open_categories" : subforums.get(position).getSubforumId());
    }

    /**
     * Runs a post action for the adapter, chosen by code: 0 profile, 1 like, 2 quote, 3 thank, 4
     * follow, 5 and 6 the like and thank lists, 7 selection (logged in only), 8 forum home, 10
     * poll. Only like and thank fall through to refresh the item. Position -1 is ignored, and a
     * cast failure or any other exception is ignored.
     */
    @Override
    public final void onRangeChanged(int action, int position) {
        if (position == -1) {
            return;
        }
        try {
            Object item = adapter.getItem(position);
            switch (action) {
                case 0:
                    {
                        PostData post = (PostData) item;
                        // A profile opens only for an author who is a valid user of this forum.
                        if (!ForumUserUtil.isInvalidUser(forumStatus.tapatalkForum, post.getAuthorId())) {
                            new OpenForumProfileBuilder(activity, forumStatus.getId())
                                    .setUserName(post.getAuthorDisplayNameOrUserName())
                                    .setUserId(post.getAuthorId()).setForum(forumStatus.tapatalkForum)
                                    .setIconUrl(post.getIcon_url()).setCurrentUser(false).open();
                            return;
                        }
                        return;
                    }
                case 1:
                    {
                        PostData post = (PostData) item;
                        boolean liked;
                        // When isSupportTapatalkLike is true, the like user is added or removed
                        // locally and a like parameter is built. Otherwise the forum's own like or
                        // unlike runs when allowed. With neither, nothing changes.
                        if (post.isSupportTapatalkLike()) {
                            if (post.isLike()) {
                                post.removeLikeuser(forumStatus);
                                liked = false;
                            } else {
                                post.addLikeUser(forumStatus);
                                liked = true;
                            }
                            BaseActivity2 likeContext = activity;
                            post.getTapatalkLikeParameter(liked ? 1 : 0);
                            StringUtils.logCall();
                        } else if (post.isCanLike() || post.isLike()) {
                            if (!post.isLike()) {
                                post.discussionviewLikeAction(activity, forumStatus);
                                liked = true;
                            } else {
                                post.unlikePost(activity, forumStatus);
                                liked = false;
                            }
                        } else {
                            liked = false;
                        }
                        if (liked) {
                            TapatalkTracker tracker = TapatalkTracker.getInstance();
                            tracker.trackAction("Like");
                            RateAppHelper.countAction(activity);
                            // A like may subscribe the topic automatically: the setting must be
                            // on, the user logged in, and the topic neither recorded already nor
                            // unsubscribed earlier.
                            if (AutoFollowSettingFragment.isAutoSubscribeOnLikeEnabled(activity)
                                    && DatabaseManager.getAutoSubscribeDao().find(forumStatus.getForumId(), topic.getId()) == null
                                    && !DatabaseManager.getAutoSubscribeDao().isUnsubscribed(forumStatus.getForumId(), topic.getId())
                                    && forumStatus.isLogin()) {
                                new ThreadActionHelper(activity, forumStatus).sendPost(topic.getId(), Integer.valueOf(0), "like");
                                activity.invalidateOptionsMenu();
                            }
                            if (AutoFollowSettingFragment.isAutoFollowOnLikeEnabled(activity)) {
                                ProfilesCheckFollowBean bean = (ProfilesCheckFollowBean) adapter.getFollowBeans().get(post.getAuthorId());
                                // Skips the silent follow when there is no bean, when preferences
                                // already record the author as followed, or when the bean is
                                // following; otherwise toggleFollowUser follows silently.
                                if (bean != null && AppPrefs.isFollowedUser(activity, bean.getTarget_au_id(),
                                        forumStatus.getForumId(), bean.getUid()) || bean == null || bean.isIs_following()) {
                                    break;
                                }
                                toggleFollowUser(post, true);
                            }
                        }
                        break;
                    }
                case 2:
                    quotePost((PostData) item);
                    return;
                case 3:
                    {
                        PostData post = (PostData) item;
                        // A post can be thanked once; an already-thanked post is only refreshed.
                        if (!post.isThank()) {
                            RateAppHelper.countAction(activity);
                            TapatalkTracker tracker = TapatalkTracker.getInstance();
                            tracker.trackAction("Thank");
                            post.discussionviewThankAction(activity, forumStatus);
                        }
                        break;
                    }
                case 4:
                    toggleFollowUser((PostData) item, false);
                    return;
                case 5:
                    openLikeOrThanksList(true, (PostData) item);
                    return;
                case 6:
                    openLikeOrThanksList(false, (PostData) item);
                    return;
                case 7:
                    if (forumStatus.isLogin()) {
                        togglePostSelection((PostData) item);
                        return;
                    }
                    return;
                case 8:
                    forumStatus.tapatalkForum.openTapatalkForum(activity, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    return;
                case 9:
                    return;
                case 10:
                    ThreadPollActivity.open(activity, forumStatus.getId(), topic);
                    return;
                default:
                    return;
            }
            adapter.notifyItemChanged(position);
            return;
        } catch (Exception e) {
        }
    }

    /**
     * Shows the error panel and turns off pull to refresh. Code 257 means no read permission and
     * 258 means login required. An empty message becomes "invalid thread" or "no permission". A
     * deleted topic's panel has no click action. A forum closed to guests with nobody logged in
     * forces the no-permission text, code 257 and a login click. Any other case adds a colored
     * open-in-browser line with a click that opens it. The final code and text go to FeedLauncher.
     */
    public final void showErrorMessage(CharSequence message, int errorCode, String source) {
        swipeRefreshLayout.setEnabled(false);
        hasError = true;
        activity.invalidateOptionsMenu();
        messageLayout.setVisibility(View.VISIBLE);
        boolean noPermission = errorCode == 257;
        if (StringUtils.isEmpty(message)) {
            if (!noPermission) {
                message = getString(R.string.invalid_thread);
            } else {
                message = getString(R.string.no_permission_to_read);
            }
        } else if (message instanceof String
                && ((String) message).contains("You are not logged in or you do not have permission")) {
            message = getString(R.string.no_permission_to_read);
        }
        Topic currentTopic = this.topic;
        CharSequence messageWithLink = null;
        if (currentTopic != null && this.topic.isDeleted()) {
            messageLayout.setOnClickListener(null);
        } else if (forumStatus != null && !forumStatus.isGuestOkay() && !forumStatus.isLogin()) {
            message = activity.getString(R.string.no_permission_to_read);
            messageLayout.setOnClickListener(new LoginRequiredClickListener(this, 257, message));
            errorCode = 257;
        } else {
            if (errorCode == 258) {
                message = StringUtils.getLoginRequiredMessage(activity, forumStatus);
            }
            messageWithLink = TextUtils.concat(message, "\n",
                    StringUtils.colorText(activity.getString(R.string.open_post_in_broswer),
                            ContextCompat.getColor(activity, R.color.text_blue_14B6DA)));
            messageLayout.setOnClickListener(new OpenInBrowserClickListener(this));
        }
        if (messageWithLink == null) {
            messageText.setText(message);
        } else {
            messageText.setText(messageWithLink);
        }
        activity.isLoading = false;
        FeedLauncher.report(new FeedRequest("thread", errorCode,
                StringUtils.isEmpty(message) ? "" : message.toString(), source), activity, forumStatus);
    }

    /**
     * Matches by post id, so another object for the same post counts as selected.
     */
    @Override
    public final boolean isPostSelected(PostData post) {
        for (PostData selected : selectedPosts) {
            if (selected.getPostId().equals(post.getPostId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scrolls to the post with this id when it is loaded, and returns whether it was found.
     */
    public final boolean scrollToPost(String postId) {
        if (adapter == null) {
            return false;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof PostData && ((PostData) adapter.getItem(i)).getPostId().equals(postId)) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void jumpToLastPage() {
        if (isLastPageLoaded()) {
            layoutManager.scrollToPosition(layoutManager.getItemCount() - 1);
            return;
        }
        // The page right after the window is the last one. For example, with 25 posts and
        // pageEnd 19, (19 + 1) / 10 = 2 = 3 - 1, so it is appended.
        if ((pageEnd + 1) / 10 == getPageCount() - 1) {
            if (!isLoadingNext) {
                adapter.showLoadMoreView();
                threadParams.loadMode = 7;
                loadPostsInRange(pageEnd + 1, pageEnd + 10, false, false, true, true);
            }
            layoutManager.scrollToPosition(layoutManager.getItemCount() - 1);
            return;
        }
        adapter.getItems().clear();
        adapter.showLoadingView();
        threadParams.loadMode = 7;
        threadParams.pageIndex = getPageCount() - 1;
        threadParams.pageSize = 10;
        loadPage(getPageCount() - 1, true, false, false);
    }

    @Override
    public final void goPreviousPage(int page) {
        // Page 0 stays on page 0.
        jumpToPage(page == 0 ? 0 : page - 1);
    }

    /**
     * The first pick starts the action mode. Picking a selected post removes it, and removing the
     * last one finishes the action mode. The menu is rebuilt only when the count moves between one
     * and two. The title shows the author's name for one post and a count for more.
     */
    public final void togglePostSelection(PostData post) {
        if (StringUtils.isEmpty((Collection) selectedPosts)) {
            selectedPosts.add(post);
            this.actionMode = activity.getToolbar().startActionMode(actionModeCallback);
            updateActionModeMenu();
        } else if (!selectedPosts.contains(post)) {
            if (selectedPosts.size() != 1) {
                selectedPosts.add(post);
            } else {
                selectedPosts.add(post);
                updateActionModeMenu();
            }
        } else {
            selectedPosts.remove(post);
            if (selectedPosts.size() == 0) {
                this.actionMode.finish();
            } else if (selectedPosts.size() == 1) {
                updateActionModeMenu();
            }
        }
        if (this.actionMode != null) {
            if (selectedPosts.size() == 1) {
                this.actionMode.setTitle(selectedPosts.get(0).getRealName());
            } else if (selectedPosts.size() > 1) {
                this.actionMode.setTitle(String.format(activity.getString(R.string.multi_quote_string),
                        Integer.valueOf(selectedPosts.size())));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final ForumStatus getForumStatus() {
        return forumStatus;
    }

    @Override
    public final void goNextPage(int page) {
        // The last page stays on the last page.
        jumpToPage(page != getPageCount() - 1 ? page + 1 : page);
    }

    @Override
    public final int getPageStart() {
        return 10;
    }

    @Override
    public final void showJumpDialog(int currentPage) {
        if (getPageCount() <= 2) {
            return;
        }
        String[] pageRanges = new String[getPageCount()];
        for (int i = 0; i < getPageCount(); i++) {
            if (i == getPageCount() - 1) {
                // The + operator is left-associative, so i * 10 + 1 is summed before it is joined
                // to the text. With 25 posts, the labels are "1-10", "11-20" and "21-25". Only
                // the last label ends at the post count (getReplyCount holds get_thread's total_post_num).
                pageRanges[i] = i * 10 + 1 + "-" + topic.getReplyCount();
            } else {
                pageRanges[i] = i * 10 + 1 + "-" + (i + 1) * 10;
            }
        }
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.ThreadActivity_jumpto))
                .setSingleChoiceItems(pageRanges, currentPage, new JumpPageSelectListener(this)).create();
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public final int getPageCount() {
        // The post count is divided by 10 and rounded up. 25 posts give 3 pages, 30 give 3, and
        // 0 gives 0, which makes "last page" equal to -1 for an empty topic.
        int replyCount = topic.getReplyCount();
        int pages = replyCount / 10;
        return replyCount / 10.0 > pages ? pages + 1 : pages;
    }

    /**
     * Expands a group of ignored posts in place: the group item at position is replaced by its
     * posts in order.
     */
    @Override
    public final void onPageJump(int position) {
        Object item = adapter.getItems().get(position);
        if (item instanceof PostDataList) {
            adapter.getItems().remove(position);
            adapter.getItems().addAll(position, ((PostDataList) item).posts);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final Topic getTopic() {
        return topic;
    }

    /**
     * Asks before collapsing; positions below zero or above the item count are ignored.
     */
    @Override
    public final void onPageRefresh(int position) {
        if (position >= 0) {
            if (position > adapter.getItemCount()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.showless);
            builder.setPositiveButton(R.string.yes, new ShowLessConfirmListener(this, position));
            builder.setNegativeButton(R.string.cancel, new ShowLessCancelListener(this));
            builder.create().show();
        }
    }

    @Override
    public final int getCurrentPage() {
        return topic.getReplyCount();
    }

    /**
     * Handles only key code 4, the Android back key. It saves the reading position and lets
     * BackPressHandler take over if it can. Otherwise it may open the forum when the thread came
     * from a push or is set to open the forum on back, and then finishes. Without forum status or
     * params it just finishes. Returns true only in those two early cases.
     */
    public final boolean onKeyDown(int keyCode) {
        if (keyCode == 4) {
            if (forumStatus == null || threadParams == null) {
                activity.finish();
                return true;
            }
            saveReadPosition();
            if (new BackPressHandler(activity, forumStatus.tapatalkForum, threadParams.intentFrom, threadParams.intentBackTo).handle()) {
                return true;
            }
            if (threadParams.fromPush) {
                forumStatus.tapatalkForum.openTapatalkForum(activity);
            }
            if (threadParams.openForumOnBack) {
                forumStatus.tapatalkForum.openTapatalkForum(activity);
            }
            activity.finish();
        }
        return false;
    }

    @Override
    public final ArrayList<String> getBreadcrumbs() {
        return breadcrumbs;
    }

    /**
     * Runs once the activity exists. It hides the floating controls until content loads, resolves
     * threadParams, clears the push notification that opened the thread, builds the adapter,
     * layout manager and listeners, and starts loadThread. Saved params are kept only when there
     * are no fragment arguments and no intent; otherwise arguments win, and the activity's intent
     * extras come after them.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        activity = (BaseActivity2) getActivity();
        setHasOptionsMenu(true);
        deleteStatusView.setBackgroundResource(ThemeColorUtils.getThemedResource(activity,
                R.drawable.thread_bottom_background, R.drawable.thread_bottom_background_dark));
        deleteText.setTextColor(ThemeColors.pickColor(activity, R.color.text_gray_6e, R.color.text_white));
        pageNavView.hideNav();
        replyButton.hide();
        pollButton.hide();
        this.actionBar = activity.getSupportActionBar();
        int openMode = 1;
        if (this.actionBar != null) {
            this.actionBar.setDisplayShowTitleEnabled(true);
            this.actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (bundle != null) {
            threadParams = (OpenThreadBuilder.ThreadParams) bundle.getParcelable("forum_thread_params");
        }
        Bundle arguments = getArguments();
        // The labeled block lets the missing-intent case stop reading params early and still run
        // the setup below.
        readParams: {
            OpenThreadBuilder.ThreadParams params;
            if (arguments != null
                    && arguments.getParcelable("forum_thread_params") instanceof OpenThreadBuilder.ThreadParams) {
                params = (OpenThreadBuilder.ThreadParams) arguments.getParcelable("forum_thread_params");
            } else {
                if (activity.getIntent() == null) {
                    Toast.makeText(activity, "Invalid Thread", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    break readParams;
                }
                // build the params from the legacy intent extras
                Intent intent = activity.getIntent();
                // Without a topic extra, an empty Topic is built and filled from the separate
                // extras below.
                topic = intent.hasExtra("topic") ? (Topic) intent.getSerializableExtra("topic") : new Topic();
                if (intent.hasExtra("forumId")) {
                    String stringExtra = intent.getStringExtra("forumId");
                    if (StringUtils.hasText(stringExtra)) {
                        topic.setForumId(stringExtra);
                    }
                }
                if (intent.hasExtra("tapatalkforum")) {
                    tapatalkForum = (TapatalkForum) intent.getSerializableExtra("tapatalkforum");
                }
                // The "forum" extra is used only when "tapatalkforum" gave nothing.
                if (tapatalkForum == null && intent.getSerializableExtra("forum") instanceof TapatalkForum) {
                    tapatalkForum = (TapatalkForum) intent.getSerializableExtra("forum");
                }
                if (tapatalkForum != null) {
                    topic.setTapatalkForumId(String.valueOf(tapatalkForum.getId()));
                    forumStatus = ForumStatusManager.getInstance().getStatus(tapatalkForum.getId().intValue());
                }
                if (intent.hasExtra("tapatalk_forum_id")) {
                    int forumId = intent.getIntExtra("tapatalk_forum_id", 0);
                    topic.setTapatalkForumId(String.valueOf(forumId));
                    // The numeric forum id picks the status only when neither earlier extra
                    // supplied a forum.
                    if (forumStatus == null && tapatalkForum == null) {
                        forumStatus = ForumStatusManager.getInstance().getStatus(forumId);
                    }
                }
                if (intent.hasExtra("reply_count")) {
                    topic.setReplyCount(intent.getIntExtra("reply_count", 0));
                }
                if (intent.hasExtra("topic_id")) {
                    String stringExtra = intent.getStringExtra("topic_id");
                    if (StringUtils.hasText(stringExtra)) {
                        topic.setId(stringExtra);
                    }
                }
                if (intent.hasExtra("post_id")) {
                    String stringExtra = intent.getStringExtra("post_id");
                    if (StringUtils.hasText(stringExtra)) {
                        topic.setPostId(stringExtra);
                    }
                }
                if (intent.hasExtra("topic_title")) {
                    String stringExtra = intent.getStringExtra("topic_title");
                    if (StringUtils.hasText(stringExtra)) {
                        topic.setTitle(stringExtra);
                    }
                }
                if (intent.hasExtra("isAnn")) {
                    topic.setAnn(intent.getBooleanExtra("isAnn", false));
                }
                OpenThreadBuilder builder = new OpenThreadBuilder();
                builder.setTopic(topic);
                int tapatalkForumId = 0;
                // A missing or non-numeric id leaves 0.
                try {
                    tapatalkForumId = Integer.parseInt(topic.getTapatalkForumId());
                } catch (NumberFormatException e) {}
                builder.setForumId(tapatalkForumId);
                // The default mode 6 is resolved from the unread setting later. gotoFirstPost sets
                // mode 1, getPost with a post id sets mode 4, and an openMode extra, checked last,
                // overrides both.
                builder.setOpenMode(6);
                if (intent.getBooleanExtra("gotoFirstPost", false)) {
                    builder.setOpenMode(1);
                }
                if (intent.getBooleanExtra("getPost", false) && StringUtils.hasText(topic.getPostId())) {
                    builder.setOpenMode(4);
                }
                builder.setFromNotification(intent.getBooleanExtra(TopicNotifier.topicAction, false));
                builder.setReloadConfig(intent.getBooleanExtra("need_get_config", false));
                builder.setPage(intent.getIntExtra("page", -1));
                builder.setPerPage(intent.getIntExtra("perpage", -1));
                builder.setNeedGetConfig(intent.getBooleanExtra("need_get_config", false));
                builder.setFromPush(intent.getBooleanExtra("isFromPush", false));
                builder.setShare(intent.getBooleanExtra("isShare", false));
                builder.setIntentFrom(intent.getIntExtra("intent_from", 0));
                builder.setIntentBackTo(intent.getIntExtra("intent_backto", 0));
                builder.setForceViewThread(intent.getBooleanExtra("force_view_thread", false));
                if (intent.hasExtra("openMode")) {
                    String stringExtra = intent.getStringExtra("openMode");
                    if (StringUtils.hasText(stringExtra)) {
                        // "0" keeps openMode at 1, "2" gives 7, and any other text gives 2.
                        switch (stringExtra) {
                            case "0":
                                break;
                            case "2":
                                openMode = 7;
                                break;
                            default:
                                openMode = 2;
                                break;
                        }
                        builder.setOpenMode(openMode);
                    }
                }
                if (intent.hasExtra("pushnotification")) {
                    builder.setPushNotification((PushNotification) intent.getSerializableExtra("pushnotification"));
                }
                builder.setNotifShared(intent.getBooleanExtra("isNotifShared", false));
                if (intent.hasExtra("adsChannel")) {
                    String stringExtra = intent.getStringExtra("adsChannel");
                    if (StringUtils.hasText(stringExtra)) {
                        builder.setAdsChannel(stringExtra);
                    }
                }
                builder.setOrigin(intent.getStringExtra("origin"));
                params = builder.build();
            }
            threadParams = params;
            // A topic carried by the params replaces the one built from extras.
            if (threadParams != null && threadParams.topic != null) {
                topic = threadParams.topic;
            }
        }
        if (threadParams.isPreview) {
            LoginPromptDialog.newInstance().show(activity.getSupportFragmentManager(), "dailog");
        }
        // Cancels the notifications whose ids are the hashCodes of three joins of the
        // notification's fields, then deletes the stored record; failures are ignored.
        if (threadParams.pushNotification != null) {
            try {
                PushNotification notification = threadParams.pushNotification;
                PushNotificationDao dao = DatabaseManager.getPushNotificationDao();
                NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel((notification.getForum_chat_id() + notification.getDid() + notification.getType()).hashCode());
                notificationManager.cancel((notification.getForum_chat_id() + notification.getDid() + notification.getPid()
                        + notification.getType()).hashCode());
                notificationManager.cancel((notification.getForum_chat_id() + notification.getSubfid() + notification.getType()).hashCode());
                dao.delete(notification.getId().longValue());
            } catch (Exception e) {}
        }
        adapter = new ThreadAdapter(activity, null, 10, interestTags, recommendedTopics, this, this);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.showLoadingView();
        loadThread();
        new TapaTalkLoading(activity).setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        swipeRefreshLayout.setColorSchemeResources(ThemeColorUtils.getRefreshColors());
        swipeRefreshLayout.setOnRefreshListener(new ThreadRefreshListener(this));
        GestureDetector detector = new GestureDetector(activity, new ThreadGestureListener(this));
        recyclerView.setOnTouchListener(new RecyclerTouchListener(this, detector));
        recyclerView.addOnScrollListener(new ThreadScrollListener(this));
        pageNavView.setOnFloatingPageNavigationListener(this);
    }

    /**
     * Handles results from screens opened here. 2005 brings login cookies, which are saved and
     * trigger a reload. 38 is a successful reply, 40 an edit of editPostId, result code 902 a
     * finished move of pendingModeratePosts, and 2007 a new title. Nothing happens without forum
     * status.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (forumStatus == null) {
            return;
        }
        if (requestCode == 2005 && intent != null && intent.getSerializableExtra("cookies") != null
                && intent.getSerializableExtra("cookies") instanceof HashMap) {
            HashMap cookies = (HashMap) intent.getSerializableExtra("cookies");
            forumStatus.cookies = cookies;
            ForumCache.save(activity, forumStatus);
            loadThread();
            return;
        }
        int index = 0;
        // The reply count grows by one first, so the page math below includes the new post. The
        // topic may then be subscribed automatically when the setting allows it, the user is
        // logged in, and the topic has neither a record nor an earlier unsubscribe.
        if (requestCode == 38 && resultCode == -1) {
            topic.setReplyCount(topic.getReplyCount() + 1);
            ThreadActionHelper subscribeHelper = new ThreadActionHelper(activity, forumStatus);
            if (StringUtils.hasText(topic.getId()) && StringUtils.hasText(forumStatus.getForumId()) && forumStatus.isLogin()) {
                AutoSubscribeRecord record = DatabaseManager.getAutoSubscribeDao().find(forumStatus.getForumId(), topic.getId());
                if (AutoFollowSettingFragment.isAutoSubscribeOnReplyEnabled(activity)
                        && !DatabaseManager.getAutoSubscribeDao().isUnsubscribed(forumStatus.getForumId(), topic.getId())
                        && record == null) {
                    subscribeHelper.sendPost(topic.getId(),
                            Integer.valueOf(ThemeSettings.getBoolean(activity, "NT_POST") ? 1 : 0), "full_reply");
                    activity.invalidateOptionsMenu();
                }
            }
            if (forumStatus.isLogin()) {
                subscribeHelper.fetchForumData(forumStatus.tapatalkForum, topic.getForumId());
            }
            String message = activity.getString(R.string.replytopicsuccess);
            // A reply past the loaded window gets a snackbar that goes to the last page. With 20
            // posts and pageEnd 19, the count becomes 21, the last page is 2, and 19 is not 20, so
            // the snackbar shows. With 25 posts and pageEnd 24, the count becomes 26 and 24 / 10 =
            // 2 is the last page, so the new posts load in place.
            if (!isLastPageLoaded() && pageEnd != topic.getReplyCount() - 1) {
                Snackbar.make(recyclerView, R.string.sso_status_action_confirm_tapatalk_email_sent, Snackbar.LENGTH_SHORT)
                        .setAction(R.string.ok, new GoToLastPageSnackbarListener(this)).show();
            } else if (intent != null && intent.hasExtra("post")
                    && intent.getSerializableExtra("post") instanceof HashMap) {
                HashMap postMap = (HashMap) intent.getSerializableExtra("post");
                // A stat of "1" in the returned post picks the awaiting-approval toast.
                message = postMap.get("stat") != null && "1".equals(String.valueOf(postMap.get("stat")))
                        ? activity.getString(R.string.reply_post_needapproval_tip_message)
                        : message;
                PostData post = PostDataParser.parse(postMap, activity, forumStatus, new BBcodeUtil(), topic);
                post.setAuthorId(forumStatus.tapatalkForum.getUserId());
                if (StringUtils.hasText(forumStatus.getAvatarUrl())) {
                    post.setIcon_url(forumStatus.getAvatarUrl());
                }
                post.authorDisplayName = forumStatus.getCurrentUserName();
                if (isLastPageLoaded()) {
                    if (!isLoadingNext) {
                        isLoadingNext = true;
                        adapter.hideEmptyView();
                        adapter.showLoadMoreView();
                        layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
                        // Fetches the range after pageEnd and passes it through NewReplyPostsFunc
                        // and NewReplyItemsFunc before ThreadLoadSubscriber gets it.
                        requestPosts(pageEnd + 1, pageEnd + 10, false).flatMap(new NewReplyPostsFunc(this))
                                .flatMap(new NewReplyItemsFunc(this)).compose(activity.bindToLifecycle())
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ThreadLoadSubscriber(this, "get_thread", false, false, true, false));
                    }
                    followForumIfNeeded();
                }
            } else {
                Snackbar.make(recyclerView, R.string.sso_status_action_confirm_tapatalk_email_sent, Snackbar.LENGTH_SHORT)
                        .setAction(R.string.ok, new ReplySnackbarListener(this)).show();
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
        // The edited post's floor becomes its 0-based index, so floor 12 reloads index 11 alone.
        if (requestCode == 40 && resultCode == -1 && editPostId != null && postDataById.get(editPostId) != null) {
            int floorIndex = postDataById.get(editPostId).getFloor() - 1;
            loadPostRange(floorIndex, floorIndex);
        }
        // Moved posts leave this topic. The count and pageEnd drop by one per post, and the
        // remaining posts are renumbered from pageStart, as in removePosts; exceptions are
        // ignored.
        if (resultCode == 902 && !StringUtils.isEmpty(pendingModeratePosts)) {
            try {
                topic.setReplyCount(topic.getReplyCount() - pendingModeratePosts.size());
                for (PostData post : pendingModeratePosts) {
                    pageEnd--;
                    postDataById.remove(post.getPostId());
                }
                adapter.getItems().removeAll(pendingModeratePosts);
                adapter.notifyDataSetChanged();
                int floorOffset = 0;
                for (; index < adapter.getItemCount(); index++) {
                    if (adapter.getItem(index) instanceof PostData) {
                        ((PostData) adapter.getItem(index)).setFloor(pageStart + floorOffset + 1);
                        floorOffset++;
                    }
                }
                updateFloatingNav();
            } catch (Exception e) {}
        }
        // Rename result: a non-empty new title replaces the topic's and the list is refreshed.
        if (requestCode == 2007 && resultCode == -1 && intent != null) {
            String newTitle = intent.getStringExtra("new_title");
            if (StringUtils.hasText(newTitle)) {
                topic.setTitle(newTitle);
                adapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Reapplies the horizontal padding from the dimension resource, which can differ between
     * configurations.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (recyclerView != null) {
            int margin = (int) getResources().getDimension(R.dimen.activity_lone_horizontal_margin);
            recyclerView.setPadding(margin, 0, margin, 0);
        }
    }

    /**
     * Builds the topic menu. It stays empty while an error is shown, and preview mode offers only
     * refresh and done. Subscribe and unsubscribe swap on topic.isSubscribe for logged-in users
     * outside VB announcements; reply and moderate follow the topic's permissions; share, browser
     * and copy link appear only for the listed forum types; search needs advanced search plus the
     * member or guest search right.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (forumStatus == null) {
            return;
        }
        menu.clear();
        if (hasError) {
            return;
        }
        menu.add(0, 0, 0, activity.getString(R.string.forumnavigateactivity_menu_refresh));
        if (threadParams.isPreview) {
            menu.add(0, 42, 0, activity.getString(R.string.done));
            return;
        }
        if (StringUtils.isTrue(forumStatus.isLogin()) && (!topic.isAnn() || !forumStatus.isVB())) {
            StringUtils.logCall();
            if (forumStatus.isLogin() && topic.isSubscribe()) {
                MenuItem menuItem = menu.add(0, 43, 0,
                        activity.getString(R.string.ForumMenuAdapter_topic_menu_unsubscribe));
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                menuItem.setIcon(ForumHelper.getInstance().getMenuIcon(activity, R.drawable.menu_subscribed));
                StringUtils.logCall();
            } else {
                MenuItem menuItem = menu.add(0, 15, 0,
                        activity.getString(R.string.forumnavigateactivity_menu_subscribe));
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                menuItem.setIcon(ForumHelper.getInstance().getMenuIcon(activity, R.drawable.menu_unsubscribed));
            }
        }
        if (forumStatus.isLogin() && (!topic.isAnn() || !forumStatus.isVB()) && topic.isCanReply()) {
            menu.add(0, 38, 0, activity.getString(R.string.forumnavigateactivity_dlg_item_reply));
        }
        if (topic.isCanApprove() || topic.isCanClose() || topic.isCanDelete() || topic.isCanStick() || topic.isCanMove()) {
            menu.add(0, 45, 0, activity.getString(R.string.ThreadActivity_menu_moderate));
        }
        if (forumStatus.isVB() || forumStatus.isIP() || forumStatus.isSMF() || forumStatus.isPB() || forumStatus.isXF()
                || forumStatus.isMB() || forumStatus.isBB()
                || forumStatus.isKN1() || forumStatus.isKN2() || forumStatus.isYUKU()
                || forumStatus.tapatalkForum.getType() != null && forumStatus.tapatalkForum.getType().equals("proboards")) {
            menu.add(0, 46, 0, activity.getString(R.string.action_share));
            menu.add(0, 44, 0, activity.getString(R.string.open_in_broswer));
            menu.add(0, 22, 0, activity.getString(R.string.menu_copy_url));
        }
        if (forumStatus.isAdvancedSearch() && !topic.isAnn()
                && (forumStatus.isLogin() ? forumStatus.isCanSearch() : forumStatus.isGuestSearch())) {
            MenuItem menuItem = menu.add(1, 7008, 0, getString(R.string.forumnavigateactivity_menu_search));
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            menuItem.setIcon(ForumHelper.getInstance().getMenuIcon(activity, R.drawable.ic_menu_search_dark));
        }
    }

    /**
     * Inflates the layout and binds the views. Pull to refresh starts disabled and is enabled only
     * when a refresh is chosen from the menu.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle bundle) {
        View view = inflater.inflate(R.layout.layout_thread_recyclerview, group, false);
        deleteStatusView = view.findViewById(R.id.delete_status);
        deleteText = (TextView) view.findViewById(R.id.delete_text);
        swipeRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipy_layout);
        swipeRefreshLayout.setEnabled(false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        messageLayout = view.findViewById(R.id.message_lay);
        messageText = (TextView) view.findViewById(R.id.message_text);
        pollButton = (FloatingActionButton) view.findViewById(R.id.poll_button);
        replyButton = (FloatingActionButton) view.findViewById(R.id.reply_button);
        pageNavView = (FloatingPageNavigationView) view.findViewById(R.id.floating_nav_view);
        followForumCard = (ForumCardView) view.findViewById(R.id.follow_forum_card_view);
        topShadow = view.findViewById(R.id.top_shadow);
        bottomView = view.findViewById(R.id.bottom_view);
        if (bottomView.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            bottomBehavior = (ThreadBottomCardBehavior) ((CoordinatorLayout.LayoutParams) bottomView.getLayoutParams()).getBehavior();
        }
        return view;
    }

    /**
     * Clears the image loader's memory cache after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TapatalkApp.getInstance().imageLoader.clearMemoryCache();
    }

    /**
     * Reacts to app-wide events. Breadcrumbs are loaded once for this forum; a forum removal or
     * logout reloads the status and the thread; a login reloads and may follow the forum; a poll
     * update refetches posts 0 to 9; continuing as a guest reloads with the stored account; a
     * purchase removes the ads placeholder item. Events for other forums are ignored.
     */
    @Override
    public void onEvent(EventBean event) {
        super.onEvent(event);
        switch (event.getEventName()) {
            case "event_name_get_forum_in_thread_success":
                if (forumStatus != null
                        && ((Integer) event.getData().get("tapatalk_forumid")).intValue() == forumStatus.getId().intValue()
                        && StringUtils.isEmpty((Collection) breadcrumbs)) {
                    SubforumUtil.getBreadcrumbs(forumStatus.getId(), topic.getForumId()).compose(activity.bindToLifecycle())
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SubforumListSubscriber(this));
                }
                break;
            case "com.tapatalk.outlawstarnexus|del_or_logout_forum":
                {
                    int forumId = event.getInt("forumid");
                    if (forumStatus != null) {
                        if (!forumStatus.getId().equals(forumId)) {
                            return;
                        }
                        try {
                            forumStatus = ForumStatusManager.getInstance().getStatus(forumId);
                            activity.invalidateOptionsMenu();
                            adapter.getItems().clear();
                            adapter.showLoadingView();
                            adapter.notifyDataSetChanged();
                            isLoadingNext = false;
                            isLoadingPrevious = false;
                            loadThread();
                        } catch (Exception e) {}
                    }
                    return;
                }
            case "com.tapatalk.outlawstarnexus|login_request":
            case "com.tapatalk.outlawstarnexus|login_mode_request":
                {
                    int forumId = event.getInt("forumid");
                    if (forumStatus != null) {
                        if (!forumStatus.getId().equals(forumId)) {
                            return;
                        }
                        adapter.getItems().clear();
                        adapter.showLoadingView();
                        isLoadingNext = false;
                        isLoadingPrevious = false;
                        loadThread();
                        followForumIfNeeded();
                    }
                    return;
                }
            case "com.tapatalk.outlawstarnexus|poll_update":
                new DeletePostAction(forumStatus, activity).fetchThreadRangeAsync(topic.getId(), 0, 9, new PollRefreshCallback(this));
                return;
            case "com.tapatalk.outlawstarnexus|continue_as_guest":
                if (forumStatus.tapatalkForum.getId().equals(event.getData().get("forumid"))) {
                    new FollowStore();
                    threadParams.forumAccount = ForumLoginStore.load(forumStatus.tapatalkForum.getId().intValue());
                    adapter.getItems().clear();
                    adapter.showLoadingView();
                    isLoadingNext = false;
                    isLoadingPrevious = false;
                    loadThread();
                    return;
                }
                break;
            case "purchase_vip_sucess":
                // The placeholder is a plain string item in the adapter list, found and removed by
                // equals.
                if (adapter != null && adapter.getItems().size() != 0 && adapter.getItems().contains("THREAD_GET_ADS_TAG")) {
                    adapter.getItems().remove("THREAD_GET_ADS_TAG");
                    adapter.notifyDataSetChanged();
                    return;
                }
                break;
            default:
                return;
        }
    }

    /**
     * Menu ids match onCreateOptionsMenu: 0 refresh, 15 subscribe, 22 copy link, 38 reply, 42
     * done, 43 unsubscribe, 44 browser, 45 moderate, 46 share and 7008 search. 1087 and 1089 add
     * or remove a bookmark. Home saves the reading position before leaving.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == 0) {
            if (!swipeRefreshLayout.isRefreshing()) {
                try {
                    // refresh from the page of the first visible post
                    for (int position = layoutManager.findFirstVisibleItemPosition(); position
                            < adapter.getItemCount(); position++) {
                        if (adapter.getItem(position) instanceof PostData) {
                            // The floor index is rounded down to a multiple of 10. Floor 27 gives
                            // 20, and floor 30 also gives 20.
                            int pageFloor = (((PostData) adapter.getItem(position)).getFloor() - 1)
                                    - (((PostData) adapter.getItem(position)).getFloor() - 1) % 10;
                            // Refresh reloads from the page that holds the first visible post;
                            // RefreshPageRunnable is posted to the refresh layout's queue.
                            swipeRefreshLayout.setEnabled(true);
                            swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                            swipeRefreshLayout.post(new RefreshPageRunnable(this, pageFloor));
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (itemId == 15) {
            // Subscribing also follows the forum when needed. When isTtgStage2 is true, a join
            // dialog is shown instead and the topic is not subscribed here.
            if (!new FollowStore().isFollowing(activity, forumStatus.tapatalkForum.getId().intValue())) {
                if (forumStatus.isTtgStage2()) {
                    StringUtils.showJoinForumDialog(activity, forumStatus);
                } else {
                    StringUtils.followForum(activity, forumStatus.tapatalkForum);
                    subscribeTopic();
                }
            } else {
                subscribeTopic();
            }
            followForumIfNeeded();
        } else if (itemId == 22) {
            StringUtils.logCall();
            String id = topic.getId();
            String url = new ShareLinkBuilder(activity, forumStatus)
                    .getTopicUrl(id, topic.getTitle(), topic.getForumId(), topic.isAnn());
            ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setText(url);
            StringUtils.showToast(getActivity(), getActivity().getString(R.string.copy_thread_url_msg));
            return true;
        } else if (itemId == 38) {
            openReply();
        } else if (itemId == 1087) {
            new TopicBookmarkAction(activity).add(forumStatus.tapatalkForum, topic.getId());
            activity.invalidateOptionsMenu();
            return true;
        } else if (itemId == 1089) {
            new TopicBookmarkAction(activity).remove(forumStatus.tapatalkForum, topic.getId());
            activity.invalidateOptionsMenu();
            return true;
        } else if (itemId == 7008) {
            if (topic != null) {
                ForumSearchActivity.openInTopic(activity, forumStatus.tapatalkForum, topic.getId(),
                        activity.getString(R.string.in_this_topic));
            }
        } else if (itemId == android.R.id.home) {
            saveReadPosition();
            if (activity != null) {
                // openForumOnHome finishes the activity, but the push check below still runs.
                if (threadParams.openForumOnHome) {
                    StringUtils.logCall();
                    forumStatus.tapatalkForum.openTapatalkForum(activity);
                    activity.finish();
                }
                StringUtils.logCall();
                // A thread opened from a push, inside ThreadActivity, goes on to
                // SlidingMenuActivity for this forum before finishing.
                if (threadParams.fromPush && activity instanceof ThreadActivity) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SlidingMenuActivity.class);
                    intent.putExtra("tapatalk_forum_id", forumStatus.getId());
                    intent.putExtra("fromNotificationGroup", true);
                    if (forumStatus != null && forumStatus.tapatalkForum != null) {
                        intent.putExtra("forum", forumStatus.tapatalkForum);
                    }
                    intent.putExtra("fromFeedBack", threadParams.fromFeedback);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
            return true;
        } else {
            switch (itemId) {
                case 42:
                    activity.finish();
                    break;
                // Unsubscribes on the forum and drops the topic follow; the local flag is cleared
                // at once and the menu is rebuilt.
                case 43:
                    {
                        new SubscribeTopicAction(activity).unsubscribe(forumStatus, topic);
                        String id = topic.getId();
                        if (topic != null) {
                            topic.setSubscribe(false);
                        }
                        PostReplyAction pushAction = new PostReplyAction(activity, forumStatus);
                        String forumId = "" + forumStatus.tapatalkForum.getId();
                        forumStatus.tapatalkForum.getUserId();
                        pushAction.unfollowTopic(forumId, id);
                        EventPoster.postTopicUnsubscribed();
                        activity.invalidateOptionsMenu();
                        return true;
                    }
                case 44:
                    try {
                        String id = topic.getId();
                        String url = new ShareLinkBuilder(activity, forumStatus)
                                .getTopicUrl(id, topic.getTitle(), topic.getForumId(), topic.isAnn());
                        UrlLauncher.open(activity, url);
                    } catch (Exception e) {}
                    return true;
                // The options follow the topic's permissions, with labels flipped by current
                // state. The ban entry needs a topic author other than the current user who isn't
                // banned yet. TopicModerateItemListener receives the same list.
                case 45:
                    {
                        ArrayList items = new ArrayList<>();
                        if (topic.isCanStick()) {
                            items.add(activity.getString(!topic.isSticked()
                                    ? R.string.ForumMenuAdapter_topic_menu_stick
                                    : R.string.ForumMenuAdapter_topic_menu_unstick));
                        }
                        if (topic.isCanDelete()) {
                            items.add(activity.getString(topic.isDeleted()
                                    ? R.string.ForumMenuAdapter_topic_menu_undelete
                                    : R.string.ForumMenuAdapter_topic_menu_delete));
                        }
                        if (topic.isCanApprove()) {
                            items.add(activity.getString(topic.isApproved()
                                    ? R.string.ThreadActivity_dlgitem_unapprove
                                    : R.string.ForumMenuAdapter_topic_menu_approve));
                        }
                        if (topic.isCanClose()) {
                            items.add(activity.getString(topic.isClosed()
                                    ? R.string.ForumMenuAdapter_topic_menu_open
                                    : R.string.ForumMenuAdapter_topic_menu_close));
                        }
                        if (topic.isCanMerge() && !topic.isRedirect()) {
                            items.add(activity.getString(R.string.moderation_topic_dialog_merge));
                        }
                        if (topic.isCanMove() && !forumStatus.isLiteMode()) {
                            items.add(activity.getString(R.string.move));
                        }
                        if (topic.isCanBan() && !forumStatus.getUser().equals(topic.getRealName()) && !topic.isBan()) {
                            items.add(activity.getString(R.string.ban) + " " + topic.getRealName());
                        }
                        if (topic.isCanRename()) {
                            items.add(activity.getString(R.string.rename_topic));
                        }
                        new AlertDialog.Builder(activity)
                                .setItems((CharSequence[]) items.toArray(new CharSequence[items.size()]),
                                        new TopicModerateItemListener(this, items))
                                .setTitle(topic.getTitle()).create().show();
                        return true;
                    }
                case 46:
                    shareTopic();
                    return true;
                default:
                    break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the image loader's memory cache each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        TapatalkApp.getInstance().imageLoader.clearMemoryCache();
    }

    /**
     * Saves the params under the key that onActivityCreated reads back after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("forum_thread_params", threadParams);
    }
}
