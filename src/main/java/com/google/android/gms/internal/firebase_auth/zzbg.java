/*
 * Rebuilds a zzbf from a SafeParcel. createFromParcel reads the object header, then walks each
 * tagged field, storing those with ids 2 to 14 in locals and skipping the rest, before passing
 * them all to the zzbf constructor. newArray supplies typed arrays for the Parcelable machinery.
 */
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzbg implements Parcelable.Creator{
    
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Despite its name, start holds the offset where this object's payload ends, as returned
        // by validateObjectHeader, and the loop below reads until it reaches that offset.
        int start = SafeParcelReader.validateObjectHeader(parcel);

        // Fields missing from the parcel keep these defaults: false for both flags and null for
        // every string.
        boolean bool1 = false;
        boolean bool2 = false;
        String email = null;
        String name = null;
        String lastName = null;
        String photoUrl = null;
        String uid = null;
        String token = null;
        String tokenSecret = null;
        String api = null;

        String secondaryKey = null;
        String tertiaryKey = null;
        String providerId = null;

        while (parcel.dataPosition() < start) {
            // The header returned here identifies the field and is passed to the typed reader so
            // that it consumes exactly that field's bytes.
            int i = SafeParcelReader.readHeader(parcel);

            switch (SafeParcelReader.getFieldId(i)) {
                case 2:
                    email = SafeParcelReader.createString(parcel, i);
                    break;
                case 3:
                    name = SafeParcelReader.createString(parcel, i);
                    break;
                case 4:
                    lastName = SafeParcelReader.createString(parcel, i);
                    break;
                case 5:
                    photoUrl = SafeParcelReader.createString(parcel, i);
                    break;
                case 6:
                    uid = SafeParcelReader.createString(parcel, i);
                    break;
                case 7:
                    token = SafeParcelReader.createString(parcel, i);
                    break;
                case 8:
                    tokenSecret = SafeParcelReader.createString(parcel, i);
                    break;
                case 9:
                    api = SafeParcelReader.createString(parcel, i);
                    break;
                case 10:
                    bool1 = SafeParcelReader.readBoolean(parcel, i);
                    break;
                case 11:
                    bool2 = SafeParcelReader.readBoolean(parcel, i);
                    break;
                case 12:
                    secondaryKey = SafeParcelReader.createString(parcel, i);
                    break;
                case 13:
                    tertiaryKey = SafeParcelReader.createString(parcel, i);
                    break;
                case 14:
                    providerId = SafeParcelReader.createString(parcel, i);
                    break;
                default:
                    // Unknown ids, including 1, are skipped rather than rejected, so parcels that
                    // carry extra fields still decode.
                    SafeParcelReader.skipUnknownField(parcel, i);
                    break;
            }
        }

        // Throws if reading did not stop exactly at the end offset, so a malformed parcel fails
        // instead of producing a partial object.
        SafeParcelReader.ensureAtEnd(parcel, start);
        return new zzbf(email, name, lastName, photoUrl, uid, token, tokenSecret, api, bool1, bool2, secondaryKey, tertiaryKey, providerId);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzbf[size];
    }
}
