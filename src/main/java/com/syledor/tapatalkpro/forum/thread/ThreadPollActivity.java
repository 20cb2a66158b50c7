package com.syledor.tapatalkpro.forum.thread;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.action.post.DeletePostAction;
import com.syledor.tapatalkpro.bean.ParamBag;
import com.syledor.tapatalkpro.bean.Poll;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.bean.VoteOption;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.forum.EngineCallback;
import com.syledor.tools.net.net.forum.TapatalkEngine;
import com.tapatalk.outlawstarnexus.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows a topic's poll (PollAdapter) and sends the user's vote (vote_poll: topic id and the ids of
 * the options chosen). The poll is then read again from the topic and the thread is told
 * ("...|poll_update").
 */
public class ThreadPollActivity extends BaseActivity2 {
    private Topic topic;
    private PollAdapter adapter;

    public static void launch(Activity activity, Integer forumId, Topic topic) {
        Intent intent = new Intent(activity, ThreadPollActivity.class);
        intent.putExtra("tapatalk_forum_id", forumId);
        intent.putExtra("topic", topic);
        activity.startActivity(intent);
    }

    public static void open(Activity activity, Integer forumId, Topic topic) {
        launch(activity, forumId, topic);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_thread_poll);
        setToolbar(findViewById(R.id.toolbar));
        topic = (Topic) getIntent().getSerializableExtra("topic");
        RecyclerView list = findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        Poll poll = topic.getPoll();
        long created = 0;
        try {
            created = Long.parseLong(topic.getCreateTimestamp());
        } catch (NumberFormatException e) {
        }
        adapter = new PollAdapter(this, created + (poll == null ? 0 : poll.getLength()), poll);
        // A tap picks an option only while the poll takes this user's vote (as the vote menu)
        adapter.setOptionListener((option, position, checked) -> {
            if (canTakeVote())
                adapter.selectOption(position, checked);
        });
        list.setAdapter(adapter);
    }

    /** Whether the poll takes this user's vote now. */
    private boolean canTakeVote() {
        return adapter.canVote && !adapter.pollExpired && (adapter.canRevote || adapter.noVotesCast);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (canTakeVote())
            menu.add(0, R.id.poll_vote, 0, R.string.poll_vote).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.poll_vote) {
            vote();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Sends the options chosen; none chosen sends nothing. */
    void vote() {
        final ArrayList<String> ids = new ArrayList<>();
        for (int position : adapter.getSelectedPositions())
            if (adapter.getItem(position) instanceof VoteOption)
                ids.add(((VoteOption) adapter.getItem(position)).getId());
        if (ids.isEmpty() || getForumStatus() == null)
            return;
        final PollActivityStringCallback callback = new PollActivityStringCallback(this);
        ArrayList<Object> params = new ArrayList<>();
        params.add(topic.getId());
        params.add(ids.toArray());
        new TapatalkEngine(new EngineCallback() {
            @Override
            public void onResponse(EngineResponse response) {
                Object map = response.getResponse();
                if (DeletePostAction.isOk(response)) {
                    callback.onStringListAction(ids, null);
                } else {
                    Object text = map instanceof HashMap ? ((HashMap) map).get("result_text") : null;
                    callback.onStringAction(text instanceof byte[] ? new String((byte[]) text) : response.getErrorMessage());
                }
            }
        }, getForumStatus(), this).call("vote_poll", params);
    }

    /** The vote failed: its error is shown. */
    void onGetFinished(String errorMessage) {
        Toast.makeText(this, errorMessage == null ? getString(R.string.create_topic_failed) : errorMessage, Toast.LENGTH_LONG).show();
    }

    /** The vote went through: the poll is read again. */
    void onUserVoteFroPoll(List<String> votes, String errorMessage) {
        new DeletePostAction(getForumStatus(), this).loadPosts(topic.getId(), 0, 0, new PollActivityTopicCallback(this));
        EventBus.getDefault().post(new ParamBag("com.tapatalk.outlawstarnexus|poll_update"));
    }

    void onGetTopic(Topic result) {
        if (result == null || result.getPoll() == null)
            return;
        topic.setPoll(result.getPoll());
        adapter.setPoll(result.getPoll());
        adapter.notifyDataSetChanged();
        invalidateOptionsMenu();
    }
}
