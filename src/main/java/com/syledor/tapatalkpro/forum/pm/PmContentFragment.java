/*
 * Shows one private message. onActivityCreated reads the message from the host activity's intent
 * and shows its subject and name at once. It then gets the forum status, either at once or by
 * loading it, and only then calls load. load sends get_message with the message id and box id. Its
 * response fills in the text, name and time, and keeps body for quoting. Reply and Quote open
 * CreateMessageActivity but do nothing until load has set forumStatus.
 */
package com.syledor.tapatalkpro.forum.pm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.ui.base.BaseFragment2;
import com.syledor.tapatalkpro.util.tk.TimeFormatter;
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
 * One private message (get_message, which also marks it read): subject, sender, recipients, time
 * and text, with Reply and Quote, which open the compose screen.
 */
public class PmContentFragment extends BaseFragment2 {
    PrivateMessage message;
    ForumStatus forumStatus;
    /**
     * Starts empty, so a quote made before the response arrives wraps empty text.
     */
    String body = "";
    private TextView subject;
    private TextView from;
    private TextView content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pm_content_fragment, container, false);
        subject = view.findViewById(R.id.pm_subject);
        from = view.findViewById(R.id.pm_from);
        content = view.findViewById(R.id.pm_content);
        view.findViewById(R.id.pm_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // forumStatus is set only in load, so both buttons do nothing until the forum
                // status is known.
                if (forumStatus == null) {
                    return;
                }
                CreateMessageActivity.start(getActivity(), forumStatus.getId(), message, null);
            }
        });
        view.findViewById(R.id.pm_quote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forumStatus == null) {
                    return;
                }
                // A sender "ann" and body "hi" give "[quote=ann]hi[/quote]\n". The quote uses the
                // username, not the display name.
                CreateMessageActivity.start(getActivity(), forumStatus.getId(), message,
                        "[quote=" + message.getMsgFrom() + "]" + body + "[/quote]\n");
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final BaseActivity2 activity = (BaseActivity2) getActivity();
        message = (PrivateMessage) activity.getIntent().getSerializableExtra("PrivateMessage");
        subject.setText(message.getSubject());
        // For the inbox this shows the sender; for other boxes it shows the recipients.
        from.setText(message.isInbox() ? message.getMsgFromDisplay() : message.getMsgTo());
        // If the activity has neither a forum status nor a forum, nothing is loaded and only the
        // intent's subject and name show.
        if (activity.getForumStatus() != null) {
            load(activity.getForumStatus());
        } else if (activity.getTapatalkForum() != null) {
            activity.loadForumStatus(activity.getTapatalkForum())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ForumStatus>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // If loading the status fails, the only sign is this toast, and load
                            // is never called.
                            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNext(ForumStatus status) {
                            load(status);
                        }
                    });
        }
    }

    void load(ForumStatus status) {
        forumStatus = status;
        ArrayList<Object> params = new ArrayList<>();
        params.add(message.getMsgId());
        params.add(message.getBoxId());
        params.add(false);
        new TapatalkEngine(new EngineCallback() {
            @Override
            public void onResponse(EngineResponse response) {
                // The response can arrive after the fragment has left its activity, where
                // getActivity would be null.
                if (!isAdded()) {
                    return;
                }
                // A failed call, an error message or a body that is not a map each end with a
                // toast and leave the screen as it was.
                if (!response.isSuccess() || response.getErrorMessage() != null || !(response.getResponse() instanceof HashMap)) {
                    Toast.makeText(getActivity(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                ResponseHelper helper = new ResponseHelper((HashMap) response.getResponse());
                body = helper.getString("text_body", "");
                // Missing keys fall back to the values from the intent, and a missing timestamp
                // falls back to 0.
                subject.setText(helper.getString("msg_subject", message.getSubject()));
                // For example "ann · " followed by the formatted time. Sent-box messages keep the
                // recipients from the intent.
                from.setText((message.isInbox() ? helper.getString("msg_from", message.getMsgFrom()) : message.getMsgTo()) + " · "
                        + TimeFormatter.formatTime(getActivity(), helper.getInt("timestamp", 0)));
                content.setText(body);
                // Only the in-memory message is marked read here.
                message.setUnread(false);
            }
        }, status, getActivity()).call("get_message", params);
    }
}
