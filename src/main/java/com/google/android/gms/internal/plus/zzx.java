/*
 * Decodes a zzr.zzc from a Parcel holding an int at id 1 and a string at id 2, recording each id
 * found in fieldIds and skipping unknown ones. Parsing must stop exactly at the header's end
 * offset or a ParseException is thrown; newArray supplies typed zzr.zzc arrays.
 */
package com.google.android.gms.internal.plus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;
import java.util.Set;

public final class zzx
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // ids of the fields found in the parcel
        Set<Integer> fieldIds = new HashSet<Integer>();
        int field1 = 0;
        // Stays null when id 2 is missing; a parcel with only id 1 gives fieldIds {1}.
        String field2 = null;
        while (parcel.dataPosition() < end) {
            int fieldId;
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: {
                    field1 = SafeParcelReader.readInt(parcel, header);
                    fieldId = 1;
                    break;
                }
                case 2: {
                    field2 = SafeParcelReader.createString(parcel, header);
                    fieldId = 2;
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
            }
            fieldIds.add(fieldId);
        }
        // The loop leaves at or past end, so inequality means the last field overran the object.
        if (parcel.dataPosition() != end) throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        return new zzr.zzc(fieldIds, field1, field2);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzr.zzc[size];
    }
}
