// Stand-in for Firebase Auth's credential base (firebase-auth, not served): a parcelable that
// names its provider.
package com.google.firebase.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class AuthCredential extends AbstractSafeParcelable {
    public abstract String a();
}
