/*
 * Submit button of the delete-options dialog. It hides the keyboard, turns the radio selection
 * into a delete code, pairs it with the typed reason, then emits that pair once and completes the
 * stream.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.syledor.tapatalkpro.bean.IntStringPair;
import com.syledor.tapatalkpro.util.tk.KeyboardUtils;
import com.tapatalk.outlawstarnexus.R;

import rx.Emitter;

final class TopicDeleteOptionsConfirmListener implements DialogInterface.OnClickListener {
    final TopicDeleteOptionsOnSubscribe parent;
    final EditText input;
    final Emitter emitter;
    final RadioGroup removeCheckBox;

    TopicDeleteOptionsConfirmListener(TopicDeleteOptionsOnSubscribe parent, EditText input, Emitter emitter, RadioGroup removeCheckBox)
    {
        this.parent = parent;
        this.input = input;
        this.emitter = emitter;
        this.removeCheckBox = removeCheckBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        KeyboardUtils.hideKeyboard(this.parent.fragment.activity, this.input);
        // 1 = soft delete, 2 = hard delete
        int deleteMode;
        // Any selection other than soft delete, including no selection at all, gives 2.
        if (this.removeCheckBox.getCheckedRadioButtonId() != R.id.soft_delete) {
            deleteMode = 2;
        } else {
            deleteMode = 1;
        }
        // The reason text is sent as typed and may be empty.
        IntStringPair deleteRequest = new IntStringPair(deleteMode, this.input.getText().toString());
        this.emitter.onNext(deleteRequest);
        this.emitter.onCompleted();
        return;
    }
}
