package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;

 final class ThreadFragment2$10 implements DialogInterface.OnClickListener {
	final ThreadFragment2 fragment;

	ThreadFragment2$10(ThreadFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// Dismiss only while the host activity is alive.
		if (dialog!=null&&fragment.getActivity()!=null&&!fragment.getActivity().isFinishing()){
			dialog.dismiss();
		}

		// Runs even when the dialog was not dismissed.
		this.fragment.onDialogChoice(which);
	}
}
