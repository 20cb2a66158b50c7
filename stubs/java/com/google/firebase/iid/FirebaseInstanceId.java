/*
 * Stand-in for the push service's instance-id client (firebase-iid is not served). The app only
 * asks whether a push token exists; this one makes a random token once per process, as a
 * registered device would hold one.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** The push token. */
    public String e() {
        return token;
    }
}
