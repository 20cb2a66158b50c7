package com.syledor.tapatalkpro.bean;

import android.content.DialogInterface;
import android.widget.EditText;

import com.syledor.tapatalkpro.forum.thread.ThreadFragment;
import com.syledor.tapatalkpro.util.tk.KeyboardUtils;

/**
 * Cancel handler. It hides the keyboard, then dismisses the dialog. If hideKeyboard throws,
 * dismiss is skipped and the exception is swallowed.
 */
final class PostData$21 implements DialogInterface.OnClickListener {
    final PostData postData;
    final ThreadFragment fragment;
    final EditText input;

    PostData$21(PostData postData, ThreadFragment fragment, EditText input) {
        this.postData = postData;
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        try {
            KeyboardUtils.hideKeyboard(fragment.context, input);
            dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
