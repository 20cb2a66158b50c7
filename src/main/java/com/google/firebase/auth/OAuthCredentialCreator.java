/*
 * Rebuilds an OAuthCredential from a safe-parcel stream. It reads the header for the end offset,
 * fills the provider id and the two tokens from string fields 1 to 3 and a nested zzbf from field
 * 4, and skips unknown ids. It then verifies the end position and calls the package-private
 * constructor.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth.zzbf;

public final class OAuthCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String providerId = null;
        String idToken = null;
        String accessToken = null;
        zzbf webSignInCredential = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    providerId = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 2:
                    idToken = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    accessToken = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    // Field 4 holds a nested parcelable, so it is rebuilt through zzbf.CREATOR
                    // rather than read as a plain value.
                    webSignInCredential = SafeParcelReader.createParcelable(parcel, readHeader, zzbf.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Unlike fromTokens, nothing is checked here, so a parcel with neither token still yields
        // a credential.
        return new OAuthCredential(providerId, idToken, accessToken, webSignInCredential);
    }

    @Override
    public final Object[] newArray(int i) {
        return new OAuthCredential[i];
    }
}
