package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Opaque token without fields of its own.
 */
@SafeParcelable.Class(creator = "DefaultForceResendingTokenCreator")
public class PhoneAuthProvider$ForceResendingToken extends AbstractSafeParcelable {

    // Each call returns a fresh instance; with no fields, instances differ only by identity.
    public static PhoneAuthProvider$ForceResendingToken createForceResendingToken() {
        return new PhoneAuthProvider$ForceResendingToken();
    }

    @SafeParcelable.Constructor
    PhoneAuthProvider$ForceResendingToken() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes an empty object header, so the parcelled form carries nothing but the header and
        // its length.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<PhoneAuthProvider$ForceResendingToken> CREATOR = new h();
}
