// Stand-in for Play-services Awareness internals (play-services-awareness, not served):
// the creator of QueryFenceOperation; it reads the ids that the class writes.
package com.google.android.gms.internal.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.List;

public final class QueryFenceOperationCreator implements Parcelable.Creator<QueryFenceOperation> {
    @Override
    public QueryFenceOperation createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int type = 0;
        List<String> values = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    type = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    values = SafeParcelReader.createStringList(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new QueryFenceOperation(type, values);
    }

    @Override
    public QueryFenceOperation[] newArray(int size) {
        return new QueryFenceOperation[size];
    }
}
