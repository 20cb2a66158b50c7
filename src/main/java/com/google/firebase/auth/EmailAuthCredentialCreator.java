/*
 * Rebuilds an EmailAuthCredential from a safe-parcel stream. It reads the header to get the
 * object's end offset, then loops over tagged fields, filling email, password, session info,
 * temporary proof and the sign-in-link flag from ids 1 to 5 and skipping any other id. After
 * ensureAtEnd confirms that the position matches the end offset, the five values go to the
 * constructor in field order.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EmailAuthCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String email = null;
        String password = null;
        String sessionInfo = null;
        String temporaryProof = null;
        // Absent ids keep their defaults, so a parcel that carries only fields 1 and 2 yields null
        // session info, a null proof and a false flag.
        boolean signInLinkWithEmail = false;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    email = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 2:
                    password = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    sessionInfo = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    temporaryProof = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 5:
                    signInLinkWithEmail = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new EmailAuthCredential(email, password, sessionInfo, temporaryProof, signInLinkWithEmail);
    }

    @Override
    public final Object[] newArray(int i) {
        return new EmailAuthCredential[i];
    }
}
