// Stand-in for Play-services Awareness internals (play-services-awareness, not served):
// an item of a fence state. Nothing reads or sets a field of it, so it parcels an empty object.
package com.google.android.gms.internal.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class FenceStateItem extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FenceStateItem> CREATOR = new Parcelable.Creator<FenceStateItem>() {
        @Override
        public FenceStateItem createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new FenceStateItem();
        }

        @Override
        public FenceStateItem[] newArray(int size) {
            return new FenceStateItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }
}
