/*
 * Adds a single Quote item to the selection action mode. Pressing it shows progress and hands the
 * posts in fragment.selectedPosts to QuotedPostsLoader. When the mode ends, this callback empties
 * that list and redraws the current page.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.tapatalk.outlawstarnexus.R;

/**
 * The action mode of the old thread screen while several posts are selected: quote them all in
 * one reply.
 */
final class MultiQuoteActionModeCallback implements ActionMode.Callback {
    private final ThreadFragment fragment;

    MultiQuoteActionModeCallback(ThreadFragment fragment, byte unused) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // 1041 is the item id checked in onActionItemClicked, so the two values must match.
        menu.add(0, 1041, 0, fragment.context.getString(R.string.QuickAction_Quote)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == 1041 && !fragment.selectedPosts.isEmpty()) {
            fragment.showProgress();
            // The loader gets the whole selection and starts from the first selected post's id.
            new QuotedPostsLoader(fragment, fragment.selectedPosts).start(fragment.selectedPosts.get(0).getPostId());
        }
        // Finishes the mode after any click, even when the selection was empty.
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        fragment.selectedPosts.clear();
        if (fragment.getCurrentPageFragment() != null && fragment.getCurrentPageFragment().getAdapter() != null)
            fragment.getCurrentPageFragment().getAdapter().notifyDataSetChanged();
    }
}
