/*
 * Confirms a delete-posts dialog: it closes the dialog, turns the radio button's state into a
 * deletion mode, and passes that mode, the typed reason and the post list to the fragment. It then
 * ends any active selection mode.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.ArrayList;

 final class DeletePostsConfirmListener implements DialogInterface.OnClickListener {
	final ThreadFragment2 fragment;
	final RadioButton radioButton;
	final EditText reasonEdit;
	final ArrayList postList;

	DeletePostsConfirmListener(ThreadFragment2 fragment, RadioButton radioButton, EditText reasonEdit, ArrayList postList) {
		this.fragment = fragment;
		this.radioButton = radioButton;
		this.reasonEdit = reasonEdit;
		this.postList = postList;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		boolean checked = this.radioButton.isChecked();
		byte mode;
		// A checked radio button gives mode 2; an unchecked one gives mode 1.
		if ( checked ) {
			mode = 2;
		} else {
			mode = 1;
		}

		fragment.deletePosts(mode, this.reasonEdit.getText().toString(), this.postList);
		if ( fragment.actionMode != null ) {
			fragment.actionMode.finish();
		}

	}
}
