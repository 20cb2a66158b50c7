// Stand-in for Firebase Auth's token response (firebase-auth, not served): what a sign-in hands
// to the user and the auth.
package com.google.android.gms.internal.firebase_auth;

public class zzao {
}
