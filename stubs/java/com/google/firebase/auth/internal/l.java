// Stand-in for Firebase Auth's internal auth object that the component factory builds for an app
// (firebase-auth, not served).
package com.google.firebase.auth.internal;

import com.google.firebase.a_2;

public class l {
    private final a_2 app;

    public l(a_2 app) {
        this.app = app;
    }
}
