/*
 * Reads a forum id, the signed-in user's id, a serialized list of user maps and a show_follow flag
 * from its Intent, and lists the users' names in a ListView built in code. The three static
 * starters all build their Intent through open, so onCreate reads each extra back under the key
 * open wrote. Each row works out its follow state from FollowUtils when it is bound, and a tap on
 * the follow button calls the follow or unfollow action and then rebinds the whole list.
 */
package com.syledor.tapatalkpro.directory.follow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.action.follow.FollowUserAction;
import com.syledor.tapatalkpro.action.follow.UnFollowUserAction;
import com.syledor.tapatalkpro.ui.FollowButton;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.intentbuilder.OpenForumProfileBuilder;
import com.syledor.tools.net.net.ResponseHelper;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The users of a list (those who liked or thanked a post); a tap opens the user's profile. With
 * show_follow each row has a follow button.
 */
public class FollowListActivity extends BaseActivity {
    private int forumId;
    /**
     * Filled once in onCreate; the ArrayAdapter and the item click handler both index this list,
     * so a row's position is its index here.
     */
    private final ArrayList<HashMap> users = new ArrayList<>();

    public static void open(Activity activity, int forumId, String userId, ArrayList<HashMap> users, boolean showFollow) {
        Intent intent = new Intent(activity, FollowListActivity.class);
        intent.putExtra("tapatalk_forum_id", forumId);
        intent.putExtra("user_id", userId);
        intent.putExtra("users", users);
        intent.putExtra("show_follow", showFollow);
        activity.startActivity(intent);
    }

    /**
     * The int user id becomes its decimal string, because onCreate reads the user_id extra back as
     * a string.
     */
    public static void start(Activity activity, int forumId, int userId, ArrayList<HashMap> users, boolean showFollow) {
        open(activity, forumId, String.valueOf(userId), users, showFollow);
    }

    public static void openFollowList(Activity activity, Integer forumId, String userId, ArrayList<HashMap> users, boolean showFollow) {
        open(activity, forumId, userId, users, showFollow);
    }

    /**
     * Map values may be of any type; this turns each into text through ResponseHelper.toText and
     * StringUtils.nullToEmpty, and it is the one path the userid and username values take.
     */
    static String text(Object value) {
        return StringUtils.nullToEmpty(ResponseHelper.toText(value));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.follow_list_title);
        forumId = getIntent().getIntExtra("tapatalk_forum_id", 0);
        // The list travels as a Serializable extra; when the extra is missing, users stays empty
        // and the list shows no rows.
        ArrayList<HashMap> list = (ArrayList<HashMap>) getIntent().getSerializableExtra("users");
        if (list != null) {
            users.addAll(list);
        }
        final boolean showFollow = getIntent().getBooleanExtra("show_follow", false);
        final String userId = StringUtils.nullToEmpty(getIntent().getStringExtra("user_id"));
        ListView listView = new ListView(this);
        listView.setId(R.id.follow_list);
        listView.setAdapter(new ArrayAdapter<HashMap>(this, R.layout.layout_group_user, users) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                // A recycled row is reused, so the name, the button state and the click listener
                // are set again on every call, not only for new rows.
                row = row != null ? row : getLayoutInflater().inflate(R.layout.layout_group_user, parent, false);
                final String uid = text(getItem(position).get("userid"));
                final String name = text(getItem(position).get("username"));
                ((TextView) row.findViewById(R.id.person_item_username)).setText(name);
                // FollowUtils matches only the forum id and the row's user id, so the signed-in
                // user's id does not change the answer here.
                final boolean following = FollowUtils.isFollowingForumUser(forumId, StringUtils.toInt(userId), StringUtils.toInt(uid));
                FollowButton followButton = (FollowButton) row.findViewById(R.id.person_item_follow);
                // As on a forum's row of the people search; the signed-in user's own row has none
                followButton.setVisibility(showFollow && !uid.equals(userId) ? View.VISIBLE : View.GONE);
                followButton.setFollow(following);
                followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A forum's list names forum users only: no app account id (0)
                        if (following) {
                            new UnFollowUserAction(FollowListActivity.this).unfollow(String.valueOf(forumId), userId, uid, "0", null);
                        } else {
                            new FollowUserAction(FollowListActivity.this).followForumUser(String.valueOf(forumId), uid, "0", name,
                                    StringUtils.toInt(userId), "", false, null);
                        }
                        // Rebinding every row works out following again from FollowUtils, so each
                        // button shows whatever state has been stored by then.
                        notifyDataSetChanged();
                    }
                });
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same userid and username values as the row, through text, so the
                // profile that opens matches the name shown.
                HashMap user = users.get(position);
                new OpenForumProfileBuilder(FollowListActivity.this, forumId).setForumUserId(text(user.get("userid")))
                        .setForumUsername(text(user.get("username"))).start();
            }
        });
        setContentView(listView);
    }
}
