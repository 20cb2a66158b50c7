/*
 * Emits false on the connect dialog's emitter when the dialog is cancelled without a button press.
 * ForumLoginFunc maps that false to an empty observable, so no connect call is made.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.content.DialogInterface;

import rx.Emitter;

final class ConnectTidCancelListener implements DialogInterface.OnCancelListener {

    final ConnectTidDialogAction parent;
    final Emitter emitter;

    ConnectTidCancelListener(ConnectTidDialogAction parent, Emitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        emitter.onNext(Boolean.FALSE);
    }
}
