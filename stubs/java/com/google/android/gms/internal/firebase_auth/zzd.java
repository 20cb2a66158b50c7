// Stand-in for a Firebase Auth IPC helper type (firebase-auth, not served); only named by zzb.
package com.google.android.gms.internal.firebase_auth;

public class zzd {
}
