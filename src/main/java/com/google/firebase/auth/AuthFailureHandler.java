/*
 * Bridges two callback interfaces to one FirebaseAuth. One receives a Status and reacts only to
 * three specific codes; the other forwards a successful result.
 */
package com.google.firebase.auth;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzao;

/**
 * Runs {@link FirebaseAuth#b()} for the status codes 17011, 17021 and 17005, and passes
 * successful results to {@link FirebaseAuth#a(FirebaseUser, zzao, boolean)}.
 */
final class AuthFailureHandler implements com.google.firebase.auth.internal.b, com.google.firebase.auth.internal.s {

    private final FirebaseAuth auth;

    AuthFailureHandler(FirebaseAuth auth) {
        this.auth = auth;
    }

    @Override
    public final void a(Status status) {
        // Any other code, success included, returns without touching the auth object.
        switch(status.getStatusCode()) {
            case 17011:
            case 17021:
            case 17005:
                auth.b();
                return;
            default:
                return;
        }
    }

    @Override
    public final void a(@NonNull zzao zzao, @NonNull FirebaseUser firebaseUser) {
        // Unlike SignInCallback, this path does not call a on the user before passing it on.
        this.auth.a(firebaseUser, zzao, true);
    }
}
