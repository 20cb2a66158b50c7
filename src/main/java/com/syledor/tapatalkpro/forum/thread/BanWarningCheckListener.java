/*
 * Shows a warning dialog for the topic's username each time the watched button becomes checked,
 * reaching the activity and topic through the parent listener's fragment.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.widget.CompoundButton;

import com.syledor.dialog.DialogFactory;

 final class BanWarningCheckListener implements CompoundButton.OnCheckedChangeListener {
	final DeletePostsBanCheckListener parent;

	BanWarningCheckListener(DeletePostsBanCheckListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking the button does nothing.
		if ( isChecked ) {
			DialogFactory.createWarningDialog(parent.fragment.activity, this.parent.fragment.topic.getUsername()).show();
		}
	}
}
