/*
 * Shows one forum's subforums in a searchable list with two modes, set by the isFromAddmore intent
 * extra. In pick mode, a tapped subforum or the search-all link is returned to the caller through
 * setResult and the activity finishes. In add-more mode, a tap toggles following through the
 * presenter, and recommendations are listed above the full list under header strings. All view
 * wiring waits for a forum status fetched on an IO thread and delivered on the main thread. The
 * full list comes from the local database or from a get_forum event, and typed queries search the
 * database on a worker thread.
 */
package com.syledor.tapatalkpro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.text.Editable;
import android.text.TextWatcher;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.action.ForumActionListener;
import com.syledor.tapatalkpro.action.ForumLoader;
import com.syledor.tapatalkpro.action.RecommendSubforumAction;
import com.syledor.tapatalkpro.action.RecommendSubforumCallback;
import com.syledor.tapatalkpro.action.forum.LiteModeAction;
import com.syledor.tapatalkpro.activity.forum.follow.SubforumFollowPresenter;
import com.syledor.tapatalkpro.activity.forum.follow.SubforumFollowPresenterImpl;
import com.syledor.tapatalkpro.activity.forum.follow.SubforumFollowView;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.ParamBag;
import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.bean.SubforumListBean;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.DatabaseManager;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.util.CustomizeLinearLayoutManager;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tapatalkpro.view.TapaTalkLoading;
import com.tapatalk.outlawstarnexus.R;
import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the view attached to the follow presenter once setup finishes, and is detached from it
 * in onDestroy.
 */
public class AllSubforumListActivity extends BaseActivity implements SubforumFollowView {

    /**
     * Alias of this, used from inside the anonymous listeners and callbacks.
     */
    BaseActivity activity;
    /**
     * Created in the status callback; the search thread posts its result message to it, so it has
     * to exist before a query is typed.
     */
    ResultHandler handler;
    LinearLayout noResultLayout;

    TextView searchAllView;
    EditText searchEdit;
    TapatalkForum forum;
    ForumStatus forumStatus;
    RecyclerView recyclerView;
    TapaTalkLoading loadingView;
    CustomizeLinearLayoutManager layoutManager;
    LiteModeAction forumAction;
    SubforumAdapter adapter;
    SubforumFollowPresenter subforumPresenter;
    /**
     * Full subforum list, replaced wholesale from the database or an event rather than appended
     * to; refreshList adds it after any headers, and search only runs once it is non-empty.
     */
    ArrayList<Subforum> allSubforums = new ArrayList<>();
    ArrayList<Subforum> filteredSubforums = new ArrayList<>();
    /**
     * Recommendations, filled only in add-more mode by loadRecommended and placed first by
     * refreshList.
     */
    ArrayList<Subforum> recommendedSubforums = new ArrayList<>();
    /**
     * True when opened with isFromAddmore; it turns taps into follow toggles, shows follow buttons
     * and recommendations, and hides the search-all link.
     */
    boolean fromAddMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window is built with it.
        ThemeColorUtils.applyActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchlistview_layout);
        activity = this;
        forumAction = new LiteModeAction(activity);

        setToolbar(findViewById(R.id.exploreserch_toolbar));

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // Defaults to 0 when the extra is missing; the id is only used to look up an already
        // cached status, which may be null.
        int tapaForumId = activity.getIntent().getIntExtra("tapatalk_forum_id", 0);

        forum = (TapatalkForum) activity.getIntent().getSerializableExtra("tapatalkforum");
        forumStatus = ForumStatusManager.getInstance().getStatus(tapaForumId);
        fromAddMore = activity.getIntent().getBooleanExtra("isFromAddmore", false);

        // The status is fetched off the main thread and delivered on it, bound to this activity's
        // lifecycle; every view below is found and wired only in onNext, so nothing is listed or
        // searchable until a status is emitted.
        ForumStatusManager.getInstance()
                .fetchStatusSafe(activity, forum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.getLifecycleTransformer())
                .subscribe(new Subscriber<ForumStatus>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ForumStatus status) {
                        // This replaces the cached lookup and may still be null, a case the branch
                        // further down handles by loading the forum.
                        forumStatus = status;

                        noResultLayout = (LinearLayout) findViewById(R.id.search_list_noresult);
                        ImageView messageIcon = (ImageView) findViewById(R.id.message_icon);
                        messageIcon.setImageResource(R.drawable.empty_search);
                        TextView messageText = (TextView) findViewById(R.id.message_text);
                        messageText.setText(getString(R.string.no_forum));

                        loadingView = (TapaTalkLoading) findViewById(R.id.search_list_fullscreen_progress);

                        recyclerView = (RecyclerView) findViewById(R.id.search_list_rv);
                        // The loading indicator stays up and the list stays hidden until
                        // refreshList runs.
                        loadingView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        layoutManager = new CustomizeLinearLayoutManager(AllSubforumListActivity.this,
                                LinearLayoutManager.VERTICAL, false);
                        recyclerView.setLayoutManager(layoutManager);
                        adapter = new SubforumAdapter(AllSubforumListActivity.this);
                        recyclerView.setAdapter(adapter);
                        adapter.setForum(forum);
                        // Follow buttons appear only in add-more mode.
                        adapter.setShowFollowButton(fromAddMore);

                        RelativeLayout searchContainer = (RelativeLayout) findViewById(R.id.exploresearch_container);
                        searchEdit = (EditText) searchContainer.findViewById(R.id.exploresearch_edittext);
                        ImageView clearButton = (ImageView) searchContainer.findViewById(R.id.exploresearch_clear);
                        clearButton.setVisibility(View.INVISIBLE);

                        searchEdit.setHint(getString(R.string.search_subforum));
                        searchEdit.setOnKeyListener(new View.OnKeyListener() {

                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                // If the event is a key-down event on the "enter"
                                // button
                                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                                        && ((keyCode == KeyEvent.KEYCODE_ENTER) || keyCode == 84)) {
                                    return true;
                                } else if (keyCode == 4) {
                                    finish();
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        });

                        clearButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Clearing the text goes through afterTextChanged, which restores
                                // the full list when one is loaded.
                                searchEdit.setText("");
                            }
                        });

                        searchEdit.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // A query of two spaces trims to empty and restores the full list
                                // through refreshList, while "gen" starts a database search; the
                                // search receives the untrimmed text.
                                final String query = String.valueOf(s);
                                if (adapter != null && allSubforums != null) {
                                    // With no full list there is nothing to search, so the views
                                    // are left untouched.
                                    if (allSubforums.size() == 0) return;
                                    recyclerView.setVisibility(View.VISIBLE);
                                    noResultLayout.setVisibility(View.GONE);
                                    // Rows are cleared before the search thread starts, so old
                                    // rows are not shown while the query runs.
                                    adapter.getItems().clear();
                                    adapter.notifyDataSetChanged();
                                    if (!StringUtils.isEmpty(query.trim())) {
                                        // Each text change starts its own thread, and each thread
                                        // posts its own result message to the handler.
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                super.run();
                                                // The search runs off the main thread, and the list
                                                // travels as message.obj to ResultHandler, which
                                                // decides how it is shown.
                                                ArrayList<Subforum> result = DatabaseManager.getInstance().searchSubforums(forumStatus.getForumId(), query);
                                                Message message = handler.obtainMessage();
                                                message.obj = result;
                                                handler.sendMessage(message);
                                            }
                                        }.start();
                                    } else {
                                        refreshList();
                                    }
                                }
                            }
                        });


                        searchEdit.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return false;
                            }
                        });

                        searchAllView = (TextView) searchContainer.findViewById(R.id.search_all);

                        // Search-all is offered only in pick mode; it returns showRoot true with
                        // no forum extra.
                        if (fromAddMore) {
                            searchAllView.setVisibility(View.GONE);
                        } else {
                            searchAllView.setVisibility(View.VISIBLE);

                            searchAllView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    intent.putExtra("showRoot", true);
                                    activity.setResult(RESULT_OK, intent);
                                    activity.finish();
                                }
                            });
                        }

                        adapter.setListener(new SubforumClickCallback() {
                            @Override
                            public void onSubforumClick(Subforum subforum) {
                                // In add-more mode a tap flips the follow state, unfollowing a
                                // followed subforum and following any other, and the activity
                                // stays open.
                                if (fromAddMore) {
                                    if (subforum.isSubscribe()) {
                                        subforumPresenter.updateSubscription(subforum, false);
                                    } else {
                                        subforumPresenter.updateSubscription(subforum, true);
                                    }
                                    return;
                                }
                                // Pick mode returns the tapped subforum with showRoot false; a
                                // null subforum still returns a result, just without the forum
                                // extra.
                                Intent intent = new Intent();
                                if (subforum != null) {
                                    intent.putExtra("forum", subforum);
                                }
                                intent.putExtra("showRoot", false);
                                activity.setResult(RESULT_OK, intent);
                                activity.finish();
                            }
                        });

                        handler = new ResultHandler(AllSubforumListActivity.this);

                        // With no status, the forum is loaded first, and no list is read from the
                        // database here, so rows appear only once loadRecommended or a get_forum
                        // event calls refreshList; with neither a status nor a forum, nothing is
                        // loaded and the loading indicator stays.
                        if (forumStatus == null) {
                            if (forum != null) {
                                new ForumLoader(activity, forum).loadForum(false, new ForumActionListener() {

                                    @Override
                                    public void onSuccess(ForumStatus status) {
                                        ForumStatusManager.getInstance().cacheStatus(status);
                                        // A null status stops here, leaving the screen in its
                                        // loading state.
                                        if (status == null) return;
                                        forumStatus = status;

                                        loadRecommended();

                                        forumAction.execute(activity, forumStatus, false);
                                    }

                                    @Override
                                    public void onFailure(int connectedErrorCode, String errorMessage) {

                                    }
                                });
                            }
                        } else {
                            // loadRecommended calls refreshList itself when recommendations
                            // arrive, so the rows are rebuilt with both lists whichever of these
                            // finishes last.
                            loadRecommended();
                            allSubforums = DatabaseManager.getInstance().getSubforums(forumStatus.getForumId());

                            // A null database result skips the refresh, leaving the loading
                            // indicator shown.
                            if (allSubforums != null) {
                                refreshList();
                            }
                        }

                        recyclerView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                // Touches on the list are swallowed while refreshList is
                                // rebuilding the rows.
                                if (refreshing) {
                                    return true;
                                }
                                return false;
                            }
                        });

                        //init subforum presenter
                        subforumPresenter = new SubforumFollowPresenterImpl(forumStatus, activity);
                        // The presenter receives forumStatus as it stands at this point; a status
                        // set later by the forum loader is not passed to it.
                        subforumPresenter.attachView(AllSubforumListActivity.this);
                    }
                });
    }

    // Set while the list is rebuilt; touches on the list are swallowed meanwhile
    boolean refreshing = false;

    /**
     * Rebuilds the rows from scratch; in add-more mode they run Recommended header,
     * recommendations, All subforums header, full list, so 2 recommendations and 3 subforums give
     * 7 rows. Header strings are mixed in with Subforum items, and each header is added only when
     * its list is non-empty.
     */
    final void refreshList() {
        refreshing = true;
        loadingView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.getItems().clear();
        if (fromAddMore) {
            if (!StringUtils.isEmptyCollection(recommendedSubforums)) {
                // The recommendations go in at index 0 and the header is then inserted before
                // them, so the header ends up first.
                adapter.getItems().addAll(0, recommendedSubforums);
                adapter.getItems().add(0, activity.getString(R.string.recommended));
            }
            if (!StringUtils.isEmptyCollection(allSubforums)) {
                adapter.getItems().add(activity.getString(R.string.all_subforums));
            }
        }
        // Outside add-more mode the rows are just the full list, with no headers.
        adapter.getItems().addAll(allSubforums);
        adapter.notifyDataSetChanged();
        refreshing = false;
    }

    /**
     * Runs only in add-more mode. The result is applied only when the bean carries a non-empty
     * list, whether or not more pages follow; otherwise the current recommendations are kept.
     */
    final void loadRecommended() {
        if (!fromAddMore) {
            return;
        }

        // The forum id is read from forumStatus, so this is only called once a status is set.
        new RecommendSubforumAction(this).getRecommendSubforums(forumStatus.getForumId(), 0, new RecommendSubforumCallback() {
            @Override
            public void onResult(SubforumListBean bean) {
                if (bean != null && !StringUtils.isEmptyCollection(bean.getSubforums())) {
                    // The list reference is replaced, not merged, and refreshList redraws with it
                    // at once.
                    recommendedSubforums = (ArrayList<Subforum>) bean.getSubforums();
                    refreshList();
                }
            }
        });
    }

    /**
     * Sorts in place by name, ignoring case, so "beta" and "Alpha" end as Alpha, beta; a null list
     * is left alone.
     */
    final void sortSubforums(ArrayList<Subforum> list) {
        if (list != null) {
            Collections.sort(list, new Comparator<Subforum>() {
                @Override
                public int compare(Subforum first, Subforum second) {
                    return first.getName().compareToIgnoreCase(second.getName());
                }
            });
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return getLifecycleTransformer();
    }

    @Override
    public void onDataChanged(int type) {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is only created in onNext, so it is null when the status fetch never
        // emitted.
        if (subforumPresenter != null) {
            subforumPresenter.detachView();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onEvent(ParamBag bag) {
        // Only get_forum events are handled; when the params carry data_list, that list replaces
        // the full list.
        if ("com.tapatalk.outlawstarnexus|get_forum".equals(bag.getUrl())) {
            HashMap<String, Object> hashMap = bag.getParams();
            if (hashMap.containsKey("data_list")) {
                allSubforums = (ArrayList<Subforum>) hashMap.get("data_list");
            }

            // Without data_list the current list is kept, and it is still redrawn if non-empty.
            if (!StringUtils.isEmptyCollection(allSubforums)) {
                refreshList();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow closes the screen without setting a result.
        if (android.R.id.home == itemId) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
