/*
 * Completes the connect dialog's emitter whenever the dialog closes. This lets the flatMap chain
 * complete, so LoginCompletedSubscriber can run finishLogin.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.content.DialogInterface;

import rx.Emitter;

final class ConnectTidDismissListener implements DialogInterface.OnDismissListener {

    final ConnectTidDialogAction parent;
    final Emitter emitter;

    ConnectTidDismissListener(ConnectTidDialogAction parent, Emitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        emitter.onCompleted();

    }
}
