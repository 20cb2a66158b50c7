/*
 * Lets the user pick a private-message recipient. It first lists the users the current account
 * follows on this forum, then replaces that list with server search results as queries arrive.
 * onActivityCreated must get a ForumStatus from a BaseActivity2 host before search does anything;
 * without one, the fragment only shows the empty view. The strings passed to newInstance are the
 * people already added, and the adapter matches them against forum usernames. PersonAdapter
 * returns the chosen user to the activity.
 */
package com.syledor.tapatalkpro.forum.pm;

import android.os.Bundle;

import com.syledor.base.BaseActivity2;
import com.syledor.base.BaseListFragment;
import com.syledor.tapatalkpro.action.UserSearchResult;
import com.syledor.tapatalkpro.action.forumpm.UserSearchLoader;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.directory.feed.FeedLauncher;
import com.syledor.tapatalkpro.directory.feed.FeedRequest;
import com.syledor.tapatalkpro.directory.follow.FollowUtils;
import com.syledor.tapatalkpro.forum.search.SearchListener;
import com.syledor.tapatalkpro.util.CustomizeLinearLayoutManager;
import com.syledor.tapatalkpro.util.StringUtils;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class PmUserSearchFragment extends BaseListFragment implements SearchListener {
	PersonAdapter adapter;
	private List<UserBean> followedUsers;
	private ArrayList<String> addedUserIds;
	ForumStatus forumStatus;
	private UserSearchLoader forumPmAction;
	/**
	 * Set only once forumStatus, forumPmAction and adapter all exist. search returns early until
	 * then.
	 */
	private boolean initialized;
	private Subscription searchSubscription;

	public PmUserSearchFragment() {
	}

	public static PmUserSearchFragment newInstance ( final ArrayList<String> addedAliases) {
		final PmUserSearchFragment fragment = new PmUserSearchFragment();
		
		final Bundle bundle = new Bundle();
		bundle.putStringArrayList("added_userIds", addedAliases);
		fragment.setArguments(bundle);
		
		return fragment;
	}

	@Override
	public void onActivityCreated ( final Bundle savedInstanceState ) {
		super.onActivityCreated(savedInstanceState);
		addedUserIds = getArguments().getStringArrayList("added_userIds");

		if ( activity instanceof BaseActivity2 ) {
			forumStatus = ((BaseActivity2) activity).getForumStatus();
		}
		if ( forumStatus != null ) {
			forumPmAction = new UserSearchLoader(forumStatus, activity);
			adapter = new PersonAdapter(activity, forumStatus.getId());
			recyclerView.setLayoutManager(new CustomizeLinearLayoutManager(activity));
			recyclerView.setLoadingMoreEnabled(false);
			recyclerView.setAdapter(adapter);
			new FollowUtils(activity);
			// The followed list is kept so that an empty query can restore it without a new
			// request.
			followedUsers = FollowUtils.getFollowedUsers(forumStatus.getId().intValue(),
				forumStatus.tapatalkForum.getUserIdInt().intValue());
			adapter.setUsers(followedUsers);
			adapter.setAddedUserNames(addedUserIds);
			setPullRefreshEnabled(false);
			hideLoading();
			if ( adapter.hasUsers() ) {
				hideEmptyView();
			} else {
				showNoResults();
			}
			initialized = true;
		} else {
			hideLoading();
			showNoResults();
		}
	}

	void showNoResults () {
		showEmptyView(
			activity.getString(R.string.search_directory_result),
			R.drawable.empty_search);
	}

	@Override
	public void search ( String query ) {
		if ( !initialized ) {
			return;
		}
		// Any running search is cancelled first, so a slower earlier query cannot overwrite newer
		// results.
		if ( searchSubscription != null ) {
			searchSubscription.unsubscribe();
			searchSubscription = null;
		}
		if ( StringUtils.isEmpty((CharSequence) query) ) {
			adapter.setUsers(followedUsers);
			hideLoading();
			if ( adapter.hasUsers() ) {
				hideEmptyView();
			} else {
				showNoResults();
			}
			return;
		}
		PmUserSearchFragment fragment = this;

		// Rows are cleared before the request, so onError finds an empty adapter and shows the
		// no-results view.
		adapter.clearUsers();
		showLoading();
		hideEmptyView();
		// The request runs on the io scheduler and results arrive on the main thread, where the
		// adapter may be touched. bindToLifecycle ties the subscription to the activity's
		// lifecycle.
		searchSubscription = forumPmAction.searchUsersWithResult(query, 1, 50)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.compose(activity.bindToLifecycle())
			.subscribe(new Subscriber() {
				public void onCompleted () {
					fragment.hideLoading();
				}

				public void onError ( Throwable e ) {
					fragment.hideLoading();
					if ( !fragment.adapter.hasUsers() ) {
						showNoResults();
					}
				}

				public void onNext ( Object result ) {
					final UserSearchResult _result = (UserSearchResult) result;
					if ( _result.success ) {
						fragment.adapter.setUsers(_result.users);
						if ( !fragment.adapter.hasUsers() ) {
							showNoResults();
						} else {
							fragment.hideEmptyView();
						}
					} else {
						// A failed result shows the server's error message in place of the list.
						// It also launches a feed request that carries the result's reason and
						// message.
						fragment.showEmptyView(_result.errorMessage, R.drawable.empty_search);
						FeedLauncher.launch(new FeedRequest(
							"forum_msg_to_user",
							_result.resultReason,
							_result.errorMessage
						), fragment.activity, fragment.forumStatus);
					}
				}
			});
	}
}
