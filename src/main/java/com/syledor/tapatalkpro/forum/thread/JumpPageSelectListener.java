/*
 * Jumps the thread to the page picked in a list dialog, using the clicked index as the page.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;

 final class JumpPageSelectListener implements DialogInterface.OnClickListener {
	final ThreadFragment2 fragment;

	JumpPageSelectListener(ThreadFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// The dialog is dismissed only while the host activity is alive.
		if (dialog!=null&&fragment.getActivity()!=null&&!fragment.getActivity().isFinishing()){
			dialog.dismiss();
		}

		this.fragment.jumpToPage(which);
	}
}
