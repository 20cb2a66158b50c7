/*
 * A dialog button listener tied to a BanCheckedListener. Pressing it sends nothing and leaves that
 * listener untouched.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;

/**
 * Closes the dialog with no other effect.
 */
final class BanCancelListener implements DialogInterface.OnClickListener {
    final BanCheckedListener parent;

    BanCancelListener(BanCheckedListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        return;
    }
}
