/*
 * Looks up users by keyword through a web service. searchUsers builds the request URL, fetches the
 * body and turns its "users" array into UserBean objects. search wraps this in an Observable that
 * emits one group for all app users and then one group per followed forum, checking the cancel
 * flag between forums. ForumSearchActivity calls searchUsers directly.
 */
package com.syledor.tapatalkpro.forum.search;

import android.content.Context;

import com.syledor.tapatalkpro.action.ActionHelper;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.cache.FollowStore;
import com.syledor.tapatalkpro.directory.search.SearchGroup;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.url.ApiUrlBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

/**
 * Searches people through the app's web service: one group of app users, then one group per
 * followed forum with its first three members and "view_all" when it has any.
 */
public class ForumSearchTask {
    static final String USER_URL = "http://apis.forumapp.example/api/search/user";
    private final Context context;
    /**
     * volatile so that a cancel from another thread is seen by the loop running the search.
     */
    private volatile boolean cancelled;

    public ForumSearchTask(Context context) {
        // Keeps the application context, so the task does not hold on to the activity.
        this.context = context.getApplicationContext();
    }

    public void cancel() {
        cancelled = true;
    }

    public Observable<Object> search(final String keyword) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                SearchGroup<Object> all = new SearchGroup<>();
                all.setType(4);
                all.setName(keyword);
                all.getItems().addAll(searchUsers(context, keyword, null));
                // After a cancel, a search already under way still finishes, but its group is not
                // emitted. onCompleted is sent either way.
                if (!cancelled) {
                    subscriber.onNext(all);
                }
                for (TapatalkForum forum : FollowStore.getFollowedForums(context)) {
                    if (cancelled) {
                        break;
                    }
                    ArrayList<UserBean> users = searchUsers(context, keyword, forum);
                    SearchGroup<Object> group = new SearchGroup<>();
                    group.setType(4);
                    group.setName(keyword);
                    group.setForum(forum);
                    // Five users give the first three plus "view_all". No users give an empty
                    // group that is still emitted.
                    group.getItems().addAll(users.subList(0, Math.min(3, users.size())));
                    if (!users.isEmpty()) {
                        group.getItems().add("view_all");
                    }
                    if (!cancelled) {
                        subscriber.onNext(group);
                    }
                }
                subscriber.onCompleted();
            }
        });
    }

    /** Blocking: the app users (forum null) or the forum's members whose name has the keyword. */
    public static ArrayList<UserBean> searchUsers(Context context, String keyword, TapatalkForum forum) {
        ArrayList<UserBean> users = new ArrayList<>();
        // The keyword is URL-encoded. fid is added only when a forum is given.
        String body = ActionHelper.fetch(ApiUrlBuilder.buildUrl(context, USER_URL) + "&keyword=" + StringUtils.encode(keyword)
                + (forum == null ? "" : "&fid=" + forum.getId()));
        try {
            // A null body gives an empty list.
            JSONArray list = body == null ? null : new JSONObject(body).optJSONArray("users");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                UserBean user = new UserBean();
                user.setAuid(item.optInt("au_id"));
                user.setTapaUsername(item.optString("username"));
                user.setTapaAvatarUrl(item.optString("avatar"));
                user.setFid(item.optInt("fid"));
                user.setFuid(item.optInt("uid"));
                // forum_username falls back to username when it is missing.
                user.setForumUsername(item.optString("forum_username", item.optString("username")));
                user.setForumName(forum == null ? null : forum.getName());
                users.add(user);
            }
        } catch (Exception ignored) {
        }
        return users;
    }
}
