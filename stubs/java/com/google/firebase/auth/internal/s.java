// Stand-in for Firebase Auth's internal failure callback (firebase-auth, not served).
package com.google.firebase.auth.internal;

import com.google.android.gms.common.api.Status;

public interface s {
    void a(Status status);
}
