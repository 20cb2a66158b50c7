/*
 * Runs the user search when the search key is pressed, with the same steps as SearchTextWatcher.
 * Cached users matching the typed text appear at once, and only when none match does it show the
 * loading header and ask the server.
 */
package com.syledor.tapatalkpro.forum.conversation;

import android.view.KeyEvent;
import android.view.View;

import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.cache.AutoCompleteDbHelper;

import java.util.List;

final class SearchKeyListener implements View.OnKeyListener {
    private final ConversationInviteFragment fragment;

    SearchKeyListener(ConversationInviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of KEYCODE_SEARCH is handled, so one press searches once rather than
        // again on release; returning false lets the EditText still process every key.
        if (KeyEvent.KEYCODE_SEARCH == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            fragment.keyword = fragment.searchEditText.getText().toString();
            fragment.adapter.items.clear();
            List<UserBean> users;
            // The keyword with % appended is passed as the match pattern, and the names of
            // existing participants are excluded when there are any.
            if (fragment.participants != null && fragment.participants.size() > 0) {
                users = AutoCompleteDbHelper.getInstance(fragment.activity).searchUsersExcluding(
                        fragment.forumStatus.getForumId(),
                        fragment.keyword + "%",
                        fragment.getParticipantNames());
            } else {
                users = AutoCompleteDbHelper.getInstance(fragment.activity).searchUsers(
                        fragment.forumStatus.getForumId(),
                        fragment.keyword + "%");
            }
            fragment.adapter.items.addAll(users);

            if(!fragment.offlineMode) {
                fragment.checkFollowStatus(fragment.buildFuidList(users));
            }

            // The header-count checks keep the loading header added at most once and remove it
            // only when it is present.
            if (fragment.adapter.items.size() > 0) {
                try {
                    if (fragment.listView.getHeaderViewsCount() > 0) {
                        fragment.listView.removeHeaderView(fragment.loadingView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragment.adapter.notifyDataSetChanged();
            } else {
                try {
                    if (fragment.listView.getHeaderViewsCount() == 0) {
                        fragment.listView.addHeaderView(fragment.loadingView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragment.adapter.notifyDataSetChanged();
                // PmSearchCallback later shows this reply only if its prefix still equals
                // fragment.keyword.
                fragment.pmSearch.requestUserSearch(fragment.keyword, 1, 50, fragment.keyword);
            }
        }
        return false;
    }
}
