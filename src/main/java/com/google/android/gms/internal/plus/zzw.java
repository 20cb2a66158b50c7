/*
 * Decodes a zzr.zzb.zzb from a Parcel in the SafeParcelReader format. Ids 1, 2 and 4 are ints and
 * id 3 is a string, read in any order, with each handled id added to fieldIds. Unknown ids are
 * skipped and left out of the set, and the object is built only if reading ends exactly at the end
 * offset.
 */
package com.google.android.gms.internal.plus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;
import java.util.Set;

public final class zzw
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // ids of the fields found in the parcel
        Set<Integer> fieldIds = new HashSet<Integer>();
        int field1 = 0;
        int field2 = 0;
        // field3 stays null if id 3 never appears, and fieldIds then lacks 3.
        String field3 = null;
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
                    field2 = SafeParcelReader.readInt(parcel, header);
                    fieldId = 2;
                    break;
                }
                case 3: {
                    field3 = SafeParcelReader.createString(parcel, header);
                    fieldId = 3;
                    break;
                }
                case 4: {
                    field4 = SafeParcelReader.readInt(parcel, header);
                    fieldId = 4;
                    break;
                }
                default: {
                    // The header lets the reader step over the unrecognized field, so the next
                    // readHeader starts at the following field.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
            }
            fieldIds.add(fieldId);
        }
        // A position past end means the final field overran the object, so a ParseException is
        // thrown.
        if (parcel.dataPosition() != end) throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        return new zzr.zzb.zzb(fieldIds, field1, field2, field3, field4);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzr.zzb.zzb[size];
    }
}
