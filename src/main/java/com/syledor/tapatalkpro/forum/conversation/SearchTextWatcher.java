/*
 * Refreshes the invite list on every edit of the search box. It toggles the clear icon, reloads
 * matching users from the local cache and requests their follow status when online. When the cache
 * has no match, it falls back to a remote search behind a loading header. Only onTextChanged does
 * any work.
 */
package com.syledor.tapatalkpro.forum.conversation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.cache.AutoCompleteDbHelper;

import java.util.List;

final class SearchTextWatcher implements TextWatcher {

    private final ConversationInviteFragment fragment;
    private final ImageView clearButton;

    SearchTextWatcher(ConversationInviteFragment fragment, ImageView clearButton) {
        this.fragment = fragment;
        this.clearButton = clearButton;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon is visible only while there is text; INVISIBLE rather than GONE keeps its
        // space in the layout.
        clearButton.setVisibility((s != null && s.length() > 0) ? View.VISIBLE : View.INVISIBLE);
        // Stored on the fragment, where PmSearchCallback later compares it with the prefix of each
        // reply.
        fragment.keyword = fragment.searchEditText.getText().toString();
        fragment.adapter.items.clear();
        List<UserBean> users;
        // Names already invited are excluded from the query; with no participants, the plain
        // search is used.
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

        // Offline, no follow-status request is sent.
        if(!fragment.offlineMode) {
            fragment.checkFollowStatus(fragment.buildFuidList(users));
        }

        // With cache hits, the loading header is removed and no server request goes out; typing
        // "a" with three cached matches shows those three at once.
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
            // With no cache hit, the loading header is added once and a remote search starts;
            // PmSearchCallback removes the header when the matching reply arrives.
            try {
                if (fragment.listView.getHeaderViewsCount() == 0) {
                    fragment.listView.addHeaderView(fragment.loadingView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragment.adapter.notifyDataSetChanged();
            // Each edit without a cache hit sends a new request, and PmSearchCallback's keyword
            // check discards the replies to earlier text.
            fragment.pmSearch.requestUserSearch(fragment.keyword, 1, 50, fragment.keyword);
        }
    }
}
