/*
 * Runs the contextual action mode for selected posts. Creating the mode asks the fragment to build
 * its menu. Each menu click sends the fragment's selectedPosts to the matching fragment action.
 * Ending the mode clears the selection and refreshes the adapter.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.syledor.tapatalkpro.util.StringUtils;

import java.util.Collection;

 final class ThreadActionModeCallback implements ActionMode.Callback {
	final ThreadFragment2 fragment;

	ThreadActionModeCallback(ThreadFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return true;
	}

	@Override
	public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
		fragment.updateActionModeMenu();
		return true;
	}

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // An empty selection just ends the mode, so the get(0) calls below never run on an empty
        // list.
        if (StringUtils.isEmpty((Collection) fragment.selectedPosts)) {
            mode.finish();
            return true;
        }
        // Quote acts on the whole selection. Moderate, share, report, copy URL and open in browser
        // act only on the first selected post.
        switch (item.getItemId()) {
            case 1041:
                fragment.quotePosts(fragment.selectedPosts);
                break;
            case 1044:
                fragment.showPostModerateDialog(fragment.selectedPosts.get(0));
                break;
            case 1045:
                fragment.sharePost(fragment.selectedPosts.get(0));
                break;
            // Delete, move, split and unknown ids return without finishing the mode, which leaves
            // the selection active.
            case 1102:
                fragment.deleteSelectedPosts(fragment.selectedPosts);
                return true;
            case 1142:
                fragment.reportPost(fragment.selectedPosts.get(0));
                break;
            case 1144:
                fragment.copyPostUrl(fragment.selectedPosts.get(0));
                break;
            case 1146:
                fragment.openPostInBrowser(fragment.selectedPosts.get(0));
                break;
            case 5000:
                fragment.movePosts(fragment.selectedPosts);
                return true;
            case 5001:
                fragment.splitPosts(fragment.selectedPosts);
                return true;
            default:
                return true;
        }
        mode.finish();
        return true;
    }


	@Override
	public final void onDestroyActionMode(ActionMode mode) {
		fragment.selectedPosts.clear();
		// Errors from the adapter refresh are swallowed so that teardown always completes.
		try { fragment.adapter.notifyDataSetChanged(); } catch ( Exception e ) { }
	}
}
