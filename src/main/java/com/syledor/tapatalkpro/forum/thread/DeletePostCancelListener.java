/*
 * Dialog click handler that only hides the soft keyboard tied to the given input field, using the
 * fragment's activity; the which argument is ignored, so any button wired to it behaves the same.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;
import android.widget.EditText;

import com.syledor.tapatalkpro.util.tk.KeyboardUtils;

final class DeletePostCancelListener implements DialogInterface.OnClickListener {
    final ThreadFragment2 fragment;
    final EditText input;

    DeletePostCancelListener(ThreadFragment2 fragment, EditText input)
    {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        KeyboardUtils.hideKeyboard(this.fragment.activity, this.input);
        return;
    }
}
