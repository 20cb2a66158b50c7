package com.syledor.tapatalkpro.forum.pm;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.action.forumpm.BoxInfoResult;
import com.syledor.tapatalkpro.action.forumpm.PmBoxLoader;
import com.syledor.tapatalkpro.action.forumpm.PmListResult;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.ParamBag;
import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.cache.PmBoxIdEntity;
import com.syledor.tapatalkpro.ui.base.BaseFragment2;
import com.syledor.tapatalkpro.util.ItemClickListener;
import com.syledor.tapatalkpro.util.tk.TkRxException;
import com.tapatalk.outlawstarnexus.R;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The messages page of a forum (page 233 of ForumMenuActivity): the inbox and sent tabs, 20
 * messages a page, the inbox's unread badge, and a compose button. The inbox first shows the
 * stored copy, then the forum's.
 */
public class PmTabsFragment extends BaseFragment2 implements ItemClickListener {
    static final int PAGE_SIZE = 20;

    ForumStatus forumStatus;
    boolean inbox = true;
    PrivateMessageAdapter adapter;
    PmBoxIdEntity box;
    private TextView inboxTab;
    private TextView sentTab;
    private TextView badge;
    private RecyclerView recyclerView;
    boolean loading;
    private boolean hasMore;
    private boolean serverLoaded;

    public static PmTabsFragment newInstance(ForumStatus forumStatus) {
        PmTabsFragment fragment = new PmTabsFragment();
        fragment.forumStatus = forumStatus;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pm_tabs_fragment, container, false);
        inboxTab = view.findViewById(R.id.pm_tab_inbox);
        sentTab = view.findViewById(R.id.pm_tab_sent);
        badge = view.findViewById(R.id.pm_inbox_badge);
        recyclerView = view.findViewById(R.id.pm_list);
        inboxTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBox(true);
            }
        });
        sentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBox(false);
            }
        });
        view.findViewById(R.id.pm_compose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateMessageActivity.start(getActivity(), forumStatus.getId(), null, null);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (forumStatus == null) {
            forumStatus = ((BaseActivity2) getActivity()).getForumStatus();
        }
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (!loading && hasMore && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadPage(adapter.getDataList().size());
                }
            }
        });
    }

    void showBox(boolean inbox) {
        this.inbox = inbox;
        serverLoaded = false;
        inboxTab.setSelected(inbox);
        sentTab.setSelected(!inbox);
        adapter = new PrivateMessageAdapter(getActivity(), forumStatus, true, this, null);
        recyclerView.setAdapter(adapter);
        if (inbox) {
            new PmBoxLoader(forumStatus, getActivity(), true).loadLocalMessages()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PageSubscriber(0, true, true));
        }
        loadPage(0);
    }

    /** Loads the page of the current box that starts at start; 0 replaces the list. */
    void loadPage(final int start) {
        loading = true;
        final boolean forInbox = inbox;
        final PmBoxLoader loader = new PmBoxLoader(forumStatus, getActivity(), forInbox);
        Observable<BoxInfoResult> boxInfo = box != null ? Observable.just(boxResult(box)) : loader.loadBoxInfo();
        boxInfo.flatMap(new Func1<BoxInfoResult, Observable<PmListResult>>() {
            @Override
            public Observable<PmListResult> call(BoxInfoResult result) {
                if (result.box == null) {
                    return Observable.error(new TkRxException(result.errorMessage));
                }
                box = result.box;
                return loader.loadMessages(result.box, forInbox, start, PAGE_SIZE);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PageSubscriber(start, forInbox, false));
    }

    private static BoxInfoResult boxResult(PmBoxIdEntity box) {
        BoxInfoResult result = new BoxInfoResult();
        result.box = box;
        return result;
    }

    /**
     * Shows one loaded page, if its box is still the one shown; the stored copy (local) only until
     * the forum's first page has come.
     */
    final class PageSubscriber extends Subscriber<PmListResult> {
        final int start;
        final boolean forInbox;
        final boolean local;

        PageSubscriber(int start, boolean forInbox, boolean local) {
            this.start = start;
            this.forInbox = forInbox;
            this.local = local;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            if (local) {
                return;
            }
            loading = false;
            if (isAdded()) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onNext(PmListResult result) {
            if (local && serverLoaded) {
                return;
            }
            if (!local) {
                loading = false;
                serverLoaded = true;
            }
            if (!isAdded() || forInbox != inbox) {
                return;
            }
            if (!result.success) {
                Toast.makeText(getActivity(), result.errorMessage, Toast.LENGTH_LONG).show();
                return;
            }
            if (start == 0) {
                adapter.getDataList().clear();
            }
            adapter.getDataList().addAll(result.messages);
            hasMore = result.messages.size() == PAGE_SIZE;
            adapter.notifyDataSetChanged();
        }
    }

    /** The inbox's unread count, posted by PmBoxLoader. */
    @Override
    public void onEvent(final ParamBag bag) {
        super.onEvent(bag);
        if ("com.tapatalk.outlawstarnexus|msg_tab_update_badge".equals(bag.getUrl()) && badge != null) {
            final Object count = bag.getParams().get("msg_updata_unread_count");
            badge.post(new Runnable() {
                @Override
                public void run() {
                    int unread = count instanceof Integer ? (Integer) count : 0;
                    badge.setText(String.valueOf(unread));
                    badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Object item = adapter.getDataList().get(position);
        if (item instanceof PrivateMessage) {
            PrivateMessage message = (PrivateMessage) item;
            PMContentActivity.start(getActivity(), message, position, forumStatus.tapatalkForum);
            message.setUnread(false);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads once the page is registered for the unread count (onStart).
        if (adapter == null) {
            showBox(true);
        } else if (!loading) {
            loadPage(0);
        }
    }
}
