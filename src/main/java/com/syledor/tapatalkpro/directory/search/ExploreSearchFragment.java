/*
 * Drives the explore tab of search. With an empty query it shows the explore model, taking a
 * cached copy first and then a fetched one. With a query it runs paged searches through
 * ExploreManager and appends each page to the adapter. onQuery resets the paging state and picks
 * one of these two paths, onScrolled asks for the next page when the list reaches its last item,
 * and the subscriber callbacks clear the inherited flags loaded, enabled and refreshing that gate
 * paging. Results for a keyword other than the current query are dropped, and taps are routed by
 * group view type to suggestions, categories, forums or chat rooms.
 */
package com.syledor.tapatalkpro.directory.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braunster.chatsdk.dao.BThread;
import com.braunster.chatsdk.dao.core.DaoCore;
import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.action.explore.ExploreManager;
import com.syledor.tapatalkpro.bean.InterestTag;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.CacheManager2;
import com.syledor.tapatalkpro.chat.ChatManager;
import com.syledor.tapatalkpro.chat.ChatRoomChatActivity;
import com.syledor.tapatalkpro.chat.ChatRoomListBean;
import com.syledor.tapatalkpro.chatroom.ChatRoomHelper;
import com.syledor.tapatalkpro.util.FollowManager;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.tk.KeyboardUtils;
import com.syledor.tools.tracking.TapatalkTracker;
import com.tapatalk.outlawstarnexus.R;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ExploreSearchFragment extends BaseSearchFragment {



    /**
     * Keeps the passed activity directly on the fragment and puts the add-more flag and type in
     * the arguments. onActivityCreated reads them back under the same keys, so the keys here and
     * there must match.
     */
    static ExploreSearchFragment newInstance(Activity activity, boolean isFromAddMore, String type) {
        ExploreSearchFragment fragment = new ExploreSearchFragment();
        fragment.activity = (BaseActivity) activity;

        Bundle bundle = new Bundle();
        bundle.putBoolean("isfromaddmore", isFromAddMore);
        bundle.putString("addmoretype", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean isFromAddMore;

    /**
     * Starts false and is set true after the first search completes or fails, and the shown code
     * never sets it back. As a result the explore_group_search event is tracked at most once per
     * fragment instance.
     */
    private boolean loading = false;
    @Override
    public void onQuery(String query) {
        // A query that arrives before the adapter exists is dropped.
        if(adapter == null){
            return;
        }
        this.query = query;
        page = 1;
        // loaded stays true until the search reaches onCompleted or onError, which keeps
        // onScrolled from paging while the first page is in flight. enabled and refreshing are
        // cleared so paging can resume afterwards.
        loaded = true;
        enabled = false;
        refreshing = false;
        // Old results are cleared before the loading row is shown, so results of two queries are
        // not mixed.
        adapter.clearData();
        adapter.showLoading();
        page = 1;
        // An empty query returns the list to the explore content instead of searching.
        if(StringUtils.isEmpty(query)){
            loadExplore();
        } else {
            loadSearchResults(page, query);
        }
    }

    private int page = 1;
    /**
     * Passed to ExploreManager.search as the type argument. It stays "all" when no arguments are
     * set.
     */
    private String addMoreType = "all";

    /**
     * The current query. Callbacks compare their keyword against it to drop stale pages, and
     * onScrolled uses it to request the next page.
     */
    String query;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            isFromAddMore = bundle.getBoolean("isfromaddmore", false);
            addMoreType = bundle.getString("addmoretype", "all");
        }
        // The explore content is loaded on creation, with the loading row shown until the fetch
        // ends.
        adapter.showLoading();
        loadExplore();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds all rows on return. This is skipped when the adapter was never created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds only the latest search. loadSearchResults unsubscribes it before starting another, so
     * an earlier page or query cannot keep delivering.
     */
    private Subscription exploreSubscription;
    private void loadSearchResults(final int pageNumber, final String keyword) {
        if(exploreSubscription != null){
            exploreSubscription.unsubscribe();
        }
        // The request runs on the io scheduler and is bound to the activity lifecycle. Its results
        // are delivered on the main thread, where the adapter is touched.
        exploreSubscription = new ExploreManager(activity)
                .search(keyword, 0, 0, null , addMoreType, pageNumber)
                .subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        adapter.hideLoading();
                        // Clearing loaded and enabled lets onScrolled ask for another page.
                        loaded = false;
                        enabled = false;
                        // Tracked only while the first page of the container's view pager is
                        // showing and no earlier search has finished.
                        if (!loading
                                && activity instanceof TKSearchContainerActivity
                                && ((TKSearchContainerActivity) activity).viewPager.getCurrentItem() == 0) {
                            TapatalkTracker.getInstance().trackEvent("explore_group_search");
                        }
                        loading = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.hideLoading();
                        loaded = false;
                        enabled = false;
                        // Unlike completion, failure sets refreshing, which stops onScrolled from
                        // paging until the next onQuery clears it.
                        refreshing = true;
                        if (!loading && activity instanceof TKSearchContainerActivity
                                && ((TKSearchContainerActivity) activity).viewPager.getCurrentItem()
                                        == 0) {
                            TapatalkTracker.getInstance().trackEvent("explore_group_search");
                        }
                        loading = true;
                    }

                    @Override
                    public void onNext(Object o) {
                        List<Object> list = (List<Object>)o;
                        // Drops pages for a keyword the user has since replaced. For example,
                        // results for "cat" arriving after the query became "cats" are ignored.
                        if (query.equals(keyword)) {
                            // An empty page marks the end of results by setting refreshing, so
                            // onScrolled stops requesting pages.
                            if (StringUtils.isEmpty(list)) {
                                refreshing = true;
                            }
                            adapter.hideLoading();
                            adapter.addSearchResults(pageNumber, list);
                        }
                    }
                });
    }




    /**
     * Shows the cached explore model at once when it has categories, then fetches a fresh one. The
     * fetched model replaces the list only when the query is still empty and the cache held no
     * categories, so a usable cached copy is kept on screen.
     */
    private void loadExplore(){
        final ExploreModel exploreModel = (ExploreModel) CacheManager2.getInstance(activity).get("tk_explore_v1");
        if (exploreModel != null && StringUtils.isNotEmpty(exploreModel.getCategoriesList())) {
            adapter.setExploreModel(exploreModel);
        }

        ExploreManager exploreManager = new ExploreManager(activity);
        exploreManager
                .fetchExploreModel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new Subscriber<ExploreModel>() {
                    @Override
                    public void onCompleted() {
                        adapter.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.hideLoading();
                    }

                    @Override
                    public void onNext(ExploreModel model) {
                        // Checking query again skips the fetched model if a query was typed while
                        // the fetch ran.
                        if (StringUtils.isEmpty(query) && model != null && (exploreModel == null || StringUtils.isEmpty(exploreModel.getCategoriesList()))){
                            adapter.setExploreModel(model);
                        }
                    }
                });
    }

    @Override
    protected void onScrollStateChange(int newState) {
        // Any drag or fling hides the soft keyboard of the container's search field.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            if (activity instanceof TKSearchContainerActivity) {
                KeyboardUtils.hideKeyboard(activity, ((TKSearchContainerActivity) activity).searchInput);
            }
        }
    }

    @Override
    protected void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // loaded blocks paging while a query's first page loads. enabled blocks it while a later
        // page loads, and refreshing blocks it once results have ended or failed.
        if(loaded)
            return;
        if(!enabled && !refreshing) {
            // Only downward scrolls with a non-empty query can page, because the explore content
            // has no pages.
            if(dy <= 0)
                return;
            if(StringUtils.isEmpty(query)){
                return;
            }
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            // Triggers when the last adapter item is visible. For example, with 20 items and last
            // visible position 19, page goes from 1 to 2 and the load-more row is shown.
            if(lastPosition == layoutManager.getItemCount() - 1){
                enabled = true;
                page++;
                adapter.showLoadMore();
                loadSearchResults(page, query);
            }
        }

    }


    @Override
    protected void onItemClick(View view, int groupPosition, int childPosition) {
        // View type 0 is the suggestion list, 6 a category card, and 2 a forum or chat room row.
        // Other types are ignored.
        int viewType = adapter.getGroupItemViewType(groupPosition);
        switch (viewType){
            case 0:
                List<String> searchSuggestionsList = adapter.getSuggestionGroup().getItems();
                String queryTap = searchSuggestionsList.get(childPosition);
                // Tapping a suggestion re-runs the search in the container with that text.
                if(activity instanceof TKSearchContainerActivity){
                    ((TKSearchContainerActivity) activity).search(queryTap, true);
                }
                break;
            // Only InterestTag items open CategoryActivity, but the event is tracked for every tap
            // in this group.
            case 6:{
                Object object = adapter.getGroups().get(groupPosition).getItems().get(childPosition);
                if (object instanceof InterestTag) {
                    CategoryActivity.start(activity, (InterestTag)object);
                }
                TapatalkTracker.getInstance().trackEvent("explore_category_card");

            }
            break;
            case 2: {
                // Tracked for every tap in this group, including taps on the follow icon.
                TapatalkTracker.getInstance().trackForumSearchClick("Forum");
                Object object = adapter.getForumGroup().getItems().get(childPosition);
                switch (view.getId()){
                    case R.id.follow_icon:
                        if(object instanceof TapatalkForum){
                            TapatalkForum forum = (TapatalkForum)object;
                            if(forum != null) {
                                // The follow is tagged with the search channel, and the list is
                                // redrawn only when the follow observable emits true.
                                forum.setChannel("search");
                                new FollowManager(activity)
                                        .follow(forum)
                                        .compose(activity.bindToLifecycle())
                                        .subscribe(new Subscriber() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onNext(Object o) {
                                                Boolean aBoolean = (Boolean)o;
                                                if (aBoolean)
                                                    adapter.notifyDataSetChanged();
                                            }
                                        });
                            }
                        } else if(object instanceof ChatRoomListBean){
                            ChatRoomListBean room = (ChatRoomListBean)object;
                            if(room != null){
                                BThread bThread = DaoCore.a(BThread.class, (Object) room.getRoomId());
                                Boolean isInThread = true;

                                ChatManager chatManager = ChatManager.getInstance();
                                // The icon toggles membership. A joined room is left and
                                // isInThread becomes false; otherwise the room is joined and
                                // isInThread stays true.
                                boolean joined = chatManager.isRoomJoined(room.getRoomId());
                                if(joined){
                                    isInThread = false;
                                    ChatRoomHelper.leaveRoom(room);
                                } else {
                                    ChatRoomHelper.joinRoom(activity, room);
                                }

                                // When a local thread exists for the room id, its in-room flag is
                                // set to the new membership state.
                                if(bThread != null){
                                    bThread.setInRoom(isInThread);
                                    DaoCore.c(bThread);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Without this return, the case would fall through into default and also
                        // open the forum or room.
                        return;
                        default: {
                            if(object instanceof TapatalkForum){
                                TapatalkForum forum = (TapatalkForum)object;
                                // The forum is first resolved through getForumFromAccount, and the
                                // resolved copy is opened with the search channel.
                                TapatalkForum forum1 = TapatalkForum.getForumFromAccount(activity, forum);
                                forum1.setChannel("search");
                                forum1.openTapatalkForum(activity);
                            } else if(object instanceof ChatRoomListBean){
                                ChatRoomListBean room = (ChatRoomListBean)object;
                                // A chat room row opens the chat screen with a thread built from
                                // the room.
                                BThread bThread = ChatRoomHelper.toThread(room);
                                ChatRoomChatActivity.start(activity, bThread, null);
                            }
                        }
                        break;
                }
            }
            break;
        }
    }

}
