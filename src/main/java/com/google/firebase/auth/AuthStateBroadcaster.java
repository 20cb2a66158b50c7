/*
 * Each run walks the auth object's d collection, casts every entry to AuthStateListener and calls
 * it with that same auth object.
 */
package com.google.firebase.auth;

/**
 * Simple task for broadcasting AuthState changes to listeners.
 */
final class AuthStateBroadcaster implements Runnable {
    private final FirebaseAuth auth;

    AuthStateBroadcaster(FirebaseAuth auth) {
        this.auth = auth;
    }

    @Override
    public final void run() {
        for (final Object listener : this.auth.d) {
            ((AuthStateListener) listener).onAuthStateChanged(this.auth);
        }
    }
}
