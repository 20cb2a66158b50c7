/*
 * Shows one conversation and lets the user reply or invite others. onActivityCreated wires the
 * adapter, scroll paging and the reply button, then loads from index 0. Each get_conversation
 * answer replaces the messages list (start 0) or extends it, and also sets the participants and
 * reply permission before everything goes to the adapter. A sent reply or a successful invite
 * reloads from 0, so the list starts over instead of merging. total and loading gate further
 * pages.
 */
package com.syledor.tapatalkpro.forum.conversation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.action.message.MessageSender;
import com.syledor.tapatalkpro.action.message.SendResult;
import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Participant;
import com.syledor.tapatalkpro.bean.conversation.ConversationDataConverter;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.ui.base.BaseFragment2;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.intentbuilder.OpenForumProfileBuilder;
import com.syledor.tools.net.net.ResponseHelper;
import com.syledor.tools.net.net.forum.EngineCallback;
import com.syledor.tools.net.net.forum.TapatalkEngine;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One conversation: its title, participants and messages (get_conversation, 20 a page), with the
 * reply bar at the bottom (reply_conversation) and an invite entry in the menu.
 */
public class ConversationFragment extends BaseFragment2 implements ConversationClickListener {
    /**
     * Messages asked for per request; load turns this into an inclusive index range.
     */
    static final int PAGE_SIZE = 20;
    /**
     * Request code for ParticipatesActivity. Only RESULT_OK under this code triggers a reload.
     */
    static final int REQUEST_INVITE = 31;

    ForumStatus forumStatus;
    /**
     * When the screen is opened by conv_id alone, this stays null until the first answer fills it
     * in. The invite menu does nothing while it is null.
     */
    Conversation conversation;
    String convId;
    ConversationAdapter adapter;
    ConversationDetailReplyView replyView;
    private RecyclerView recyclerView;
    /**
     * Every message loaded so far. The adapter is handed this same list.
     */
    private final ArrayList<ConversationData> messages = new ArrayList<>();
    /**
     * total_message_num from the last answer. Paging stops once messages.size() reaches it.
     */
    private int total;
    /**
     * Set while a request is in flight, so scrolling cannot start a second one.
     */
    private boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conversation_fragment, container, false);
        recyclerView = view.findViewById(R.id.conversation_list);
        // Built in code and added to the layout's reply container, so the reply bar exists before
        // onActivityCreated wires its button.
        replyView = new ConversationDetailReplyView(getActivity(), null, 0);
        ((FrameLayout) view.findViewById(R.id.conversation_reply_container)).addView(replyView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        forumStatus = ((BaseActivity2) getActivity()).getForumStatus();
        conversation = (Conversation) getArguments().getSerializable("conversation");
        // A Conversation argument takes priority; otherwise the bare conv_id argument is used.
        convId = conversation != null ? conversation.getConv_id() : getArguments().getString("conv_id");
        adapter = new ConversationAdapter(getActivity(), forumStatus, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                // Example: 20 messages held, total 45, last row visible gives load(20), which asks
                // for 20..39. With 40 held, the next request asks for 40..59 and gets the last
                // five.
                if (!loading && messages.size() < total && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    load(messages.size());
                }
            }
        });
        replyView.getIvReply().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });
        load(0);
    }

    /** Loads the page of messages that starts at start; 0 loads the conversation afresh. */
    void load(final int start) {
        loading = true;
        // Only later pages show the load-more row.
        if (start > 0) {
            adapter.enableLoadMore();
        }
        ArrayList<Object> params = new ArrayList<>();
        params.add(convId);
        params.add(start);
        // The end index is inclusive: start 0 asks for 0..19.
        params.add(start + PAGE_SIZE - 1);
        new TapatalkEngine(new EngineCallback() {
            @Override
            public void onResponse(EngineResponse response) {
                // Cleared before any early return, so a failed or late answer does not block later
                // paging.
                loading = false;
                // Answers that arrive after the fragment is detached are dropped before any view
                // or activity is touched.
                if (!isAdded()) {
                    return;
                }
                adapter.disableLoadMore();
                // A failure, an error message, or a body that is not a map stops here without
                // touching the list, so what is on screen stays.
                if (!response.isSuccess() || response.getErrorMessage() != null || !(response.getResponse() instanceof HashMap)) {
                    Toast.makeText(getActivity(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                HashMap map = (HashMap) response.getResponse();
                ResponseHelper helper = new ResponseHelper(map);
                ArrayList<Participant> participants = Conversation.readParticipants(map);
                total = helper.getInt("total_message_num", 0);
                // A fresh load replaces the list; later pages append to it.
                if (start == 0) {
                    messages.clear();
                }
                messages.addAll(ConversationDataConverter.createDataList(response, participants));
                // When opened by id only, a Conversation is made here so the invite menu has one
                // to pass on.
                if (conversation == null) {
                    conversation = new Conversation();
                    conversation.setConv_id(convId);
                }
                // Participants are replaced wholesale from each answer, later pages included.
                conversation.getParticipants().clear();
                conversation.getParticipants().addAll(participants);
                // can_reply defaults to true when the server leaves it out.
                adapter.setCanReply(helper.getBoolean("can_reply", true));
                adapter.setParticipants(participants);
                adapter.setConversations(messages);
                adapter.setTitle(helper.getString("conv_title", ""));
                adapter.notifyDataSetChanged();
            }
        }, forumStatus, getActivity()).call("get_conversation", params);
    }

    void sendReply() {
        final String text = replyView.getEditText().trim();
        if (StringUtils.isEmpty(text)) {
            return;
        }
        replyView.getProgressBar().setVisibility(View.VISIBLE);
        // The send runs on an IO thread and its result is handled on the main thread, where the
        // views are changed.
        new MessageSender(forumStatus, getActivity()).replyConversation(convId, text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SendResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isAdded()) {
                            return;
                        }
                        replyView.getProgressBar().setVisibility(View.GONE);
                        Toast.makeText(getActivity(), R.string.createpmactivity_updatepm_error, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(SendResult result) {
                        if (!isAdded()) {
                            return;
                        }
                        replyView.getProgressBar().setVisibility(View.GONE);
                        // When the server refuses the send, the typed text is kept and the
                        // server's message is shown.
                        if (!result.success) {
                            Toast.makeText(getActivity(), result.message, Toast.LENGTH_LONG).show();
                            return;
                        }
                        replyView.getEditContent().setText("");
                        Toast.makeText(getActivity(), R.string.conversation_send, Toast.LENGTH_SHORT).show();
                        // Reloads from the first page so the new message appears. Paging restarts
                        // with it.
                        load(0);
                    }
                });
    }

    @Override
    public Object getItem(int pos) {
        return adapter.getItem(pos);
    }

    @Override
    public void onParticipantClick(Participant participant) {
        if (participant != null) {
            new OpenForumProfileBuilder(getActivity(), forumStatus.getId()).setUserId(participant.getUserId())
                    .setUserName(participant.getUserName()).setIconUrl(participant.getIcon_url())
                    .setForum(forumStatus.tapatalkForum).open();
        }
    }

    @Override
    public void onQuoteClick(ConversationData bean) {
        // A message with no participant is quoted with an empty name.
        String name = bean.getParticipant() == null ? "" : bean.getParticipant().getUserName();
        // Replaces whatever was typed with a BBCode quote and puts the cursor after it. Example:
        // author Ann and content hi give "[quote=Ann]hi[/quote]" and a newline.
        replyView.getEditContent().setText("[quote=" + name + "]" + bean.getContent() + "[/quote]\n");
        replyView.getEditContent().setSelection(replyView.getEditContent().getText().length());
        replyView.getEditContent().requestFocus();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.add(0, R.id.conversation_invite_menu, 0, R.string.conversation_invite).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.conversation_invite_menu && conversation != null) {
            ParticipatesActivity.start(getActivity(), conversation, forumStatus.getId(), REQUEST_INVITE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful invite changes the participants, so the conversation is loaded again from
        // 0.
        if (requestCode == REQUEST_INVITE && resultCode == Activity.RESULT_OK) {
            load(0);
        }
    }
}
