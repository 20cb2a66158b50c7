/*
 * Runs member and topic searches for one forum. The static starters put the forum, keyword, topic
 * id and hint into the intent; onCreate reads them and runs a first search if a keyword was given.
 * Each search runs on a new thread that calls ForumSearchTask.searchUsers and
 * DirectorySearchAction, then posts the combined list to the main thread. A sequence number drops
 * the results of every search but the latest. results keeps the raw items in the same order as the
 * list labels, so a tap finds its item by position.
 */
package com.syledor.tapatalkpro.forum.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.action.PostActions;
import com.syledor.tapatalkpro.action.directory.DirectorySearchAction;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.util.intentbuilder.OpenForumProfileBuilder;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

/**
 * Searches one forum (or one topic of it) for members and discussions; a tap opens the member's
 * profile or the topic.
 */
public class ForumSearchActivity extends BaseActivity implements SearchListener {
    private TapatalkForum forum;
    private String topicId;
    private ListView listView;
    /**
     * Row i of the list is results.get(i): members first, then topics.
     */
    private final ArrayList<Object> results = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Raised in search and compared in the posted runnable, which runs on the main thread's
     * Looper.
     */
    private int searchSeq;

    /**
     * start and startSearch do the same thing: a forum-wide search with a keyword.
     */
    public static void start(Activity activity, TapatalkForum forum, String keyword) {
        open(activity, forum, keyword, null, null);
    }

    public static void startSearch(Activity activity, TapatalkForum forum, String keyword) {
        open(activity, forum, keyword, null, null);
    }

    /**
     * A topic search starts with no keyword, so nothing runs until the user enters one.
     */
    public static void openInTopic(Activity activity, TapatalkForum forum, String topicId, String hint) {
        open(activity, forum, "", topicId, hint);
    }

    public static void startSearchInTopic(Context context, TapatalkForum forum, String topicId, String hint) {
        open(context, forum, "", topicId, hint);
    }

    private static void open(Context context, TapatalkForum forum, String keyword, String topicId, String hint) {
        Intent intent = new Intent(context, ForumSearchActivity.class);
        intent.putExtra("tapatalkforum", forum);
        intent.putExtra("keyword", keyword);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("hint", hint);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_search_activity);
        forum = (TapatalkForum) getIntent().getSerializableExtra("tapatalkforum");
        topicId = getIntent().getStringExtra("topic_id");
        final EditText input = (EditText) findViewById(R.id.forum_search_input);
        input.setHint(getIntent().getStringExtra("hint"));
        input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-up counts, so one press starts one search. Returning false still lets
                // the key's default handling run.
                if (event.getAction() == KeyEvent.ACTION_UP
                        && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)) {
                    search(input.getText().toString().trim());
                }
                return false;
            }
        });
        listView = (ListView) findViewById(R.id.forum_search_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Anything that is not a UserBean is taken to be a Topic, which matches what
                // search puts in the list.
                Object item = results.get(position);
                if (item instanceof UserBean) {
                    UserBean user = (UserBean) item;
                    new OpenForumProfileBuilder(ForumSearchActivity.this, forum.getId())
                            .setForumUsername(user.getForumUsername()).setForumUserId(user.getFuid()).start();
                } else {
                    PostActions.openTopic(ForumSearchActivity.this, (Topic) item, "search", "forum", 6);
                }
            }
        });
        String keyword = getIntent().getStringExtra("keyword");
        if (keyword != null && keyword.length() > 0) {
            input.setText(keyword);
            search(keyword);
        }
    }

    @Override
    public void search(final String query) {
        // A missing forum or an empty query leaves the shown results as they are.
        if (forum == null || query.length() == 0) {
            return;
        }
        // Say "a" gets 1 and then "ab" gets 2. If "a" finishes last, 1 != 2, so its results are
        // dropped.
        final int seq = ++searchSeq;
        new Thread() {
            @Override
            public void run() {
                final ArrayList<Object> found = new ArrayList<>();
                // In a topic, members are skipped and only the topic whose id matches is kept.
                if (topicId == null) {
                    found.addAll(ForumSearchTask.searchUsers(ForumSearchActivity.this, query, forum));
                }
                for (Topic topic : DirectorySearchAction.parseTopics(DirectorySearchAction.fetchTopics(
                        ForumSearchActivity.this, query, String.valueOf(forum.getId()), 0))) {
                    if (topicId == null || topicId.equals(topic.getId())) {
                        found.add(topic);
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (seq == searchSeq) {
                            showResults(found);
                        }
                    }
                });
            }
        }.start();
    }

    private void showResults(ArrayList<Object> found) {
        results.clear();
        results.addAll(found);
        ArrayList<String> labels = new ArrayList<>();
        for (Object item : found) {
            // Members are labelled by username and topics by title.
            labels.add(item instanceof UserBean ? ((UserBean) item).getForumUsername() : ((Topic) item).getTitle());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        TextView empty = (TextView) findViewById(R.id.forum_search_empty);
        // The empty view is shown only when the newest search found nothing.
        empty.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
