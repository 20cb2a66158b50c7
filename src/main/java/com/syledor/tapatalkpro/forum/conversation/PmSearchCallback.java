/*
 * Applies the results of the remote user search to the invite list. It holds the fragment through
 * a weak reference, so a pending search doesn't keep a closed fragment alive, and it drops results
 * once the fragment is gone or detached.
 */
package com.syledor.tapatalkpro.forum.conversation;

import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.action.forumpm.UserListCallback;
import com.syledor.tapatalkpro.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

final class PmSearchCallback implements UserListCallback {
    private WeakReference<ConversationInviteFragment> fragmentRef;

    PmSearchCallback(ConversationInviteFragment activity) {
        fragmentRef = new WeakReference<>(activity);
    }

    @Override
    public final void onUsersLoaded(List<UserBean> users, String prefix, String error) {
        if (fragmentRef == null || fragmentRef.get() == null || fragmentRef.get().isDetached()) {
            return;
        }
        ConversationInviteFragment fragment = fragmentRef.get();
        // Results are used only if their prefix still equals the current keyword; replies for
        // older text are dropped so they can't overwrite newer results.
        if (!StringUtils.isEmpty((CharSequence) prefix) && prefix.equals(fragment.keyword)) {
            try {
                fragment.listView.removeHeaderView(fragment.loadingView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // if there aren't any result, add current input text as default user result
            if (fragment.keyword.length() >= 3 && (users == null || users.size() == 0)) {
                // Typing "bob" with no matches lists a single user named bob, who can then still
                // be invited; for "bo" the list is simply emptied.
                final UserBean defaultUser = new UserBean();
                defaultUser.setForumUsername(fragment.keyword);
                fragment.adapter.items.clear();
                fragment.adapter.items.add(0, defaultUser);
            } else {
                fragment.adapter.items.clear();
                if (users != null) {
                    fragment.adapter.items.addAll(users);
                }
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
