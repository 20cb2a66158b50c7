// Stand-in for Firebase Auth's internal sign-in result callback (firebase-auth, not served).
package com.google.firebase.auth.internal;

import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.firebase.auth.FirebaseUser;

public interface b {
    void a(zzao token, FirebaseUser user);
}
