/*
 * Creation callback for an Observable that shows a non-cancelable delete-topic dialog built from
 * the deletetopic layout. The layout's reason field and delete-type radio group go to
 * TopicDeleteOptionsConfirmListener, which emits the request, while
 * TopicDeleteOptionsCancelListener ends the stream with an error instead.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.tapatalk.outlawstarnexus.R;

import rx.Emitter;
import rx.functions.Action1;

final class TopicDeleteOptionsOnSubscribe implements Action1 {
    final ThreadFragment2 fragment;

    TopicDeleteOptionsOnSubscribe(ThreadFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o)
    {
        Emitter emitter = ((Emitter) o);
        // Inflated with the fragment's view as parent for layout parameters but not attached,
        // since the dialog hosts it.
        LinearLayout layout = ((LinearLayout) LayoutInflater.from(this.fragment.activity).inflate(R.layout.deletetopic, ((ViewGroup) this.fragment.getView()), false));
        EditText input = ((EditText) layout.findViewById(R.id.delete_reason));
        RadioGroup removeCheckBox = ((RadioGroup) layout.findViewById(R.id.delete_type));
        // The option to delete other posts is hidden in this dialog.
        layout.findViewById(R.id.delete_other_post).setVisibility(View.GONE);
        // Both buttons share one emitter, so whichever is pressed ends the stream.
        new AlertDialog.Builder(this.fragment.activity).setTitle(this.fragment.activity.getString(R.string.delete_topic)).setCancelable(false).setView(layout).setPositiveButton(R.string.submit, new TopicDeleteOptionsConfirmListener(this, input, emitter, removeCheckBox)).setNegativeButton(R.string.cancel, new TopicDeleteOptionsCancelListener(this, emitter)).show();
        return;
    }
}
