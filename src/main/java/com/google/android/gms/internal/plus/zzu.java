/*
 * Decodes a zzr.zzb from a Parcel in the SafeParcelReader format. Ids 1 and 4 are ints, and ids 2
 * and 3 hold nested zzr.zzb.zza and zzr.zzb.zzb objects decoded through their own CREATORs. Each
 * handled id is added to fieldIds, and unknown ids are skipped without being recorded. The object
 * is constructed only if parsing stops exactly at the end offset.
 */
package com.google.android.gms.internal.plus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;
import java.util.Set;

public final class zzu
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // ids of the fields found in the parcel
        Set<Integer> fieldIds = new HashSet<Integer>();
        int field1 = 0;
        // A nested object stays null when its id is absent from the parcel.
        zzr.zzb.zza field2 = null;
        zzr.zzb.zzb field3 = null;
        int field4 = 0;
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
                    field2 = SafeParcelReader.createParcelable(parcel, header, zzr.zzb.zza.CREATOR);
                    fieldId = 2;
                    break;
                }
                case 3: {
                    field3 = SafeParcelReader.createParcelable(parcel, header, zzr.zzb.zzb.CREATOR);
                    fieldId = 3;
                    break;
                }
                case 4: {
                    field4 = SafeParcelReader.readInt(parcel, header);
                    fieldId = 4;
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    // continue skips the fieldIds.add, so an unknown id such as 7 leaves the set
                    // unchanged.
                    continue;
                }
            }
            fieldIds.add(fieldId);
        }
        // A position past end means the last field overran the object's bounds, so parsing fails
        // instead of returning.
        if (parcel.dataPosition() != end) throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        return new zzr.zzb(fieldIds, field1, field2, field3, field4);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzr.zzb[size];
    }
}
