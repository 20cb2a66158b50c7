/*
 * Handles the negative button of the ban-reason dialog that DeletePostsBanCheckListener builds,
 * where TopicBanConfirmListener handles the positive button.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;

 final class BanDialogCancelListener implements DialogInterface.OnClickListener {
	final DeletePostsBanCheckListener parent;

	BanDialogCancelListener(DeletePostsBanCheckListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Cancel only dismisses, so no ban is sent.
		dialog.dismiss();
	}
}
