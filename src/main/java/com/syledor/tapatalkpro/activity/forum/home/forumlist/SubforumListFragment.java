package com.syledor.tapatalkpro.activity.forum.home.forumlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syledor.tapatalkpro.action.PostActions;
import com.syledor.tapatalkpro.action.topic.TopicLoader;
import com.syledor.tapatalkpro.activity.directory.ics.BaseFragment;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.ParamBag;
import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.cache.DatabaseManager;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.forum.moderation.EmptyTopicModerationListener;
import com.syledor.tapatalkpro.forum.moderation.TopicModerator;
import com.syledor.tapatalkpro.util.StringUtils;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One subforum: its child subforums, then its topics, a page at a time as the list scrolls to
 * its end. Sticky topics come first with the first page. A tap opens a child subforum or the
 * topic's thread.
 */
public class SubforumListFragment extends BaseFragment {
    public static final int PAGE_SIZE = 20;

    private Subforum subforum;
    private TapatalkForum tapatalkForum;
    private ForumStatus forumStatus;
    private ForumListAdapter adapter;
    private ListView listView;
    private View loadingView;
    private TextView messageView;
    private boolean loading;
    private int totalTopics = -1;

    public static SubforumListFragment newInstance(Subforum subforum, TapatalkForum tapatalkForum) {
        SubforumListFragment fragment = new SubforumListFragment();
        Bundle args = new Bundle();
        args.putSerializable("subforum", subforum);
        args.putSerializable("tapatalkforum", tapatalkForum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forum_list_page, container, false);
        listView = (ListView) view.findViewById(R.id.forum_list);
        loadingView = view.findViewById(R.id.forum_list_loading);
        messageView = (TextView) view.findViewById(R.id.forum_list_message);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        subforum = (Subforum) getArguments().getSerializable("subforum");
        tapatalkForum = (TapatalkForum) getArguments().getSerializable("tapatalkforum");
        if (getTitle() == null && subforum != null) {
            setTitle(subforum.getName());
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = adapter.getItem(position);
                if (item instanceof Subforum) {
                    SubForumActivity.open(getActivity(), tapatalkForum, ((Subforum) item).getSubforumId());
                } else if (item instanceof Topic) {
                    PostActions.openPost(getActivity(), (Topic) item, forumStatus, "subforum", "forum", 1);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
                if (totalCount > 0 && firstVisible + visibleCount >= totalCount) {
                    loadMore();
                }
            }
        });
        ForumStatus kept = ForumStatusManager.getInstance().getStatus(tapatalkForum.getId());
        Observable<ForumStatus> status = kept != null ? Observable.just(kept)
                : ForumStatusManager.getInstance().fetchStatus(getActivity(), tapatalkForum);
        loading = true;
        status.flatMap(new Func1<ForumStatus, Observable<Object[]>>() {
            @Override
            public Observable<Object[]> call(ForumStatus status) {
                forumStatus = status;
                TopicLoader loader = new TopicLoader(status, getActivity());
                return Observable.zip(loader.loadTopics(subforum.getSubforumId(), 0, PAGE_SIZE - 1, "TOP"),
                        loader.loadTopics(subforum.getSubforumId(), 0, PAGE_SIZE - 1, null),
                        new rx.functions.Func2<TopicLoader.TopicPage, TopicLoader.TopicPage, Object[]>() {
                            @Override
                            public Object[] call(TopicLoader.TopicPage sticky, TopicLoader.TopicPage page) {
                                return new Object[]{sticky, page};
                            }
                        });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Object[]>bindToLifecycle())
                .subscribe(new Subscriber<Object[]>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onNext(Object[] pages) {
                        showFirstPage((TopicLoader.TopicPage) pages[0], (TopicLoader.TopicPage) pages[1]);
                    }
                });
    }

    void showFirstPage(TopicLoader.TopicPage sticky, TopicLoader.TopicPage page) {
        loading = false;
        loadingView.setVisibility(View.GONE);
        adapter = new ForumListAdapter(getActivity(), forumStatus);
        adapter.setBaseLevel(subforum.getLevelInt() + 1);
        ArrayList<Subforum> children = DatabaseManager.getSubforumDao()
                .findChildren(forumStatus.getForumId(), subforum.getSubforumId());
        adapter.addAll(children);
        adapter.addAll(sticky.topics);
        adapter.addAll(page.topics);
        totalTopics = page.total;
        listView.setAdapter(adapter);
        if (adapter.getCount() == 0) {
            messageView.setText(R.string.forum_list_empty);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    /** Asks for the next page when there is one and none is on its way. */
    void loadMore() {
        if (loading || adapter == null) {
            return;
        }
        final int loaded = adapter.getTopicCount() - stickyCount();
        if (loaded >= totalTopics) {
            return;
        }
        loading = true;
        adapter.setLoadingMore(true);
        new TopicLoader(forumStatus, getActivity()).loadTopics(subforum.getSubforumId(), loaded, loaded + PAGE_SIZE - 1, null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<TopicLoader.TopicPage>bindToLifecycle())
                .subscribe(new Subscriber<TopicLoader.TopicPage>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        adapter.setLoadingMore(false);
                    }

                    @Override
                    public void onNext(TopicLoader.TopicPage page) {
                        loading = false;
                        totalTopics = page.total;
                        adapter.addAll(page.topics);
                        adapter.setLoadingMore(false);
                    }
                });
    }

    private int stickyCount() {
        int count = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Topic && ((Topic) item).isSticked()) {
                count++;
            }
        }
        return count;
    }

    /** A topic moderated elsewhere (stick, delete, close, ...) changes in the list, which redraws. */
    @Override
    public void onEvent(ParamBag bag) {
        if (adapter == null)
            return;
        new TopicModerator().applyModeration(bag, adapter.getItems(), new EmptyTopicModerationListener() {
            @Override
            public void onRefreshNeeded() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** The app's error state: the message in place of the list. */
    void showError(Throwable e) {
        loading = false;
        loadingView.setVisibility(View.GONE);
        String message = e.getMessage();
        messageView.setText(getString(R.string.forum_list_failed, StringUtils.nullToEmpty(message)));
        messageView.setVisibility(View.VISIBLE);
    }

    public ListView getListView() {
        return listView;
    }
}
