/*
 * Confirms a ban from a dialog: it closes the dialog, reads the reason text and the checkbox, and
 * asks DeletePostAction to ban the topic's author, reaching the forum status, activity and topic
 * through the parent listener's fragment.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import com.syledor.tapatalkpro.action.post.DeletePostAction;

 final class TopicBanConfirmListener implements DialogInterface.OnClickListener {
	final DeletePostsBanCheckListener parent;
	final EditText text;
	final CheckBox box;

	TopicBanConfirmListener(DeletePostsBanCheckListener parent, EditText text, CheckBox box) {
		this.parent = parent;
		this.text = text;
		this.box = box;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		String reason = this.text.getText().toString();
		// A checked box maps to 2, otherwise 1.
		boolean deleteOtherPosts = this.box.isChecked();
		// Bans the topic author by real name. The reason may be empty.
		new DeletePostAction(this.parent.fragment.forumStatus, this.parent.fragment.activity).banUser(this.parent.fragment.topic.getRealName(), reason, deleteOtherPosts?2:1, null);
	}
}
