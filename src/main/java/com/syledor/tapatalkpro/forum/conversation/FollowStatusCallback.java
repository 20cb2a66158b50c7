/*
 * Receives follow-status results for the invite list, stores each bean in the fragment's
 * followStatusMap under its uid, then refreshes the adapter so the rows can show the new status.
 */
package com.syledor.tapatalkpro.forum.conversation;

import com.syledor.tapatalkpro.action.follow.FollowStatusCallbackBase;
import com.syledor.tapatalkpro.bean.ProfilesCheckFollowBean;

import java.util.List;

final class FollowStatusCallback extends FollowStatusCallbackBase {

    private final ConversationInviteFragment fragment;

    FollowStatusCallback(ConversationInviteFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A null list leaves the map and rows unchanged; isSuccess and errmsg go unused, and a later
     * bean with the same uid replaces an earlier one.
     */
    @Override
    public final void onFollowStatusLoaded(boolean isSuccess, String errmsg, List<ProfilesCheckFollowBean> profilesCheckFollowList) {
        if (profilesCheckFollowList != null) {
            for (int i = 0; i < profilesCheckFollowList.size(); i++) {
                final ProfilesCheckFollowBean bean = profilesCheckFollowList.get(i);
                fragment.followStatusMap.put(bean.getUid(), bean);
            }
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
