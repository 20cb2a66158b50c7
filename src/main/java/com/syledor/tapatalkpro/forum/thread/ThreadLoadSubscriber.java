/*
 * Rx subscriber that takes one loaded Topic, merges its posts into a thread fragment's adapter
 * list, and then sets the swipe-refresh directions when the stream completes. The flags decide the
 * path. A first page clears and rebuilds the list, isLoadMore prepends posts and moves pageStart
 * back, and a load with neither flag appends posts and extends pageEnd. It reads and writes the
 * fragment's shared fields (pageStart, pageEnd, postDataById, adsChecked, the adapter items and
 * the layout manager). Some responses instead start a reload through the fragment and return
 * early.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.view.View;

import com.syledor.tapatalkpro.action.SubscribeTopicAction;
import com.syledor.tapatalkpro.ads.AdItem;
import com.syledor.tapatalkpro.activity.vip.VipUtils;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.tk.DensityUtils;
import com.syledor.tapatalkpro.util.tk.TkRxException;
import com.syledor.tapatalkpro.view.TipPopup;
import com.syledor.tapatalkpro.view.swipyrefreshlayout.SwipyRefreshLayoutDirection;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

import rx.Subscriber;

final class ThreadLoadSubscriber extends Subscriber {
    final ThreadFragment2 fragment;
    private String action;
    private boolean isFirstPage;
    private boolean isLoadMore;
    private boolean isLoadPrevious;
    private boolean isScrollToPost;

    ThreadLoadSubscriber(ThreadFragment2 fragment, String action, boolean isFirstPage, boolean isLoadMore, boolean isLoadPrevious, boolean isScrollToPost) {
        super();
        this.fragment = fragment;
        this.action = action;
        this.isFirstPage = isFirstPage;
        this.isLoadMore = isLoadMore;
        this.isLoadPrevious = isLoadPrevious;
        this.isScrollToPost = isScrollToPost;
        // A first-page load starts a fresh cycle: the known-post map and the ads check are reset
        // before any response arrives.
        if (isFirstPage) {
            fragment.postDataById.clear();
            fragment.adsChecked = false;
        }
    }

    @Override
    public final void onCompleted() {
        // Exceptions in this block are caught and ignored.
        try {
            fragment.swipeRefreshLayout.setRefreshing(false);
            // Swipe directions follow the loaded window. At the top with more pages to load, both
            // ends are enabled; at the top with the last page loaded, only the top; past the top
            // with the last page loaded, swiping is disabled; otherwise only the bottom.
            if (fragment.pageStart == 0 && !fragment.isLastPageLoaded()) {
                fragment.swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                fragment.swipeRefreshLayout.setEnabled(true);
            } else if (fragment.pageStart == 0) {
                fragment.swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                fragment.swipeRefreshLayout.setEnabled(true);
            } else if (fragment.isLastPageLoaded()) {
                fragment.swipeRefreshLayout.setEnabled(false);
            } else {
                fragment.swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
                fragment.swipeRefreshLayout.setEnabled(true);
            }
            // Only on a first page with more than one adapter item do the floating buttons show
            // and, for a logged-in user, the topic subscribe call run.
            if (isFirstPage && fragment.layoutManager.getItemCount() > 1) {
                fragment.showFloatingButtons();
                if (fragment.topic != null && fragment.tapatalkForum.isLogin()) {
                    new SubscribeTopicAction(fragment.activity, fragment.tapatalkForum).subscribe(fragment.topic.getId(), false);
                }
            }
            fragment.updateFloatingNav();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onError(Throwable e) {
        // The refresh spinner always stops, and the rest depends on which load failed. A
        // TkRxException supplies the message, code and result URL for the first-page error view;
        // otherwise these default to empty strings and 0.
        fragment.swipeRefreshLayout.setRefreshing(false);
        if (isFirstPage) {
            fragment.adapter.hideLoadingView();
            String msg = "";
            int errorCode = 0;
            String errorAction = "";
            if (e instanceof TkRxException) {
                TkRxException tkRxException = (TkRxException) e;
                msg = tkRxException.getMsg();
                errorCode = tkRxException.getErrorCode();
                errorAction = tkRxException.getResultUrl();
            }
            fragment.showErrorMessage(msg, errorCode, errorAction);
        } else if (isLoadPrevious) {
            fragment.isLoadingNext = false;
            fragment.adapter.removeLoadingTop();
        } else if (isLoadMore) {
            fragment.adapter.removeLoadingFooter();
        }
    }

    @Override
    public final void onNext(Object topicObj) {
        int position = 0;
        Topic tp = (Topic) topicObj;
        if (tp.isDeleted()) {
            fragment.updateDeleteStatus();
        }
        // The incoming topic replaces fragment.topic below, so on a first page the target post id
        // is copied over first; the loadMode 4 scroll later searches by that id.
        if (isFirstPage && StringUtils.isNotEmpty(fragment.topic.getPostId())) {
            tp.setPostId(fragment.topic.getPostId());
        }
        fragment.topic = tp;
        // A by-post load that found no position or no posts retries with loadMode 6 and the same
        // flags, leaving the adapter untouched.
        if ("get_thread_by_post".equalsIgnoreCase(action) && (tp.getJumpToposition() == 0 || StringUtils.isEmpty(tp.getPostDatas()))) {
            fragment.threadParams.loadMode = 6;
            fragment.reloadThread(isFirstPage, isLoadMore, isLoadPrevious);
            return;
        }
        int startPageIndex;
        int endPageIndex;
        if ("get_thread_by_unread".equalsIgnoreCase(action) && StringUtils.isEmpty(tp.getPostDatas())) {
            // An unread load with no posts reloads the page before the jump page: position 37
            // gives index 3 and the range 20 to 29. Positions below 10 fall through with an empty
            // list.
            int pageIndex = tp.getJumpToposition() / 10;
            if (pageIndex > 0) {
                fragment.reloadPostsInRange((pageIndex - 1) * 10, pageIndex * 10 - 1, true, false, false, false);
                return;
            }
        }
        fragment.clearErrorState(false);
        if (isLoadMore || isFirstPage) {
            fragment.adapter.removeLoadingFooter();
        }
        // Item count before merging, used after a prepend to keep the same posts on screen.
        int oldPostCount = fragment.adapter.getItemCount();
        // The window start rounds the jump position down to a multiple of 10, and an exact nonzero
        // multiple steps one page back: 37 gives 30, and 40 also gives 30. pageEnd is pageStart
        // plus the post count minus 1.
        if (isFirstPage && !"get_thread".equalsIgnoreCase(action)) {
            fragment.pageStart = (tp.getJumpToposition() / 10) * 10;
            fragment.pageEnd = fragment.pageStart + tp.getPostDatas().size() - 1;
            if (tp.getJumpToposition() % 10 == 0 && tp.getJumpToposition() / 10 != 0) {
                fragment.pageStart = ((tp.getJumpToposition() / 10) - 1) * 10;
                fragment.pageEnd = fragment.pageStart + tp.getPostDatas().size() - 1;
            }
        }
        if (isFirstPage) {
            fragment.adapter.removeLoadingFooter();
            fragment.isLoadingPrevious = false;
            fragment.setupFloatingButtons();
            fragment.activity.invalidateOptionsMenu();
            fragment.messageLayout.setVisibility(View.GONE);
            fragment.clearErrorState(false);
            if (fragment.actionBar != null) {
                fragment.actionBar.setTitle(fragment.topic.getTitle());
            }
            fragment.adapter.getItems().clear();
            if (!StringUtils.isEmpty(tp.getPostDatas())) {
                // pendingScrollPos depends on load mode. Mode 4 uses the slot after the matching
                // post id, 7 uses the post count, 2 uses the slot after (jump - 1) % 10 (jump 37
                // gives 7), and any other mode uses 1. The modulo by getPageStart() needs a
                // nonzero value.
                if (fragment.threadParams.loadMode == 4) {
                    while (position < tp.getPostDatas().size()) {
                        if (tp.getPostDatas().get(position).getPostId().equalsIgnoreCase(fragment.topic.getPostId())) {
                            fragment.pendingScrollPos = (position + 1) % fragment.getPageStart();
                            break;
                        }
                        position++;
                    }
                } else if (fragment.threadParams.loadMode == 7) {
                    fragment.pendingScrollPos = tp.getPostDatas().size() % fragment.getPageStart();
                } else if (fragment.threadParams.loadMode != 2) {
                    fragment.pendingScrollPos = 1;
                } else {
                    while (position < tp.getPostDatas().size()) {
                        if (position == (fragment.topic.getJumpToposition() - 1) % 10) {
                            fragment.pendingScrollPos = (position + 1) % fragment.getPageStart();
                            break;
                        }
                        position++;
                    }
                }
            }
            fragment.pageEnd = fragment.pageStart + tp.getPostDatas().size() - 1;
            fragment.adapter.getItems().addAll(fragment.buildPostItems(fragment.topic.getPostDatas(), isFirstPage, isLoadMore));
            fragment.fetchSubforumsIfNeeded();
            startPageIndex = 0;
        } else if (!isLoadMore) {
            fragment.isLoadingNext = false;
            fragment.adapter.removeLoadingTop();
            startPageIndex = fragment.adapter.getItemCount();
            if (!StringUtils.isEmpty(tp.getPostDatas())) {
                ArrayList<PostData> removeList = new ArrayList<>();
                for (PostData it : tp.getPostDatas()) {
                    // Posts already in postDataById are dropped so an overlapping page does not
                    // duplicate rows, and pageEnd grows only by the posts kept.
                    if (fragment.postDataById.get(it.getPostId()) != null) {
                        removeList.add(it);
                    }
                }
                if (!StringUtils.isEmpty(removeList)) {
                    tp.getPostDatas().removeAll(removeList);
                }
                fragment.pageEnd += tp.getPostDatas().size();
                fragment.adapter.getItems().addAll(fragment.buildPostItems(fragment.topic.getPostDatas(), isFirstPage, isLoadMore));
            }
        } else {
            fragment.isLoadingPrevious = false;
            fragment.adapter.removeLoadingFooter();
            if (!StringUtils.isEmpty(tp.getPostDatas())) {
                if (fragment.pageStart == 0) {
                    fragment.pageStart = 0;
                    fragment.pageEnd = fragment.pageStart + tp.getPostDatas().size() - 1;
                } else {
                    fragment.pageStart -= tp.getPostDatas().size();
                }
                startPageIndex = fragment.adapter.getItemCount();
                fragment.adapter.getItems().addAll(0, fragment.buildPostItems(fragment.topic.getPostDatas(), isFirstPage, isLoadMore));
            } else {
                startPageIndex = 0;
            }
        }
        // The follow card shows only on a first page, and only when FollowStore does not report
        // the forum as followed.
        if (isFirstPage && !new FollowStore().isFollowed(fragment.activity, fragment.tapatalkForum.getId().intValue())) {
            fragment.showFollowForumCard();
        }
        // The breadcrumb tag goes at index 0 only when the window reaches the thread's first post
        // and the thread is not in preview mode.
        if (fragment.pageStart == 0 && !fragment.threadParams.isPreview && (isFirstPage || isLoadMore)) {
            fragment.adapter.getItems().add(0, "THREAD_BREADCRUMB_TAG");
        }
        // adsChecked limits the ads tag to one attempt per first-page cycle, and only while more
        // pages remain.
        if ((isFirstPage || isLoadPrevious) && !fragment.isLastPageLoaded() && !fragment.adsChecked) {
            fragment.adsChecked = true;
            if (VipUtils.isVip(fragment.tapatalkForum)) {
                // Add the ads tag unless an ad already sits among the last few non-batch items
                endPageIndex = fragment.adapter.getItemCount() - 1;
                int count = 0;
                boolean isAdded = true;
                while (true) {
                    if (endPageIndex >= 0) {
                        if (fragment.adapter.getItem(endPageIndex) instanceof PostDataList) {
                            endPageIndex--;
                        } else if (fragment.adapter.getItem(endPageIndex) instanceof AdItem) {
                            isAdded = false;
                            break;
                        } else {
                            count++;
                            if (count >= 3) {
                                break;
                            }
                            endPageIndex--;
                        }
                    } else {
                        break;
                    }
                }
                if (isAdded) {
                    fragment.adapter.getItems().add("THREAD_GET_ADS_TAG");
                }
            }
        }
        // With new posts the end footer is removed and added again, so it ends up after them;
        // once the last page is appended it goes.
        if ((isFirstPage || isLoadPrevious) && !fragment.isLastPageLoaded()) {
            if (!StringUtils.isEmpty(tp.getPostDatas())) {
                fragment.adapter.removeEndFooter();
            }
            fragment.adapter.addEndFooter();
        } else if (isLoadPrevious) {
            fragment.adapter.removeEndFooter();
        }
        // An append can use a range insert from startPageIndex to the end. Every other case, and
        // any failure of the range call, falls back to a full refresh.
        if (!isLoadPrevious || startPageIndex == 0) {
            fragment.adapter.notifyDataSetChanged();
        } else {
            try {
                fragment.adapter.notifyItemRangeInserted(startPageIndex, fragment.adapter.getItemCount() - startPageIndex);
            } catch (Exception e) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
        // After a prepend, the view scrolls forward by the number of added items so the same post
        // stays in place, keeping the next row's top offset. For example, 12 items growing to 22
        // with item 0 visible scrolls to 10.
        if (!StringUtils.isEmpty(fragment.topic.getPostDatas()) && isLoadMore) {
            try {
                fragment.layoutManager.scrollToPositionWithOffset(
                        (fragment.adapter.getItemCount() - oldPostCount) + fragment.layoutManager.findFirstVisibleItemPosition(),
                        fragment.layoutManager.findViewByPosition(fragment.layoutManager.findFirstVisibleItemPosition() + 1).getTop());
            } catch (Exception e2) {
                // If the next row has no view, the getTop call throws, and this fallback uses the
                // added count with a fixed 212dp offset.
                fragment.layoutManager.scrollToPositionWithOffset(fragment.adapter.getItemCount() - oldPostCount, DensityUtils.dpToPx(fragment.activity, 212.0f));
            }
        }
        // The target row depends on load mode. Mode 4 finds the post with the topic's post id, 7
        // the last post, 1 the first post, and 2 the post whose floor equals the jump position.
        // Any other mode, or no match, scrolls to row 0.
        if (isFirstPage || isScrollToPost) {
            position = 0;
            if (fragment.threadParams.loadMode == 4) {
                for (int index = 0; index < fragment.adapter.getItemCount(); index++) {
                    if ((fragment.adapter.getItem(index) instanceof PostData) && ((PostData) fragment.adapter.getItem(index)).getPostId().equalsIgnoreCase(fragment.topic.getPostId())) {
                        position = index;
                        break;
                    }
                }
            } else if (fragment.threadParams.loadMode == 7) {
                for (int index = fragment.adapter.getItems().size() - 1; index >= 0; index--) {
                    if (fragment.adapter.getItem(index) instanceof PostData) {
                        position = index;
                        break;
                    }
                }
            } else if (fragment.threadParams.loadMode != 2) {
                if (fragment.threadParams.loadMode == 1) {
                    for (int index = 0; index < fragment.adapter.getItems().size(); index++) {
                        if (fragment.adapter.getItem(index) instanceof PostData) {
                            position = index;
                            break;
                        }
                    }
                }
            } else {
                for (int index = 0; index < fragment.adapter.getItemCount(); index++) {
                    if ((fragment.adapter.getItem(index) instanceof PostData) && ((PostData) fragment.adapter.getItem(index)).getFloor() == tp.getJumpToposition()) {
                        position = index;
                        break;
                    }
                }
            }
            fragment.layoutManager.scrollToPositionWithOffset(position, 0);
        }
        // Loaded posts go to the fragment together with whether more pages remain; then extra
        // topic data is requested and the page tip popup is built with its preference key.
        fragment.handleLoadedPosts(tp.getPostDatas(), !fragment.isLastPageLoaded());
        fragment.requestTopicExtras(tp.getPostDatas());
        new TipPopup(fragment.activity).setImage(R.drawable.thread_page_tip).setPrefKey("forum_thread_page_tip").setMessage(R.string.thread_page_tip).show();
    }
}
