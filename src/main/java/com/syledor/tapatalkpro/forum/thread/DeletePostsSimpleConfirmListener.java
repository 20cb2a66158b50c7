/*
 * Positive-button handler that deletes a list of posts without asking for a reason or a delete
 * type.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;

import java.util.ArrayList;

 final class DeletePostsSimpleConfirmListener implements DialogInterface.OnClickListener {
	final ThreadFragment2 fragment;
	/**
	 * Passed to deletePosts unchanged; its element type is not checked here.
	 */
	final ArrayList postList;

	DeletePostsSimpleConfirmListener(ThreadFragment2 fragment, ArrayList postList) {
		this.fragment = fragment;
		this.postList = postList;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		// Confirmation deletes with mode 1 and an empty reason, then finishes the host.
		fragment.deletePosts(1, "", this.postList);
		if ( fragment.actionMode != null ) {
			fragment.actionMode.finish();
		}

	}
}
