package com.syledor.tapatalkpro.directory.follow;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.action.ActionHelper;
import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.url.ApiUrlBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The users the account follows, as FollowUserAction keeps them in AppPrefs:
 * "followed_user_[app user id]_[forum id]_[forum user id]" set to true, and the name under
 * "follow_name_" with the same ids. Follows and unfollows are also reported to the web service.
 */
public class FollowUtils {
    private static final String FOLLOWED = "followed_user_";
    private static final String NAME = "follow_name_";

    public FollowUtils(Activity activity) {
    }

    private static SharedPreferences prefs() {
        return AppPrefs.getPrefs(TapatalkApp.getInstance());
    }

    /** The [app user id, forum id, forum user id] of each followed user. */
    private static List<String[]> followed() {
        List<String[]> list = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            if (entry.getKey().startsWith(FOLLOWED) && Boolean.TRUE.equals(entry.getValue())) {
                String[] ids = entry.getKey().substring(FOLLOWED.length()).split("_", -1);
                if (ids.length == 3) {
                    list.add(ids);
                }
            }
        }
        return list;
    }

    public static boolean isFollowingTapatalkUser(int auid) {
        return isFollowingUser(auid);
    }

    public static boolean isFollowingUser(int auid) {
        for (String[] ids : followed()) {
            if (ids[0].equals(String.valueOf(auid))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFollowingForumUser(int forumId, int myUid, int forumUserId) {
        for (String[] ids : followed()) {
            if (ids[1].equals(String.valueOf(forumId)) && ids[2].equals(String.valueOf(forumUserId))) {
                return true;
            }
        }
        return false;
    }

    /** The followed members of one forum. */
    public static List<UserBean> getFollowedUsers(int forumId, int myUid) {
        List<UserBean> users = new ArrayList<>();
        for (String[] ids : followed()) {
            if (ids[1].equals(String.valueOf(forumId))) {
                UserBean user = new UserBean();
                user.setAuid(StringUtils.toInt(ids[0]));
                user.setFid(forumId);
                user.setFuid(StringUtils.toInt(ids[2]));
                user.setForumUsername(prefs().getString(NAME + ids[0] + "_" + ids[1] + "_" + ids[2], ""));
                user.setIsFollowing(true);
                users.add(user);
            }
        }
        return users;
    }

    /** Stops following the app user on every forum. */
    public static void unfollowEverywhere(Context context, String auid) {
        SharedPreferences.Editor editor = AppPrefs.getPrefs(context).edit();
        for (String[] ids : followed()) {
            if (ids[0].equals(auid)) {
                editor.remove(FOLLOWED + ids[0] + "_" + ids[1] + "_" + ids[2]);
            }
        }
        editor.apply();
    }

    /** Keeps the followed user's name and reports the change to the web service. */
    public static void sendFollow(Context context, boolean follow, String auid, String forumId, String uid, String name) {
        String ids = auid + "_" + forumId + "_" + uid;
        if (follow) {
            AppPrefs.getPrefs(context).edit().putString(NAME + ids, name == null ? "" : name).apply();
        }
        ActionHelper.performAction(context, ApiUrlBuilder.buildUrl(context, "http://apis.forumapp.example/api/user/"
                + (follow ? "follow" : "unfollow")) + "&target_au_id=" + auid + "&fid=" + forumId + "&uid=" + uid
                + "&username=" + StringUtils.encode(name), null);
    }
}
