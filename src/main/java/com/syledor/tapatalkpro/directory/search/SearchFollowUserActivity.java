/*
 * Builds its layout in code, and every text change runs searchUsers with the trimmed text. The
 * search runs on a new thread, first against app users and then against each followed forum. It
 * marks each result with its stored follow state and posts the results to the main thread, where
 * the adapter rebuilds its sections. The follow methods call the follow or unfollow action for the
 * tapped user and then flip that user's state on screen through mark.
 */
package com.syledor.tapatalkpro.directory.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.action.follow.FollowUserAction;
import com.syledor.tapatalkpro.action.follow.UnFollowUserAction;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.directory.follow.FollowUtils;
import com.syledor.tapatalkpro.forum.search.ForumSearchTask;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Picks users to follow: the typed name is searched among app users and the members of the
 * followed forums, shown in sections; a tap follows the user, or unfollows one already followed.
 */
public class SearchFollowUserActivity extends BaseActivity {
    boolean skipSort;
    /**
     * Written only on the main thread, in searchUsers and in the posted result, while the search
     * thread builds its own list, so the adapter never reads this list while the search thread is
     * changing it.
     */
    ArrayList<UserBean> userList = new ArrayList<>();
    ArrayList<UserBean> sectionUserList = new ArrayList<>();
    LinkedHashMap<String, ArrayList<UserBean>> sectionMap = new LinkedHashMap<>();
    Set<String> excludedAuids = new HashSet<>();
    SearchUserAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The latest trimmed text; a search's results are shown only if this still equals the text
     * that search started with.
     */
    private String query = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        input.setId(R.id.follow_user_input);
        input.setHint(R.string.search_hint);
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.follow_user_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchUserAdapter(this, this);
        list.setAdapter(adapter);
        root.addView(input);
        root.addView(list, new LinearLayout.LayoutParams(-1, -1));
        setContentView(root);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchUsers(s.toString().trim());
            }
        });
    }

    void searchUsers(final String typed) {
        query = typed;
        // Empty text clears the list at once and starts no search; it also sets query to empty, so
        // the results of any search still running are dropped.
        if (typed.length() == 0) {
            userList.clear();
            adapter.clearItems();
            adapter.notifyDataSetChanged();
            return;
        }
        adapter.addLoading();
        new Thread() {
            @Override
            public void run() {
                final ArrayList<UserBean> found = new ArrayList<>();
                for (UserBean user : ForumSearchTask.searchUsers(SearchFollowUserActivity.this, typed, null)) {
                    user.setChecked(FollowUtils.isFollowingTapatalkUser(user.getAuid()));
                    found.add(user);
                }
                for (TapatalkForum forum : FollowStore.getFollowedForums(SearchFollowUserActivity.this)) {
                    for (UserBean user : ForumSearchTask.searchUsers(SearchFollowUserActivity.this, typed, forum)) {
                        // Forum members get app user id 0, so their follow state is looked up by
                        // forum id and forum user id alone, and a later followForum sends 0 as the
                        // app user id.
                        user.setAuid(0);
                        user.setChecked(FollowUtils.isFollowingForumUser(user.getFid(), 0, user.getFuid()));
                        found.add(user);
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Typing "jo" and then "joe" starts two searches; if the "jo" search
                        // finishes last, "jo" no longer equals query "joe" and its results are
                        // ignored, so a slow earlier search cannot replace a newer one.
                        if (typed.equals(query)) {
                            userList.clear();
                            userList.addAll(found);
                            adapter.clearItems();
                            adapter.rebuildSections();
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Follow and unfollow each hand off to the other when the user is already in the other state,
     * so either method toggles; the hand-off cannot loop, because each method acts directly in the
     * state the other hands it.
     */
    void followTapatalkUser(UserBean user) {
        if (user.isChecked()) {
            unfollowTapatalkUser(user);
            return;
        }
        new FollowUserAction(this).followUser(user, false, null);
        mark(user, true);
    }

    void unfollowTapatalkUser(UserBean user) {
        if (!user.isChecked()) {
            followTapatalkUser(user);
            return;
        }
        new UnFollowUserAction(this).unfollow("", "", String.valueOf(user.getFuid()), String.valueOf(user.getAuid()), null);
        mark(user, false);
    }

    /**
     * Toggles a forum member by its checked state, passing the forum id, forum user id and app
     * user id as strings.
     */
    void followForum(UserBean user) {
        if (user.isChecked()) {
            new UnFollowUserAction(this).unfollow(String.valueOf(user.getFid()), "", String.valueOf(user.getFuid()),
                    String.valueOf(user.getAuid()), null);
            mark(user, false);
        } else {
            new FollowUserAction(this).followForumUser(String.valueOf(user.getFid()), String.valueOf(user.getFuid()),
                    String.valueOf(user.getAuid()), user.getForumUsername(), 0, "", false, null);
            mark(user, true);
        }
    }

    /**
     * Sets both flags to the new state as soon as the action call returns, without waiting for a
     * result, and redraws the whole list.
     */
    private void mark(UserBean user, boolean following) {
        user.setChecked(following);
        user.setIsFollowing(following);
        adapter.notifyDataSetChanged();
    }
}
