// Stand-in for Firebase Auth's parcel creator of PlayGamesAuthCredential (firebase-auth, not
// served). It reads the ids that PlayGamesAuthCredential.writeToParcel writes and skips any other.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class t implements Parcelable.Creator<PlayGamesAuthCredential> {
    @Override
    public PlayGamesAuthCredential createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String serverAuthCode = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    serverAuthCode = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PlayGamesAuthCredential(serverAuthCode);
    }

    @Override
    public PlayGamesAuthCredential[] newArray(int size) {
        return new PlayGamesAuthCredential[size];
    }
}
