package com.syledor.tapatalkpro.action.follow;

import com.syledor.tapatalkpro.bean.ProfilesCheckFollowBean;

import java.util.List;

/**
 * Receives whether the user follows each of a list of forum users.
 */
public abstract class FollowStatusCallbackBase {
    public abstract void onFollowStatusLoaded(boolean isSuccess, String errmsg, List<ProfilesCheckFollowBean> profilesCheckFollowList);
}
