package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;

 final class ThreadFragment2$16 implements DialogInterface.OnClickListener {
	final ThreadFragment2 fragment;

	ThreadFragment2$16(ThreadFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dismisses the dialog, then finishes the host if attached.
		dialog.dismiss();
		if ( fragment.hostActivity != null ) {
			fragment.hostActivity.finish();
		}
	}
}
