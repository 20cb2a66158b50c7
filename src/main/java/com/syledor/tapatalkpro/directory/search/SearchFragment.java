/*
 * Runs a keyword search and merges its result groups into the adapter's groups, and routes taps in
 * user groups to follow, unfollow, profile or full-search screens. onQuery cancels any earlier
 * search, then starts a ForumSearchTask whose stream runs on the IO scheduler, delivers on the
 * main thread and stops when the activity is destroyed. Each delivered group whose name equals the
 * current keyword replaces the children of the matching group, or removes that group if it comes
 * back empty. The keyword field is shared by that stale-result check and by the "All" click, and
 * onDestroy unsubscribes any search still running.
 */
package com.syledor.tapatalkpro.directory.search;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.action.follow.FollowUserAction;
import com.syledor.tapatalkpro.action.follow.UnFollowUserAction;
import com.syledor.tapatalkpro.activity.forum.profile.PublicProfilesActivity;
import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.directory.follow.FollowUtils;
import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;
import com.syledor.tapatalkpro.forum.search.ForumSearchTask;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.intentbuilder.OpenForumProfileBuilder;
import com.syledor.tapatalkpro.util.tk.KeyboardUtils;
import com.syledor.tools.net.net.NetHelper;
import com.syledor.tools.tracking.TapatalkTracker;
import com.tapatalk.outlawstarnexus.R;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.Collection;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class SearchFragment extends BaseSearchFragment {
    /**
     * Latest query; it is compared against each result group's name and passed on when opening the
     * full forum search.
     */
    String       keyword;
    /**
     * Kept with searchTask so that a new query can cancel the running search.
     */
    private Subscription subscription;
    private ForumSearchTask searchTask;

    /**
     * The activity must be a BaseActivity, since it is cast without a check.
     */
    static SearchFragment newInstance(Activity activity) {
        SearchFragment searchFragment = new SearchFragment();
        searchFragment.activity = (BaseActivity) activity;
        return searchFragment;
    }

    @Override
    protected final void onScrollStateChange(int newState) {
        // dismiss keyboard once the user scrolls the list.
        if (newState != RecyclerView.SCROLL_STATE_IDLE && activity instanceof TKSearchContainerActivity) {
            KeyboardUtils.hideKeyboard(getActivity(), ((TKSearchContainerActivity) activity).searchInput);
        }
    }

    @Override
    protected final void onItemClick(View itemView, int groupPosition, int childPosition) {
        // Taps are handled only in type 4 groups, the ones whose children are users or text cards.
        if (adapter.getGroupItemViewType(groupPosition) != 4) {
            return;
        }
        SearchGroup group = (SearchGroup) adapter.getGroups().get(groupPosition);
        Object model = group.getItems().get(childPosition);
        // A non-user child, such as a view-all card, opens the full forum search for the group's
        // forum with the current keyword.
        if (model instanceof UserBean) {
            UserBean user = (UserBean) model;
            if (itemView.getId() == R.id.person_item_follow) {
                TapatalkTracker.getInstance().trackSearchClick("Follow");
                // A group tied to a forum checks and changes following inside that forum. The
                // forum's user id is parsed with 0 as the fallback for the lookup.
                if (group.getForum() != null) {
                    if (FollowUtils.isFollowingForumUser(group.getForum().getId(), NetHelper.toInteger(group.getForum().getUserId(), 0), user.getFuid())) {
                        // already following: unfollow
                        new UnFollowUserAction(activity).unfollow(String.valueOf(user.getFid()), group.getForum().getUserId(), String.valueOf(user.getFuid()), String.valueOf(user.getAuid()), null);
                    } else {
                        // follow
                        new FollowUserAction(activity).followForumUser(String.valueOf(group.getForum().getId()), String.valueOf(user.getFuid()), String.valueOf(user.getAuid()), user.getForumUsername(), NetHelper.parseInteger(group.getForum().getUserId()), group.getForum().getUserName(), false, null);
                    }
                } else {
                    // A group with no forum works on account-wide following by auid, so the
                    // forum-related strings passed to unfollow are empty.
                    if (FollowUtils.isFollowingUser(user.getAuid())) {
                        new UnFollowUserAction(activity).unfollow("", "", String.valueOf(user.getFuid()),
                                String.valueOf(user.getAuid()), null);
                    } else {
                        new FollowUserAction(activity).followUser(user, false, null);
                    }
                }
                // Redraws all rows after the follow or unfollow call.
                adapter.notifyDataSetChanged();
            } else {
                TapatalkTracker.getInstance().trackSearchClick("User");
                // A group with no forum opens the account's public profile; otherwise the forum
                // profile for that user is opened.
                if (group.getForum() == null) {
                    PublicProfilesActivity.start(activity, String.valueOf(user.getAuid()), null);
                } else {
                    new OpenForumProfileBuilder(activity, group.getForum().getId())
                            .setForumUsername(user.getForumUsername())
                            .setForumUserId(user.getFuid())
                            .start();
                }
            }
        } else {
            TapatalkTracker.getInstance().trackSearchClick("All");
            ForumSearchActivity.startSearch(activity, group.getForum(), keyword);
        }
    }

    @Override
    public final void onQuery(String query) {
        // With no adapter the query is ignored entirely, and the keyword is not stored.
        if (adapter == null) {
            return;
        }
        keyword = query;
        loaded = true;
        enabled = false;
        refreshing = false;
        // An empty query empties the type 3 and 4 result groups and returns before the cancel step
        // below.
        if (StringUtils.isEmpty((CharSequence) query)) {
            adapter.clearChildren();
            return;
        }
        // cancel any running search
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (searchTask != null) {
            searchTask.cancel();
            searchTask = null;
        }

        searchTask = new ForumSearchTask(activity);
        // Binding to DESTROY ends the stream with the activity.
        subscription = searchTask.search(query)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public final void onCompleted() {
                    }

                    // Errors are dropped, and nothing in this subscriber changes the groups on
                    // failure.
                    @Override
                    public final void onError(Throwable throwable) {
                    }

                    @Override
                    public final void onNext(Object data) {
                        // The keyword is read at delivery time, so a group from an earlier query
                        // whose name no longer matches is discarded.
                        SearchGroup tempGroup = (SearchGroup) data;
                        if (tempGroup != null && keyword.equals(tempGroup.getName())) {
                            int tempGroupIndex = -1;
                            SearchGroup oldGroup = null;
                            // A group without a forum matches the first existing group that also
                            // has no forum and has the same type. A group with a forum matches the
                            // first existing group with the same forum id.
                            for (int i = 0; i < adapter.getGroups().size(); i ++) {
                                boolean sameType = false;
                                if (tempGroup.getForum() == null) {
                                    if (((SearchGroup) adapter.getGroups().get(i)).getForum() == null) {
                                        if (tempGroup.getType() == ((SearchGroup) adapter.getGroups().get(i)).getType()) {
                                            sameType = true;
                                        }
                                    }
                                } else {
                                    if (((SearchGroup) adapter.getGroups().get(i)).getForum() != null) {
                                        if (tempGroup.getForum().getId().equals(((SearchGroup) adapter.getGroups().get(i)).getForum().getId())) {
                                            sameType = true;
                                        }
                                    }
                                }
                                if (sameType) {
                                    tempGroupIndex = i;
                                    oldGroup = ((SearchGroup) adapter.getGroups().get(i));
                                    break;
                                }
                            }
                            // When no match is found, the result is not added, but the list is
                            // still redrawn and expanded below.
                            if (tempGroupIndex != -1) {
                                // Non-empty results replace the old children in place, and the
                                // header change, child insert and expand are reported before the
                                // full redraw.
                                if (oldGroup != null && !StringUtils.isEmpty((Collection) tempGroup.getItems())) {
                                    ((SearchGroup) adapter.getGroups().get(tempGroupIndex)).getItems().clear();
                                    ((SearchGroup) adapter.getGroups().get(tempGroupIndex)).getItems().addAll(tempGroup.getItems());
                                    expandManager.notifyGroupItemChanged(tempGroupIndex);
                                    expandManager.notifyChildItemRangeInserted(tempGroupIndex, 0, tempGroup.getItems().size());
                                    expandManager.expandGroup(tempGroupIndex);
                                } else{
                                    // An empty result removes the matching group from the list.
                                    adapter.getGroups().remove(tempGroupIndex);
                                    expandManager.notifyGroupItemRemoved(tempGroupIndex);
                                }
                            }
                            // The full redraw and expandAll follow every delivered result that
                            // matches the keyword.
                            adapter.notifyDataSetChanged();
                            expandManager.expandAll();
                        }
                    }
                });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only the subscription is ended here; the search task is cancelled only when a new query
        // replaces it.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Redraws rows on return, for example after a profile screen opened from this list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
