/*
 * Decodes a zzr.zzd from a Parcel in the SafeParcelReader format: an int at id 1 and six strings
 * at ids 2 through 7. Fields are read in whatever order they appear, each handled id is added to
 * fieldIds, and unknown ids are skipped without being recorded. When the position lands exactly on
 * the end offset from the object header, all seven values and the id set go to the zzr.zzd
 * constructor. Otherwise a ParseException is thrown. newArray creates typed zzr.zzd arrays.
 */
package com.google.android.gms.internal.plus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;
import java.util.Set;

public final class zzy
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the absolute position where this object's data stops, returned once the header
        // has been consumed.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // ids of the fields found in the parcel
        Set<Integer> fieldIds = new HashSet<Integer>();
        int field1 = 0;
        // Strings not present stay null. For example, a parcel with ids 1, 3 and 6 yields fieldIds
        // {1, 3, 6}, and field2, field4, field5 and field7 stay null.
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field6 = null;
        String field7 = null;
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
                case 3: {
                    field3 = SafeParcelReader.createString(parcel, header);
                    fieldId = 3;
                    break;
                }
                case 4: {
                    field4 = SafeParcelReader.createString(parcel, header);
                    fieldId = 4;
                    break;
                }
                case 5: {
                    field5 = SafeParcelReader.createString(parcel, header);
                    fieldId = 5;
                    break;
                }
                case 6: {
                    field6 = SafeParcelReader.createString(parcel, header);
                    fieldId = 6;
                    break;
                }
                case 7: {
                    field7 = SafeParcelReader.createString(parcel, header);
                    fieldId = 7;
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
            }
            fieldIds.add(fieldId);
        }
        // The loop runs only while below end, so a mismatch means a field overran the object.
        if (parcel.dataPosition() != end) throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        return new zzr.zzd(fieldIds, field1, field2, field3, field4, field5, field6, field7);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzr.zzd[size];
    }
}
