/*
 * Lists the user's conversations page by page and opens one on tap. onResume reloads from index 0
 * each time the page is shown. Scrolling to the last row loads the next page, starting at
 * conversations.size(), until conversation_count is reached. The inner adapter reads straight from
 * the conversations list, which load fills and open updates in place.
 */
package com.syledor.tapatalkpro.forum.conversation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Participant;
import com.syledor.tapatalkpro.bean.conversation.ConversationDataConverter;
import com.syledor.tapatalkpro.forum.pm.CreateMessageActivity;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.ui.base.BaseFragment2;
import com.syledor.tapatalkpro.util.tk.TimeFormatter;
import com.syledor.tools.net.net.ResponseHelper;
import com.syledor.tools.net.net.forum.EngineCallback;
import com.syledor.tools.net.net.forum.TapatalkEngine;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The conversations page of a forum (page 2333 of ForumMenuActivity): the user's conversations
 * (get_conversations, 20 a page), newest first, unread ones marked; a tap opens one, and the
 * compose button starts a new one.
 */
public class ConversationFragment2 extends BaseFragment2 {
    /**
     * Conversations per request; the end index sent is inclusive.
     */
    static final int PAGE_SIZE = 20;

    ForumStatus forumStatus;
    /**
     * Shared by load, open and the adapter; the adapter keeps no copy of its own.
     */
    final ArrayList<Conversation> conversations = new ArrayList<>();
    final ListAdapter adapter = new ListAdapter();
    /**
     * conversation_count from the last answer. Paging stops once that many conversations are held.
     */
    private int total;
    private boolean loading;

    /**
     * forumStatus is set directly on the instance rather than through arguments, so it is lost if
     * the framework recreates the fragment. onActivityCreated then falls back to the activity's.
     */
    public static ConversationFragment2 newInstance(ForumStatus forumStatus) {
        ConversationFragment2 fragment = new ConversationFragment2();
        fragment.forumStatus = forumStatus;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conversation_list_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.conversation_list);
        final LinearLayoutManager manager = new LinearLayoutManager(inflater.getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Example: 20 held, total 30, row 19 visible gives load(20), which asks for 20..39
                // and gets the last ten.
                if (!loading && conversations.size() < total && manager.findLastVisibleItemPosition() >= conversations.size() - 1) {
                    load(conversations.size());
                }
            }
        });
        view.findViewById(R.id.conversation_new).setOnClickListener(new View.OnClickListener() {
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
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means changes made in screens opened from here show when the
        // user comes back.
        load(0);
    }

    void load(final int start) {
        loading = true;
        // Unlike a single conversation, no id is sent; only the inclusive index range is.
        ArrayList<Object> params = new ArrayList<>();
        params.add(start);
        params.add(start + PAGE_SIZE - 1);
        new TapatalkEngine(new EngineCallback() {
            @Override
            public void onResponse(EngineResponse response) {
                // Cleared before any early return, so a failed answer does not block later paging.
                loading = false;
                if (!isAdded()) {
                    return;
                }
                // On failure the current list stays on screen and the error text is shown.
                if (!response.isSuccess() || response.getErrorMessage() != null || !(response.getResponse() instanceof HashMap)) {
                    Toast.makeText(getActivity(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                total = new ResponseHelper((HashMap) response.getResponse()).getInt("conversation_count", 0);
                // A load from 0 replaces the list; later pages append to it.
                if (start == 0) {
                    conversations.clear();
                }
                conversations.addAll(ConversationDataConverter.createConversationList(response));
                adapter.notifyDataSetChanged();
            }
        }, forumStatus, getActivity()).call("get_conversations", params);
    }

    void open(int position) {
        Conversation conversation = conversations.get(position);
        // The unread mark is cleared locally and only that row is rebound. The next reload takes
        // whatever the server reports.
        TkConversationActivity.startWithIndex(getActivity(), conversation, forumStatus.getId(), position);
        conversation.setNew_post(false);
        adapter.notifyItemChanged(position);
    }

    /** One row a conversation: subject, who wrote last and when, and the unread mark. */
    final class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_list_item, parent, false);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is being removed or not yet laid out, so the tap
                    // is ignored.
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        open(holder.getAdapterPosition());
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Conversation conversation = conversations.get(position);
            Participant last = conversation.getLastParticipant();
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.conversation_item_title)).setText(conversation.getConv_subject());
            ((TextView) view.findViewById(R.id.conversation_item_info)).setText((last == null ? "" : last.getUserName() + " · ")
                    + TimeFormatter.formatTime(view.getContext(), conversation.getTimestamp()));
            view.findViewById(R.id.conversation_item_unread).setVisibility(conversation.isNew_post() ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }
    }
}
