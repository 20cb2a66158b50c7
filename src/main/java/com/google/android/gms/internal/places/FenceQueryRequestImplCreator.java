/*
 * Reads a FenceQueryRequestImpl back from a parcel. It walks field headers until the object's end,
 * decodes field 2 with QueryFenceOperation.CREATOR and skips any other id. It then checks that
 * reading stopped exactly at the end.
 */
package com.google.android.gms.internal.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FenceQueryRequestImplCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new FenceQueryRequestImpl[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        QueryFenceOperation queryFenceOperation = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(readHeader) != 2) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                queryFenceOperation = SafeParcelReader.createParcelable(parcel, readHeader, QueryFenceOperation.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // If field 2 was absent, the request is built with a null operation rather than the type-1
        // operation the no-argument constructor creates.
        return new FenceQueryRequestImpl(queryFenceOperation);
    }
}
