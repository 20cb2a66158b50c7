package com.syledor.tapatalkpro.directory.follow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.util.intentbuilder.OpenForumProfileBuilder;
import com.tapatalk.outlawstarnexus.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/** The users of a list (those who liked or thanked a post); a tap opens the user's profile. */
public class FollowListActivity extends BaseActivity {
    private int forumId;
    private final ArrayList<HashMap> users = new ArrayList<>();

    public static void open(Activity activity, int forumId, String userId, ArrayList<HashMap> users, boolean showFollow) {
        Intent intent = new Intent(activity, FollowListActivity.class);
        intent.putExtra("tapatalk_forum_id", forumId);
        intent.putExtra("user_id", userId);
        intent.putExtra("users", users);
        intent.putExtra("show_follow", showFollow);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, int forumId, int userId, ArrayList<HashMap> users, boolean showFollow) {
        open(activity, forumId, String.valueOf(userId), users, showFollow);
    }

    public static void openFollowList(Activity activity, Integer forumId, String userId, ArrayList<HashMap> users, boolean showFollow) {
        open(activity, forumId, userId, users, showFollow);
    }

    static String text(Object value) {
        if (value instanceof byte[]) {
            try {
                return new String((byte[]) value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return "";
            }
        }
        return value == null ? "" : value.toString();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.follow_list_title);
        forumId = getIntent().getIntExtra("tapatalk_forum_id", 0);
        ArrayList<HashMap> list = (ArrayList<HashMap>) getIntent().getSerializableExtra("users");
        if (list != null) {
            users.addAll(list);
        }
        ArrayList<String> names = new ArrayList<>();
        for (HashMap user : users) {
            names.add(text(user.get("username")));
        }
        ListView listView = new ListView(this);
        listView.setId(R.id.follow_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap user = users.get(position);
                new OpenForumProfileBuilder(FollowListActivity.this, forumId).setForumUserId(text(user.get("userid")))
                        .setForumUsername(text(user.get("username"))).start();
            }
        });
        setContentView(listView);
    }
}
