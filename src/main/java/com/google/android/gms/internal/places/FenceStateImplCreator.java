/*
 * Decodes a FenceStateImpl by reading field headers until the object's end and dispatching on each
 * field id. It then passes all five values to the full constructor.
 */
package com.google.android.gms.internal.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class FenceStateImplCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new FenceStateImpl[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: null for the key and the item list,
        // and zero for both states and the time.
        ArrayList stateItems = null;
        String fenceKey = null;
        int previousState = 0;
        int currentState = 0;
        long lastUpdateTimeMillis = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 2:
                    currentState = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 3:
                    lastUpdateTimeMillis = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 4:
                    fenceKey = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 5:
                    previousState = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 6:
                    // Each list element is decoded with FenceStateItem.CREATOR.
                    stateItems = SafeParcelReader.createTypedList(parcel, readHeader, FenceStateItem.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped by their recorded size, so a parcel with extra
                    // fields still decodes.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws if reading did not end exactly at the object's end, which catches a field that
        // overran or underran its header.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new FenceStateImpl(currentState, lastUpdateTimeMillis, fenceKey, previousState, stateItems);
    }
}
