package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import com.syledor.tapatalkpro.action.moderation.ModerationAction;

 final class ThreadFragment2$18$3 implements DialogInterface.OnClickListener {
	final ThreadFragment2$18 parent;
	final EditText text;
	final CheckBox box;

	ThreadFragment2$18$3(ThreadFragment2$18 parent, EditText text, CheckBox box) {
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
		new ModerationAction(this.parent.fragment.forumStatus, this.parent.fragment.baseActivity).banUser(this.parent.fragment.topic.getRealName(), reason, deleteOtherPosts?2:1, null);
	}
}
