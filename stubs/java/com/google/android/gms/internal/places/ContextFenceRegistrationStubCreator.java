// Stand-in for Play-services Awareness internals (play-services-awareness, not served):
// the creator of ContextFenceRegistrationStub; it reads the ids that the class writes.
package com.google.android.gms.internal.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ContextFenceRegistrationStubCreator implements Parcelable.Creator<ContextFenceRegistrationStub> {
    @Override
    public ContextFenceRegistrationStub createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String fenceId = null;
        ByteArrayWrapper payload = null;
        long timeoutMillis = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    fenceId = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    payload = SafeParcelReader.createParcelable(parcel, header, ByteArrayWrapper.CREATOR);
                    break;
                case 4:
                    timeoutMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ContextFenceRegistrationStub(fenceId, payload, timeoutMillis);
    }

    @Override
    public ContextFenceRegistrationStub[] newArray(int size) {
        return new ContextFenceRegistrationStub[size];
    }
}
