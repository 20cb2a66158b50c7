// Stand-in for Firebase Auth's entry point (firebase-auth, not served; no sign-in service is
// rebuilt). It keeps the current user and runs the bundled notifier tasks when it changes.
package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.firebase.a_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    final a_2 a;
    final List<Object> b = new CopyOnWriteArrayList<>();
    final List<Object> c = new CopyOnWriteArrayList<>();
    final List<AuthStateListener> d = new CopyOnWriteArrayList<>();
    private FirebaseUser currentUser;

    public FirebaseAuth(a_2 app) {
        this.a = app;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void addAuthStateListener(AuthStateListener listener) {
        d.add(listener);
        new AuthStateListenerTask(this, listener).run();
    }

    // Signs the current user out.
    public void b() {
        currentUser = null;
        notifyListeners();
    }

    void a(FirebaseUser user, zzao token, boolean notify) {
        currentUser = user;
        if (notify) {
            notifyListeners();
        }
    }

    private void notifyListeners() {
        new IdTokenNotifier(this, new com.google.firebase.internal.b()).run();
        new AuthStateBroadcaster(this).run();
    }
}
