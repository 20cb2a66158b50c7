/*
 * Lets the user change a topic's title and send it to the forum. open starts the screen for a
 * result, and onCreate reuses the topic-creation layout with only the title field showing. The
 * toolbar's submit item sends the trimmed title together with the topic id. Only a response that
 * DeletePostAction.isOk accepts closes the screen with RESULT_OK. Any other response keeps it open
 * and shows a failure toast, so the user can try again.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.action.post.DeletePostAction;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.forum.EngineCallback;
import com.syledor.tools.net.net.forum.TapatalkEngine;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

/**
 * Renames a topic (m_rename_topic) and returns the new title as "new_title" (result for 2007).
 */
public class EditTitlePrefixActivity extends BaseActivity2 {
    private EditText titleEdit;
    /**
     * Read from the "topic" extra in onCreate; when that extra is missing it is null and the title
     * field starts empty.
     */
    private Topic topic;

    public static void open(Activity activity, int forumId, Topic topic) {
        Intent intent = new Intent(activity, EditTitlePrefixActivity.class);
        intent.putExtra("tapatalk_forum_id", forumId);
        intent.putExtra("topic", topic);
        activity.startActivityForResult(intent, 2007);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_create_topic);
        setToolbar(findViewById(R.id.toolbar));
        topic = (Topic) getIntent().getSerializableExtra("topic");
        titleEdit = findViewById(R.id.create_topic_title);
        findViewById(R.id.create_topic_content).setVisibility(View.GONE);
        findViewById(R.id.create_topic_reason).setVisibility(View.GONE);
        // Prefilling only on a fresh start keeps the text the user typed, which the EditText
        // restores by itself after a configuration change.
        if (savedInstanceState == null && topic != null)
            titleEdit.setText(topic.getTitle());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.create_topic_send, 0, R.string.submit).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.create_topic_send)
            return super.onOptionsItemSelected(item);
        final String title = titleEdit.getText().toString().trim();
        // An empty title or a missing forum status ends here and consumes the tap, with no request
        // and no message.
        if (title.isEmpty() || getForumStatus() == null)
            return true;
        ArrayList<Object> params = new ArrayList<>();
        // The request sends the topic id first and then the title as bytes, in that order.
        params.add(topic.getId());
        params.add(title.getBytes());
        new TapatalkEngine(new EngineCallback() {
            @Override
            public void onResponse(EngineResponse response) {
                if (!DeletePostAction.isOk(response)) {
                    Toast.makeText(EditTitlePrefixActivity.this, R.string.create_topic_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The caller gets the trimmed title captured before the call, not whatever the
                // field holds when the reply arrives.
                setResult(RESULT_OK, new Intent().putExtra("new_title", title));
                finish();
            }
        }, getForumStatus(), this).call("m_rename_topic", params);
        return true;
    }
}
