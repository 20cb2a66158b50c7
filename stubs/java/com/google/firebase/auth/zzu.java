// Stand-in for Firebase Auth's OAuth credential base (firebase-auth, not served).
package com.google.firebase.auth;

public abstract class zzu extends AuthCredential {
}
