// Stand-in for Firebase Auth's parcel creator of TwitterAuthCredential (firebase-auth, not
// served). It reads the ids that TwitterAuthCredential.writeToParcel writes and skips any other.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class u implements Parcelable.Creator<TwitterAuthCredential> {
    @Override
    public TwitterAuthCredential createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String token = null;
        String secret = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    token = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    secret = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TwitterAuthCredential(token, secret);
    }

    @Override
    public TwitterAuthCredential[] newArray(int size) {
        return new TwitterAuthCredential[size];
    }
}
