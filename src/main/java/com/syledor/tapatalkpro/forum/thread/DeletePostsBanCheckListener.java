/*
 * When its checkbox is checked, builds and shows a ban dialog for the topic's user. The dialog
 * uses the ban_reason layout, which holds a reason field and a tinted delete-other-posts checkbox.
 * The positive button hands both views to TopicBanConfirmListener, which reads them when the
 * button is pressed; the negative button only dismisses.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.tapatalk.outlawstarnexus.R;

 final class DeletePostsBanCheckListener implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Also reached through the parent reference by BanWarningCheckListener and the dialog button
	 * listeners.
	 */
	final ThreadFragment2 fragment;

	DeletePostsBanCheckListener(ThreadFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking does nothing. Each check inflates a fresh layout and builds a new dialog.
		if ( isChecked ) {
			RelativeLayout layout = (RelativeLayout)LayoutInflater.from(fragment.activity).inflate(R.layout.ban_reason, null);
			CheckBox deleteBox = (CheckBox)layout.findViewById(R.id.delete_other_post);
			ThemeColorUtils.tintCheckBox(this.fragment.activity, deleteBox);
			// The label and title both append a space and the real name.
			deleteBox.setText(this.fragment.activity.getString(R.string.delete_when_ban) + " " + this.fragment.topic.getRealName());
			// Checking the delete box shows a warning first.
			deleteBox.setOnCheckedChangeListener(new BanWarningCheckListener(this));
			EditText reasonEdit = (EditText)layout.findViewById(R.id.ban_reason);
			AlertDialog.Builder builder = (new AlertDialog.Builder(this.fragment.activity)).setTitle(this.fragment.activity.getString(R.string.ban) + " " + this.fragment.topic.getRealName());
			builder.setView(layout);
			// The reason field and checkbox are passed as live views, so their state is read when
			// the button is pressed, not when the dialog is built.
			builder.setPositiveButton(this.fragment.activity.getString(R.string.ban), new TopicBanConfirmListener(this, reasonEdit, deleteBox));
			builder.setNegativeButton(this.fragment.activity.getString(R.string.cancel), new BanDialogCancelListener(this));
			builder.create().show();
		}

	}
}
