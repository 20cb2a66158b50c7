/*
 * Decodes a zzr.zza from a Parcel in the SafeParcelReader format. Three int fields with ids 1 to 3
 * are read in any order and their ids collected in fieldIds, while unknown ids are skipped. The
 * result is built only if reading ends exactly at the object's end offset. newArray supplies typed
 * zzr.zza arrays.
 */
package com.google.android.gms.internal.plus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;
import java.util.Set;

public final class zzt
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // ids of the fields found in the parcel
        Set<Integer> fieldIds = new HashSet<Integer>();
        // An int whose id is absent stays 0; fieldIds lets the constructor tell that apart from a
        // written 0.
        int field1 = 0;
        int field2 = 0;
        int field3 = 0;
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
                    field2 = SafeParcelReader.readInt(parcel, header);
                    fieldId = 2;
                    break;
                }
                case 3: {
                    field3 = SafeParcelReader.readInt(parcel, header);
                    fieldId = 3;
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
            }
            fieldIds.add(fieldId);
        }
        // The loop exits at or past end, so a mismatch means a field overran the object. For
        // example, end=40 with position 44 throws.
        if (parcel.dataPosition() != end) throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        return new zzr.zza(fieldIds, field1, field2, field3);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzr.zza[size];
    }
}
