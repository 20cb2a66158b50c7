/*
 * Callback that, given a zzao and a FirebaseUser, updates the user first and only then hands both
 * on to the shared FirebaseAuth.
 */
package com.google.firebase.auth;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.firebase_auth.zzao;

/**
 * Stores the token on the user and passes both to
 * {@link FirebaseAuth#a(FirebaseUser, zzao, boolean)}.
 */
@VisibleForTesting
final class SignInCallback implements com.google.firebase.auth.internal.b {
    private final FirebaseAuth firebaseAuth;

    SignInCallback(FirebaseAuth firebaseAuth) {
        this.firebaseAuth = firebaseAuth;
    }

    @Override
    public final void a(@NonNull zzao zzao, @NonNull FirebaseUser firebaseUser) {
        // Both checks run before any side effect, so a null argument throws NullPointerException
        // before the user is changed.
        Preconditions.checkNotNull(zzao);
        Preconditions.checkNotNull(firebaseUser);
        firebaseUser.a(zzao);
        this.firebaseAuth.a(firebaseUser, zzao, true);
    }
}
