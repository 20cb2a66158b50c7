package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;

 final class ThreadFragment2$18$2 implements DialogInterface.OnClickListener {
	final ThreadFragment2$18 parent;

	ThreadFragment2$18$2(ThreadFragment2$18 parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Cancel only dismisses, so no ban is sent.
		dialog.dismiss();
	}
}
