/*
 * Reacts to a compound button changing state by showing a dialog built by UserDialogFactory for
 * the real name on the parent's post, using the parent's thread fragment activity as context.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.widget.CompoundButton;

import com.syledor.dialog.UserDialogFactory;

final class DeleteOtherCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final BanCheckedListener parent;

    DeleteOtherCheckedListener(BanCheckedListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked)
    {
        // Unchecking does nothing; only a change to checked opens the dialog, so each time it is
        // checked again the dialog shows again.
        if (checked) {
            UserDialogFactory.create(this.parent.threadFragment.activity, this.parent.postData.getRealName()).show();
        }
        return;
    }
}
