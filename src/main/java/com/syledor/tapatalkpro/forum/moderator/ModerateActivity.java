/*
 * Moves or merges a topic or posts after the user picks a target. onCreate reads the action type,
 * topic and posts from the intent and shows ModeratorFragment, whose adapter does the picking.
 * onCreateDialog asks to confirm the current target and passes it to send. send picks the method,
 * parameters and result code from the type, calls the engine, and finishes with that result on
 * success or shows a toast on failure.
 */
package com.syledor.tapatalkpro.forum.moderator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.action.post.DeletePostAction;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.forum.EngineCallback;
import com.syledor.tools.net.net.forum.TapatalkEngine;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Picks the target of a moderation move (ModeratorFragment) and sends it. "select_forum_action":
 * 2 moves the topic to a forum (m_move_topic), 3 moves the posts ("post" or "post_list") to a
 * forum as a new topic (m_move_post), 4 merges the topic into another one (m_merge_topic), 5 moves
 * the posts into another topic (m_move_post). Moved posts return result 902, the others RESULT_OK.
 */
public class ModerateActivity extends BaseActivity2 {
    /**
     * This is 0 when the extra is missing. Any value other than 2, 4 or 5 takes send's last
     * branch, the move to a new topic.
     */
    public int moderateType;
    /**
     * Set by the adapter when a topic row is tapped, and returned as the "target" extra.
     */
    public String mergeTarget;
    public Topic topic;
    private ModeratorFragment fragment;
    /**
     * Filled from both extras; when both are present, the single post comes first.
     */
    private final ArrayList<PostData> posts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_thread_activity);
        setToolbar(findViewById(R.id.toolbar));
        moderateType = getIntent().getIntExtra("select_forum_action", 0);
        topic = (Topic) getIntent().getSerializableExtra("topic");
        // The instanceof check skips an extra that is missing or of another type.
        if (getIntent().getSerializableExtra("post") instanceof PostData)
            posts.add((PostData) getIntent().getSerializableExtra("post"));
        if (getIntent().getSerializableExtra("post_list") instanceof ArrayList)
            for (Object o : (ArrayList) getIntent().getSerializableExtra("post_list"))
                posts.add((PostData) o);
        fragment = ModeratorFragment.newInstance(getForumStatus(), topic);
        getSupportFragmentManager().beginTransaction().replace(R.id.thread_container, fragment).commit();
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        // Every dialog id gets this same confirm dialog. Its message is the current forum's name,
        // or empty before the fragment's adapter exists.
        return new AlertDialog.Builder(this).setTitle(R.string.move).setMessage(fragment.adapter == null ? "" : fragment.adapter.getShareTargetName())
                .setPositiveButton(R.string.dlg_positive_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A missing adapter or a target that is not set gives null, and send then
                        // does nothing.
                        send(fragment.adapter == null ? null : fragment.adapter.selectedTarget);
                    }
                }).setNegativeButton(R.string.cancel, null).create();
    }

    /**
     * Joins post ids with commas: posts 11 and 12 give "11,12", and no posts give "".
     */
    private String postIds() {
        StringBuilder ids = new StringBuilder();
        for (PostData post : posts)
            ids.append(ids.length() == 0 ? "" : ",").append(post.getPostId());
        return ids.toString();
    }

    /** Sends the move or merge to the target picked. */
    void send(String target) {
        // Without a target or a forum status there is no call and no result.
        if (target == null || getForumStatus() == null)
            return;
        String method;
        Object[] params;
        final int result;
        if (moderateType == 2) {
            method = "m_move_topic";
            params = new Object[]{topic.getId(), target};
            result = RESULT_OK;
        } else if (moderateType == 4) {
            method = "m_merge_topic";
            params = new Object[]{topic.getId(), target};
            result = RESULT_OK;
        } else if (moderateType == 5) {
            method = "m_move_post";
            params = new Object[]{postIds(), target};
            result = 902;
        } else {
            method = "m_move_post";
            // The new topic takes the current topic's title, encoded with the platform's default
            // charset; without a topic, an empty byte array.
            params = new Object[]{postIds(), "", topic == null ? new byte[0] : topic.getTitle().getBytes(), target};
            result = 902;
        }
        new TapatalkEngine(new EngineCallback() {
            @Override
            public void onResponse(EngineResponse response) {
                Object map = response.getResponse();
                // DeletePostAction.isOk decides success for every method sent here.
                if (!DeletePostAction.isOk(response)) {
                    Object text = map instanceof HashMap ? ((HashMap) map).get("result_text") : null;
                    // Server text sent as bytes is decoded with the default charset; otherwise a
                    // generic failure string is shown.
                    Toast.makeText(ModerateActivity.this, text instanceof byte[] ? new String((byte[]) text)
                            : getString(R.string.create_topic_failed), Toast.LENGTH_LONG).show();
                    return;
                }
                // The result code is the one chosen above: RESULT_OK for topic moves and merges,
                // 902 for post moves.
                setResult(result, new Intent().putExtra("target", mergeTarget));
                finish();
            }
        }, getForumStatus(), this).call(method, new ArrayList<Object>(Arrays.asList(params)));
    }
}
