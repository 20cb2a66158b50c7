// Stand-in for the Firebase Auth request message that zzbb fills with its three keys
// (firebase-auth, not served).
package com.google.android.gms.internal.firebase_auth;

public class zzp extends zzgt {
    public String zzah;
    public String zzbi;
    public String zzbh;
}
