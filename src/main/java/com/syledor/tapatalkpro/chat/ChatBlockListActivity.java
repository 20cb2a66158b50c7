/*
 * Fetches the account's blocked chat members from the web service and lists their user names. The
 * request goes through ActionHelper to a fixed endpoint passed through ApiUrlBuilder. The callback
 * reads the body's "list" array, takes each entry's "username" and sets an adapter of plain text
 * rows.
 */
package com.syledor.tapatalkpro.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.action.ActionHelper;
import com.syledor.tools.net.url.ApiUrlBuilder;
import com.tapatalk.outlawstarnexus.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import rx.functions.Action1;

/** The members that the account blocked in chat. */
public class ChatBlockListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_block_list);
        setToolbar(findViewById(R.id.toolbar));
        setTitle(R.string.blocked_list_users);
        final ListView list = (ListView) findViewById(R.id.block_list);
        final TextView empty = (TextView) findViewById(R.id.message_text);
        // With no adapter set yet, the list shows the message text until the response arrives.
        list.setEmptyView(empty);
        String url = ApiUrlBuilder.buildUrl(this, "http://apis.forumapp.example/api/chat/block/list");
        ActionHelper.performAction(this, url, new Action1<String>() {
            @Override
            public void call(String body) {
                ArrayList<String> names = new ArrayList<>();
                // A JSON error stops the loop but keeps the names read so far: if the third entry
                // has no "username", the first two are still shown.
                try {
                    JSONArray users = new JSONObject(body).getJSONArray("list");
                    for (int i = 0; i < users.length(); i++) {
                        names.add(users.getJSONObject(i).getString("username"));
                    }
                } catch (Exception ignored) {
                }
                list.setAdapter(new ArrayAdapter<>(ChatBlockListActivity.this, android.R.layout.simple_list_item_1, names));
                // Shows the message only when no name came through, as when the body is not JSON.
                empty.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
