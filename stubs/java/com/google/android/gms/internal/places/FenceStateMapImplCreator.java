// Stand-in for Play-services Awareness internals (play-services-awareness, not served):
// the creator of FenceStateMapImpl; it reads the bundle that the class writes.
package com.google.android.gms.internal.places;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FenceStateMapImplCreator implements Parcelable.Creator<FenceStateMapImpl> {
    @Override
    public FenceStateMapImpl createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle fenceStates = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    fenceStates = SafeParcelReader.createBundle(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FenceStateMapImpl(fenceStates);
    }

    @Override
    public FenceStateMapImpl[] newArray(int size) {
        return new FenceStateMapImpl[size];
    }
}
