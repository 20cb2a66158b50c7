// Stand-in for Play-services Awareness internals (play-services-awareness, not served):
// the creator of FenceTriggerInfoImpl; it reads the ids that the class writes.
package com.google.android.gms.internal.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FenceTriggerInfoImplCreator implements Parcelable.Creator<FenceTriggerInfoImpl> {
    @Override
    public FenceTriggerInfoImpl createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean enabled = false;
        String key = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    key = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FenceTriggerInfoImpl(enabled, key);
    }

    @Override
    public FenceTriggerInfoImpl[] newArray(int size) {
        return new FenceTriggerInfoImpl[size];
    }
}
