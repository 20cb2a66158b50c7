// Stand-in for Firebase Auth's parcel creator of PhoneAuthProvider.ForceResendingToken
// (firebase-auth, not served). The token writes no fields, so every id read is skipped.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class h implements Parcelable.Creator<PhoneAuthProvider.ForceResendingToken> {
    @Override
    public PhoneAuthProvider.ForceResendingToken createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PhoneAuthProvider.ForceResendingToken();
    }

    @Override
    public PhoneAuthProvider.ForceResendingToken[] newArray(int size) {
        return new PhoneAuthProvider.ForceResendingToken[size];
    }
}
