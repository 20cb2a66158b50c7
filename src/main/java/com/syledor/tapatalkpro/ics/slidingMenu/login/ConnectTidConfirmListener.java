/*
 * Emits true on the connect dialog's emitter when the positive button is pressed. ForumLoginFunc
 * maps that value to a ForumLoginAction connect call for the fragment's forum status.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.content.DialogInterface;

import rx.Emitter;

final class ConnectTidConfirmListener implements DialogInterface.OnClickListener {

    final ConnectTidDialogAction parent;
    final Emitter emitter;

    ConnectTidConfirmListener(ConnectTidDialogAction parent, Emitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        emitter.onNext(Boolean.TRUE);
    }
}
