/*
 * Captures a FirebaseAuth and a callback at construction. run() passes the callback to a.a on that
 * auth object before touching either listener collection.
 */
package com.google.firebase.auth;

final class IdTokenNotifier implements Runnable {
    private final com.google.firebase.internal.b callback;
    private final FirebaseAuth auth;

    IdTokenNotifier(FirebaseAuth auth, com.google.firebase.internal.b callback) {
        this.auth = auth;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.auth.a.a(this.callback);
        // Both listener collections are walked without notifying their entries.
        for (Object listener : this.auth.c) {
        }
        for (Object listener : this.auth.b) {
        }
    }
}
