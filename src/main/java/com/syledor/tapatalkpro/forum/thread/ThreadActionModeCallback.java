package com.syledor.tapatalkpro.forum.thread;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.util.StringUtils;

import java.util.Collection;

 final class ThreadFragment2$13 implements ActionMode.Callback {
	final ThreadFragment2 fragment;

	ThreadFragment2$13(ThreadFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return true;
	}

	@Override
	public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
		fragment.prepareSelectionMode();
		return true;
	}

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // An empty selection ends the mode whatever item was tapped.
        if (StringUtils.isEmpty((Collection) fragment.selectedPosts)) {
            mode.finish();
            return true;
        }
        // These cases use only the first selected post.
        switch (item.getItemId()) {
            case 1041:
                ThreadFragment2.copyPosts(fragment, fragment.selectedPosts);
                break;
            case 1044:
                ThreadFragment2.quotePost(fragment, (PostData) fragment.selectedPosts.get(0));
                break;
            case 1045:
                ThreadFragment2.replyToPost(fragment, (PostData) fragment.selectedPosts.get(0));
                break;
            // Share, delete, move and unknown items return without finishing the mode.
            case 1102:
                ThreadFragment2.sharePosts(fragment, fragment.selectedPosts);
                return true;
            case 1142:
                ThreadFragment2.sendPostLink(fragment, (PostData) fragment.selectedPosts.get(0));
                break;
            case 1144:
                ThreadFragment2.copyText(fragment, (PostData) fragment.selectedPosts.get(0));
                break;
            case 1146:
                ThreadFragment2.openPostLink(fragment, (PostData) fragment.selectedPosts.get(0));
                break;
            case 5000:
                ThreadFragment2.deleteSelected(fragment, fragment.selectedPosts);
                return true;
            case 5001:
                ThreadFragment2.moveSelected(fragment, fragment.selectedPosts);
                return true;
            default:
                return true;
        }
        // The other actions close the mode, which clears the selection in onDestroyActionMode.
        mode.finish();
        return true;
    }


	@Override
	public final void onDestroyActionMode(ActionMode mode) {
		// The selection is emptied before the list redraws, so no post stays highlighted.
		fragment.selectedPosts.clear();
		// Errors from the redraw are swallowed.
		try { fragment.adapter.notifyDataSetChanged(); } catch ( Exception e ) { }
	}
}
