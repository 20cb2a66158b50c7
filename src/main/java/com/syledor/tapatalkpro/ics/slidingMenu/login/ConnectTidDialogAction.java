/*
 * Serves as the Observable.create body for the prompt that offers to connect the forum account to
 * the Tapatalk ID. Each subscription shows an AlertDialog whose buttons or cancel push true or
 * false into the emitter, and whose dismissal completes it.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.support.v7.app.AlertDialog;

import com.tapatalk.outlawstarnexus.R;

import rx.Emitter;
import rx.functions.Action1;

final class ConnectTidDialogAction implements Action1 {

    final ForumLoginFragment fragment;

    ConnectTidDialogAction(ForumLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object cb) {
        // All four listeners share this emitter. AlertDialog buttons dismiss the dialog after
        // their click, so onCompleted from the dismiss listener follows the value emitted by a
        // button or a cancel.
        Emitter callback = (Emitter) cb;

        // The dialog is built on fragment.activity and shown at once, so the host activity must
        // exist at subscription time.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
        builder.setTitle(R.string.connect_to_tapatalk_tip).setMessage(R.string.connect_to_tapatalk_tip_msg)
                .setPositiveButton(R.string.connect, new ConnectTidConfirmListener(this, callback))
                .setNegativeButton(R.string.not_now, new ConnectTidLaterListener(this, callback))
                .setOnCancelListener(new ConnectTidCancelListener(this, callback))
                .setOnDismissListener(new ConnectTidDismissListener(this, callback)).show();
    }
}
