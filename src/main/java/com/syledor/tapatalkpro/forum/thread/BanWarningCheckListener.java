package com.syledor.tapatalkpro.forum.thread;

import android.widget.CompoundButton;

import com.syledor.dialog.DialogFactory;

 final class ThreadFragment2$18$1 implements CompoundButton.OnCheckedChangeListener {
	final ThreadFragment2$18 parent;

	ThreadFragment2$18$1(ThreadFragment2$18 parent) {
		this.parent = parent;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only checking the box shows the warning, naming the topic user. Unchecking shows
		// nothing.
		if ( isChecked ) {
			DialogFactory.createWarningDialog(parent.fragment.baseActivity, this.parent.fragment.topic.getUsername()).show();
		}
	}
}
