/*
 * Handles the cancel button of a dialog holding a text field: it hides the soft keyboard attached
 * to that field and then dismisses the dialog, doing nothing else.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;
import android.widget.EditText;

import com.syledor.tapatalkpro.util.tk.KeyboardUtils;

 final class ReportCancelListener implements DialogInterface.OnClickListener {
	final ThreadFragment2 fragment;
	final EditText text;

	ReportCancelListener(ThreadFragment2 fragment, EditText text) {
		this.fragment = fragment;
		this.text = text;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		KeyboardUtils.hideKeyboard(fragment.activity, this.text);
		dialog.dismiss();
	}
}
