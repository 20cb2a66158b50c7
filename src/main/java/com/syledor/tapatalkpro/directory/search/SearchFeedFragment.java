/*
 * Drives the feed tab of search. For a query it runs a topic search and a group search, merges
 * both results into the adapter's existing groups, and pages more topics into the last group as
 * the user scrolls down. onQuery resets state and starts the combined search, and onScrolled calls
 * loadDirectoryPost when the last visible group is a topic card with more than one item. Both
 * paths write loading, hasMore and nextOffset, which gate further paging. Results are applied only
 * when their keyword equals the current query, and onDestroy and each new query cancel outstanding
 * subscriptions.
 */
package com.syledor.tapatalkpro.directory.search;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.action.PostActions;
import com.syledor.tapatalkpro.action.directory.DirectorySearchAction;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.data.UsernameResolver;
import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.tk.KeyboardUtils;
import com.syledor.tools.tracking.TapatalkTracker;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class SearchFeedFragment extends BaseSearchFragment {
    /**
     * Keeps the passed activity on the fragment; no arguments are set.
     */
    static SearchFeedFragment newInstance(Activity activity) {
        SearchFeedFragment fragment = new SearchFeedFragment();
        fragment.activity = (BaseActivity) activity;
        return fragment;
    }

    @Override
    protected void onScrollStateChange(int newState) {
        // Hides the keyboard as soon as the list starts to move.
        if (newState != RecyclerView.SCROLL_STATE_IDLE && activity instanceof TKSearchContainerActivity) {
            KeyboardUtils.hideKeyboard(getActivity(), ((TKSearchContainerActivity) activity).searchInput);
        }
    }

    @Override
    protected void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // loading is true from onQuery until the first topic page arrives, and again during each
        // load-more, so only one topic request runs at a time.
        if (loading)
            return;
        if (!enabled && !refreshing) {
            if (dy <= 0)
                return;
            // hasMore becomes false after a page with no topics, which ends paging.
            if (!hasMore)
                return;
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            // getGroupPosition maps the last visible flat position to its group. Paging needs that
            // group to be a topic card (type 3 with no forum) holding more than one item.
            int groupPosition = getGroupPosition(layoutManager.findLastVisibleItemPosition());
            boolean isTapatalkCard = adapter.getGroups().get(groupPosition).getType() == 3
                    && adapter.getGroups().get(groupPosition).getForum() == null;

            new StringBuilder("Last-Position: ").append(lastPosition).append("\nGroup-position: ")
                    .append(groupPosition).append("\nIs-Tapatalk-Card:").append(isTapatalkCard);

            if (isTapatalkCard && adapter.getGroups().get(groupPosition).getItems().size() > 1 && !loading) {
                loadDirectoryPost(query, nextOffset);
            }
        }
    }

    @Override
    protected void onItemClick(View view, int groupPosition, int childPosition) {
        // Only suggestion groups (0) and topic card groups (3) react to taps.
        switch (adapter.getGroupItemViewType(groupPosition)) {
            case 0: {
                List<String> searchSuggestionsList = adapter.getSuggestionGroup().getItems();
                String queryTap = searchSuggestionsList.get(childPosition);
                if(activity instanceof TKSearchContainerActivity){
                    ((TKSearchContainerActivity) activity).search(queryTap, true);
                }
            }
            break;
            case 3: {
                Object object = adapter.getGroups().get(groupPosition).getItems().get(childPosition);
                // A Topic item opens the topic. A String item in the same group opens a forum
                // search for the current query in that group's forum.
                if (object instanceof Topic) {
                    TapatalkTracker.getInstance().trackFeedSearchClick("Discussion");
                    PostActions.openTopic(activity, (Topic) (object), "search", "feed",6);
                } else if (object instanceof String) {
                    TapatalkTracker.getInstance().trackFeedSearchClick("All");
                    SearchGroup searchGroup = adapter.getGroups().get(groupPosition);
                    ForumSearchActivity.start(activity, searchGroup.getForum(), query);
                }
            }
            break;
        }
    }

    /**
     * Offset returned by the last topic page and passed to the next loadDirectoryPost; reset to 0
     * for each query.
     */
    private long nextOffset;
    private int page = 1;
    /**
     * True while the last topic page returned any topics.
     */
    private boolean hasMore;
    private Subscription searchSubscription;
    private Subscription loadMoreSubscription;

    private boolean loading = false;
    /**
     * Starts as an empty string rather than null, because callbacks call query.equals.
     */
    private String query = "";

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both subscriptions are also bound to activity destroy. Cancelling them here also ends
        // them when only the fragment goes away.
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
        if (loadMoreSubscription != null && !loadMoreSubscription.isUnsubscribed()) {
            loadMoreSubscription.unsubscribe();
        }
    }

    @Override
    public void onQuery(String query) {
        if(adapter == null){
            return;
        }
        this.query = query;
        // loaded and loading are set before the request, so scrolling cannot page while the first
        // results are pending.
        page = 1;
        loaded = true;
        loading = true;
        enabled = false;
        refreshing = false;
        nextOffset = 0;
        hasMore = false;
        // An empty query restores the adapter's default state and starts no request.
        if (StringUtils.isEmpty(query)) {
            adapter.resetSearch();
            return;
        } else {
            adapter.hideLoading();

            // Load-more, search and loader work left from the previous query is cancelled first,
            // so it cannot write into the new results.
            if (loadMoreSubscription != null && !loadMoreSubscription.isUnsubscribed())
                loadMoreSubscription.unsubscribe();
            if (searchSubscription != null)
                searchSubscription.unsubscribe();

            if (directoryLoader != null) {
                directoryLoader.cancel();
                directoryLoader = null;
            }

            // interval(100 ms).take(2) emits 0 and then 1, about 100 ms apart. flatMap turns tick
            // 0 into the topic search at offset 0 and tick 1 into the group search, merging both
            // into one stream of SearchGroup values.
            searchSubscription = Observable.interval(100, TimeUnit.MILLISECONDS)
                    .take(2)
                    .flatMap(new Func1<Long, Observable<SearchGroup>>() {
                        @Override
                        public Observable<SearchGroup> call(Long id) {

                            // Each tick replaces directoryLoader, which the next onQuery cancels.
                            directoryLoader = new DirectorySearchAction(activity);
                            if (id == 0) {
                                return directoryLoader.searchTopics(query, 0, new Long(0))
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .map(new Func1<UsernameResolver, SearchGroup>() {
                                            @Override
                                            public SearchGroup call(UsernameResolver resolver) {
                                                // This map runs on the main thread, so loading,
                                                // hasMore and nextOffset are written on the same
                                                // thread that reads them.
                                                loading = false;

                                                SearchGroup group = new SearchGroup();
                                                // Typed 3 and named with the resolver's keyword, so
                                                // onNext can match it against the current query and
                                                // against the adapter's topic card group.
                                                group.setType(3);

                                                group.setName(resolver.getKeyword());

                                                if (StringUtils.isNotEmpty(resolver.getTopics()))
                                                    group.getItems().addAll(resolver.getTopics());

                                                // These values seed paging for onScrolled.
                                                hasMore = StringUtils.isNotEmpty(resolver.getTopics());
                                                nextOffset = resolver.getNextOffset();

                                                return group;
                                            }
                                        });
                            }
                            return new DirectorySearchAction(activity).searchGroups(query);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            SearchGroup group = (SearchGroup) o;

                            // Groups for an outdated keyword are skipped, though the adapter is
                            // still refreshed below.
                            if (SearchFeedFragment.this.query.equals(group.getName())) {
                                int index = -1;
                                SearchGroup gp = null;
                                // Finds the adapter group to update. Groups without a forum match
                                // by type, and forum groups match by forum id. For example, an
                                // incoming type-3 group with no forum matches the first forum-less
                                // adapter group of type 3.
                                for (int i = 0; i < adapter.getGroups().size(); i++) {
                                    if (group.getForum() == null) {
                                        if (adapter.getGroups().get(i).getForum() == null) {
                                            if (group.getType() == adapter.getGroups().get(i).getType()) {
                                                gp = adapter.getGroups().get(i);
                                                index = i;
                                                break;
                                            }
                                        }
                                    } else {
                                        if (adapter.getGroups().get(i).getForum() != null) {
                                            if (group.getForum().getId().equals(adapter.getGroups().get(i).getForum().getId())) {
                                                gp = adapter.getGroups().get(i);
                                                index = i;
                                                break;
                                            }
                                        }
                                    }
                                }
                                // A matching group with no new items is removed; otherwise its
                                // items are replaced and it is expanded. An incoming group with no
                                // match is not added.
                                if (index != -1) {
                                    if (gp == null || StringUtils.isEmpty(group.getItems())) {
                                        adapter.getGroups().remove(index);
                                        expandManager.notifyGroupItemRemoved(index);
                                    } else {
                                        adapter.getGroups().get(index).getItems().clear();
                                        adapter.getGroups().get(index).getItems().addAll(group.getItems());

                                        expandManager.notifyGroupItemChanged(index);
                                        expandManager.notifyChildItemRangeInserted(index, 0, group.getItems().size());
                                        expandManager.expandGroup(index);
                                    }
                                }

                            }
                            // Runs for every emitted group, including skipped ones, and re-expands
                            // all groups.
                            adapter.notifyDataSetChanged();
                            expandManager.expandAll();
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private DirectorySearchAction directoryLoader;

    /**
     * Shows the load-more row and sets loading so that onScrolled waits. The next topic page is
     * requested from offset using the current page value.
     */
    private void loadDirectoryPost(final String query, final long offset) {
        adapter.showLoadMore();
        loading = true;
        loadMoreSubscription = new DirectorySearchAction(activity).searchTopics(query, page, offset)
                .subscribeOn(Schedulers.io())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        UsernameResolver usernameResolver = (UsernameResolver) o;


                        // A page for an older keyword is ignored.
                        if (SearchFeedFragment.this.query.equals(usernameResolver.getKeyword())) {
                            loading = false;

                            enabled = false;
                            adapter.hideLoading();
                            // An empty page sets hasMore to false and ends paging. Otherwise
                            // topics are appended to the last adapter group, so the topic card
                            // group is expected to be last, and nextOffset advances.
                            hasMore = StringUtils.isNotEmpty(usernameResolver.getTopics());
                            if (hasMore) {
                                adapter.getGroups().get(adapter.getGroupCount() - 1).getItems().addAll(usernameResolver.getTopics());
                                expandManager.expandGroup(adapter.getGroupCount() - 1);

                                nextOffset = usernameResolver.getNextOffset();

                                adapter.notifyDataSetChanged();
                            }
                            adapter.hideLoading();
                        }
                    }
                });
    }
}
