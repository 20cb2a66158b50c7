/*
 * Decodes a zzr.zze from a Parcel with ten fields: ints at ids 1 and 10, a boolean at id 7, and
 * strings at the other ids from 2 through 9. The loop reads fields in any order up to the end
 * offset given by the object header. It stores each known field in a local and adds its id to
 * fieldIds, while unknown ids are skipped and not recorded. The zzr.zze constructor receives all
 * locals plus the set only if parsing ends exactly at end, and newArray creates typed zzr.zze
 * arrays.
 */
package com.google.android.gms.internal.plus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;
import java.util.Set;

public final class zzz
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // ids of the fields found in the parcel
        Set<Integer> fieldIds = new HashSet<Integer>();
        // Absent fields keep these defaults of 0, null or false, and fieldIds shows which fields
        // were really written.
        int field1 = 0;
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field6 = null;
        // A boolean written as false and an absent id 7 both leave false here; only fieldIds
        // containing 7 separates the two cases.
        boolean field7 = false;
        String field8 = null;
        String field9 = null;
        int field10 = 0;
        while (parcel.dataPosition() < end) {
            int fieldId;
            int header = SafeParcelReader.readHeader(parcel);
            // A repeated id overwrites the earlier value and is stored in the set only once.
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
                    field7 = SafeParcelReader.readBoolean(parcel, header);
                    fieldId = 7;
                    break;
                }
                case 8: {
                    field8 = SafeParcelReader.createString(parcel, header);
                    fieldId = 8;
                    break;
                }
                case 9: {
                    field9 = SafeParcelReader.createString(parcel, header);
                    fieldId = 9;
                    break;
                }
                case 10: {
                    field10 = SafeParcelReader.readInt(parcel, header);
                    fieldId = 10;
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    // continue skips the add below, so an id such as 11 is stepped over and never
                    // appears in fieldIds.
                    continue;
                }
            }
            fieldIds.add(fieldId);
        }
        // The loop ends at or past end, so a mismatch means the last field ran beyond the object's
        // bounds.
        if (parcel.dataPosition() != end) throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        return new zzr.zze(fieldIds, field1, field2, field3, field4, field5, field6, field7, field8, field9, field10);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzr.zze[size];
    }
}
