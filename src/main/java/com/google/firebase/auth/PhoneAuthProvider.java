package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Final and without fields or methods, so it can be neither extended nor hold state; it only
 * encloses ForceResendingToken.
 */
public final class PhoneAuthProvider {

    /**
     * Opaque token without fields of its own.
     */
    @SafeParcelable.Class(creator = "DefaultForceResendingTokenCreator")
    public static class ForceResendingToken extends AbstractSafeParcelable {

        // Each call returns a fresh instance; with no fields, instances differ only by identity.
        public static ForceResendingToken createForceResendingToken() {
            return new ForceResendingToken();
        }

        @SafeParcelable.Constructor
        ForceResendingToken() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes an empty object header, so the parcelled form carries nothing but the header
            // and its length.
            int start = SafeParcelWriter.beginObjectHeader(dest);
            SafeParcelWriter.finishObjectHeader(dest, start);
        }

        public static final Parcelable.Creator<ForceResendingToken> CREATOR = new h();
    }
}
