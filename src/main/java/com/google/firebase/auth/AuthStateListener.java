package com.google.firebase.auth;

import android.support.annotation.NonNull;

/**
 * Interface for listening for changes to {@link FirebaseAuth}'s state.
 */

public interface AuthStateListener {
    /**
     * Called with the {@link FirebaseAuth} instance whose state changed.
     */
    void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth);
}
