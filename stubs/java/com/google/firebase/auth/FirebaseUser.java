// Stand-in for Firebase Auth's signed-in user (firebase-auth, not served): it keeps the token
// response of its last sign-in.
package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth.zzao;

public class FirebaseUser {
    private zzao token;

    public void a(zzao token) {
        this.token = token;
    }

    public zzao getToken() {
        return token;
    }
}
