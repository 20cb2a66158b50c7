package com.google.firebase.auth;

/**
 * Task that notifies a given {@link AuthStateListener} for a given {@link FirebaseAuth} object.
 */
final class AuthStateListenerTask implements Runnable {
    private final FirebaseAuth auth;
    private final AuthStateListener listener;

    AuthStateListenerTask(FirebaseAuth auth, AuthStateListener listener) {
        this.auth = auth;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Runs on whichever thread executes the task, with the auth instance captured at
        // construction.
        this.listener.onAuthStateChanged(this.auth);
    }
}
