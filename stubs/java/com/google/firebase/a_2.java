// Stand-in for the Firebase app object (firebase-common, not served). The auth hands it its
// internal auth object and each new ID-token result; no app services stand behind it here.
package com.google.firebase;

import com.google.firebase.auth.internal.l;
import com.google.firebase.internal.b;

public class a_2 {
    public void a(l internalAuth) {
    }

    public void a(b tokenResult) {
    }
}
