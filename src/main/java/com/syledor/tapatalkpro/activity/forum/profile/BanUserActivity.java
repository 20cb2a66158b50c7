/*
 * Runs one ban or unban request from the toolbar. onCreate reads the target user and the current
 * ban state from the intent, and onCreateOptionsMenu labels the single action by that state.
 * onOptionsItemSelected builds the parameters and calls the forum. When the reply carries
 * "result_text" as bytes, that text is shown as it is; otherwise a generic done or failed message
 * appears. The screen closes only on success.
 */
package com.syledor.tapatalkpro.activity.forum.profile;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.action.post.DeletePostAction;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.forum.EngineCallback;
import com.syledor.tools.net.net.forum.TapatalkEngine;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Bans a forum user ("username"; m_ban_user, mode 2 also deletes the user's posts) with a reason,
 * or lifts the ban when "isBan" says the user is banned already (m_unban_user).
 */
public class BanUserActivity extends BaseActivity2 {
    private String userName;
    private boolean isBanned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ban_reason);
        userName = getIntent().getStringExtra("username");
        // Defaults to false, so without the extra the screen bans rather than unbans.
        isBanned = getIntent().getBooleanExtra("isBan", false);
        setTitle(getString(R.string.ban) + " " + userName);
        ((CheckBox) findViewById(R.id.delete_other_post)).setText(getString(R.string.delete_when_ban) + " " + userName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.create_topic_send, 0, isBanned ? R.string.unban : R.string.ban).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.create_topic_send)
            return super.onOptionsItemSelected(item);
        if (getForumStatus() == null || userName == null)
            return true;
        ArrayList<Object> params = new ArrayList<>();
        // The user name always goes first; an unban sends nothing else.
        params.add(userName.getBytes());
        String method = "m_unban_user";
        if (!isBanned) {
            method = "m_ban_user";
            // Mode 2 when the delete-posts box is checked and 1 otherwise; the reason text follows
            // as bytes, even when it is empty.
            params.add(((CheckBox) findViewById(R.id.delete_other_post)).isChecked() ? 2 : 1);
            params.add(((EditText) findViewById(R.id.ban_reason)).getText().toString().getBytes());
        }
        new TapatalkEngine(new EngineCallback() {
            @Override
            public void onResponse(EngineResponse response) {
                Object map = response.getResponse();
                // A reply that is not a map, or has no such key, leaves text null, so the toast
                // falls back to the string resources below.
                Object text = map instanceof HashMap ? ((HashMap) map).get("result_text") : null;
                boolean ok = DeletePostAction.isOk(response);
                Toast.makeText(BanUserActivity.this, text instanceof byte[] ? new String((byte[]) text)
                        : getString(ok ? R.string.ban_user_done : R.string.create_topic_failed), Toast.LENGTH_LONG).show();
                // A failed call leaves the screen open with the entered reason, so the user can
                // try again.
                if (ok)
                    finish();
            }
        }, getForumStatus(), this).call(method, params);
        return true;
    }
}
