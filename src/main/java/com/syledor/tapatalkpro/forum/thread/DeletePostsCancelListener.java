/*
 * Cancels a multi-post delete dialog without calling deletePosts, and ends the fragment's action
 * mode just as the confirm listeners do after deleting.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;

 final class DeletePostsCancelListener implements DialogInterface.OnClickListener {
	final ThreadFragment2 fragment;

	DeletePostsCancelListener(ThreadFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dismisses the dialog, then finishes the host if attached.
		dialog.dismiss();
		if ( fragment.actionMode != null ) {
			fragment.actionMode.finish();
		}
	}
}
