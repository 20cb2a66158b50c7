/*
 * Sends a report for one post with the text typed into the dialog's field. It then shows a
 * confirmation toast, hides the keyboard and closes the dialog.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.syledor.tapatalkpro.action.post.DeletePostAction;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.util.tk.KeyboardUtils;
import com.tapatalk.outlawstarnexus.R;

final class ReportConfirmListener implements DialogInterface.OnClickListener {
	final ThreadFragment2 fragment;
	final EditText input;
	final PostData post;

	ReportConfirmListener(ThreadFragment2 fragment, EditText input, PostData post) {
		this.fragment = fragment;
		this.input = input;
		this.post = post;
	}

	/**
	 * The report text is read from the field at the moment of the tap, so an empty field is sent
	 * as an empty string.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		(new DeletePostAction(this.fragment.forumStatus, this.fragment.activity)).report(this.input.getText().toString(), this.post.getPostId(), null);
		// Success is shown at once, before any server reply.
		Toast.makeText(this.fragment.activity, this.fragment.activity.getString(R.string.report_successful), Toast.LENGTH_LONG).show();
		// The keyboard is hidden while its field still belongs to a showing dialog.
		KeyboardUtils.hideKeyboard(this.fragment.activity, this.input);
		dialog.dismiss();
	}
}
