package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.content.DialogInterface;

import rx.Emitter;

final class ConnectTidCancelListener implements DialogInterface.OnCancelListener {

    final ConnectTidDialogAction parent;
    final Emitter emitter;

    ConnectTidCancelListener(ConnectTidDialogAction sc, Emitter em) {
        parent = sc;
        emitter = em;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        emitter.onNext(Boolean.FALSE);
    }
}
