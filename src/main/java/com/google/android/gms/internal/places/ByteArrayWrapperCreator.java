/*
 * Rebuilds a ByteArrayWrapper from a safe-parcel object. It scans field headers up to the object's
 * end and keeps the byte array stored under field id 2. Other ids are skipped, and if id 2 never
 * appears the wrapper is built with null.
 */
package com.google.android.gms.internal.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ByteArrayWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new ByteArrayWrapper[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        byte[] bytes = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(readHeader) != 2) {
                // Skipping ids it does not read by their recorded size lets objects written with
                // extra fields still be read.
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                bytes = SafeParcelReader.createByteArray(parcel, readHeader);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new ByteArrayWrapper(bytes);
    }
}
