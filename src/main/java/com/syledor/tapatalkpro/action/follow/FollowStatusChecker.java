/*
 * Splits the comma-separated ids, skips blank ones and builds one ProfilesCheckFollowBean per id.
 * Each bean is marked followed when a stored preference matches it. The callback runs
 * synchronously and always reports success with no error text.
 */
package com.syledor.tapatalkpro.action.follow;

import android.app.Activity;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.bean.ProfilesCheckFollowBean;
import com.syledor.tapatalkpro.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells, for forum user ids (comma separated), whether the user follows each of them, from the
 * follow state that FollowUserAction keeps.
 */
public class FollowStatusChecker {
    private final Activity activity;

    public FollowStatusChecker(Activity activity) {
        this.activity = activity;
    }

    /** FollowUserAction keeps "followed_user_<account id>_<forum id>_<user id>" set to true. */
    private boolean isFollowed(String forumId, String uid) {
        // Every stored preference is scanned because the account id in the key is not matched. For
        // example, followed_user_7_12_345 set to true counts for forum 12 and user 345, whatever
        // the account.
        for (java.util.Map.Entry<String, ?> entry : AppPrefs.getPrefs(activity).getAll().entrySet())
            if (entry.getKey().startsWith("followed_user_") && entry.getKey().endsWith("_" + forumId + "_" + uid)
                    && Boolean.TRUE.equals(entry.getValue()))
                return true;
        return false;
    }

    public void checkFollowStatus(String uids, boolean silent, FollowStatusCallbackBase callback) {
        // Only a BaseActivity2 supplies a forum id; any other activity gives null, so every id is
        // reported as not followed.
        String forumId = activity instanceof BaseActivity2 ? ((BaseActivity2) activity).forumId : null;
        List<ProfilesCheckFollowBean> list = new ArrayList<>();
        // A null uids string gives an empty list, and ids are trimmed before use.
        for (String uid : uids == null ? new String[0] : uids.split(",")) {
            if (uid.trim().isEmpty())
                continue;
            ProfilesCheckFollowBean bean = new ProfilesCheckFollowBean();
            bean.setUid(uid.trim());
            bean.setIs_following(forumId != null && isFollowed(forumId, uid.trim()));
            list.add(bean);
        }
        callback.onFollowStatusLoaded(true, null, list);
    }
}
