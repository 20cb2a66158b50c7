// Stand-in for Firebase Auth's request message base (firebase-auth, not served).
package com.google.android.gms.internal.firebase_auth;

public abstract class zzgt {
}
