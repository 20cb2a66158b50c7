package com.syledor.tapatalkpro.forum.thread;

import android.widget.CompoundButton;

import com.syledor.dialog.UserDialogFactory;

/**
 * Checking the box opens the user dialog for the post author's real name. Unchecking does nothing.
 */
final class ThreadFragment2$42$1 implements CompoundButton.OnCheckedChangeListener {
    final ThreadFragment2$42 parent;

    ThreadFragment2$42$1(ThreadFragment2$42 parent)
    {
        this.parent = parent;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked)
    {
        if (checked) {
            UserDialogFactory.create(this.parent.threadFragment.activity, this.parent.postData.getRealName()).show();
        }
        return;
    }
}
