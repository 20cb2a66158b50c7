/*
 * Empties the search box when the clear icon is tapped; SearchTextWatcher then reacts to that
 * change and reloads the list.
 */
package com.syledor.tapatalkpro.forum.conversation;

import android.view.View;

final class SearchClearListener implements View.OnClickListener {

    private final ConversationInviteFragment fragment;

    SearchClearListener(ConversationInviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.searchEditText.setText("");
    }
}
