/*
 * Decodes a zzr.zzb.zza from a Parcel in the SafeParcelReader format, reading int fields 1, 2 and
 * 3 in any order and recording each one found in fieldIds. Unknown ids are skipped without being
 * recorded. The object is returned only when reading stops exactly at the end offset from the
 * header. newArray gives typed zzr.zzb.zza arrays.
 */
package com.google.android.gms.internal.plus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;
import java.util.Set;

public final class zzv
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // ids of the fields found in the parcel
        Set<Integer> fieldIds = new HashSet<Integer>();
        // Each int stays 0 when its id is missing. For example, a parcel with only id 2 yields
        // fieldIds {2} and field1 = field3 = 0.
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
        // The loop ends at or beyond end, so inequality here can only mean a field was read past
        // the object's bounds.
        if (parcel.dataPosition() != end) throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        return new zzr.zzb.zza(fieldIds, field1, field2, field3);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzr.zzb.zza[size];
    }
}
