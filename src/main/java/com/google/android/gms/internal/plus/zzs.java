/*
 * Rebuilds a zzr from a Parcel in the SafeParcelReader field format, and creates typed zzr arrays
 * for the Parcelable framework. createFromParcel reads the object header to learn where the object
 * ends. It then walks header-prefixed fields in whatever order they were written, stores each
 * known one in a local and records its id in fieldIds, while unknown ids are skipped without being
 * recorded. Only when reading stops exactly at the end offset are the locals and the id set passed
 * to the zzr constructor. Nested values and lists are decoded through their own types' CREATOR
 * objects.
 */
package com.google.android.gms.internal.plus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class zzs
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader consumes the object header and returns the absolute data position
        // where this object's fields stop; the loop below reads up to that offset.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // ids of the fields found in the parcel
        Set<Integer> fieldIds = new HashSet<Integer>();
        // Every local starts at 0, null or false, which is what the constructor receives for a
        // field absent from the parcel. fieldIds is how the receiver can tell an absent field from
        // one written with that same value.
        int field1 = 0;
        String field2 = null;
        zzr.zza field3 = null;
        String field4 = null;
        String field5 = null;
        int field6 = 0;
        zzr.zzb field7 = null;
        String field8 = null;
        String field9 = null;
        int field12 = 0;
        String field14 = null;
        zzr.zzc field15 = null;
        boolean field16 = false;
        String field18 = null;
        zzr.zzd field19 = null;
        String field20 = null;
        int field21 = 0;
        ArrayList<zzr.zze> field22 = null;
        ArrayList<zzr.zzf> field23 = null;
        int field24 = 0;
        int field25 = 0;
        String field26 = null;
        String field27 = null;
        ArrayList<zzr.zzg> field28 = null;
        boolean field29 = false;
        // Fields may arrive in any order. If an id occurs twice, the later value overwrites the
        // earlier one, and fieldIds still holds the id once.
        while (parcel.dataPosition() < end) {
            int fieldId;
            // getFieldId extracts the id from the header to choose the case, and the same header
            // is handed to each read helper along with the parcel.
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
                    field3 = SafeParcelReader.createParcelable(parcel, header, zzr.zza.CREATOR);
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
                    field6 = SafeParcelReader.readInt(parcel, header);
                    fieldId = 6;
                    break;
                }
                case 7: {
                    field7 = SafeParcelReader.createParcelable(parcel, header, zzr.zzb.CREATOR);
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
                // There are no cases for ids 10, 11, 13 or 17; such fields fall to the default
                // branch and are skipped.
                case 12: {
                    field12 = SafeParcelReader.readInt(parcel, header);
                    fieldId = 12;
                    break;
                }
                case 14: {
                    field14 = SafeParcelReader.createString(parcel, header);
                    fieldId = 14;
                    break;
                }
                case 15: {
                    field15 = SafeParcelReader.createParcelable(parcel, header, zzr.zzc.CREATOR);
                    fieldId = 15;
                    break;
                }
                case 16: {
                    field16 = SafeParcelReader.readBoolean(parcel, header);
                    fieldId = 16;
                    break;
                }
                case 18: {
                    field18 = SafeParcelReader.createString(parcel, header);
                    fieldId = 18;
                    break;
                }
                case 19: {
                    field19 = SafeParcelReader.createParcelable(parcel, header, zzr.zzd.CREATOR);
                    fieldId = 19;
                    break;
                }
                case 20: {
                    field20 = SafeParcelReader.createString(parcel, header);
                    fieldId = 20;
                    break;
                }
                case 21: {
                    field21 = SafeParcelReader.readInt(parcel, header);
                    fieldId = 21;
                    break;
                }
                case 22: {
                    // createTypedList decodes each element with zzr.zze.CREATOR; fields 23 and 28
                    // do the same with the zzf and zzg creators.
                    field22 = SafeParcelReader.createTypedList(parcel, header, zzr.zze.CREATOR);
                    fieldId = 22;
                    break;
                }
                case 23: {
                    field23 = SafeParcelReader.createTypedList(parcel, header, zzr.zzf.CREATOR);
                    fieldId = 23;
                    break;
                }
                case 24: {
                    field24 = SafeParcelReader.readInt(parcel, header);
                    fieldId = 24;
                    break;
                }
                case 25: {
                    field25 = SafeParcelReader.readInt(parcel, header);
                    fieldId = 25;
                    break;
                }
                case 26: {
                    field26 = SafeParcelReader.createString(parcel, header);
                    fieldId = 26;
                    break;
                }
                case 27: {
                    field27 = SafeParcelReader.createString(parcel, header);
                    fieldId = 27;
                    break;
                }
                case 28: {
                    field28 = SafeParcelReader.createTypedList(parcel, header, zzr.zzg.CREATOR);
                    fieldId = 28;
                    break;
                }
                case 29: {
                    field29 = SafeParcelReader.readBoolean(parcel, header);
                    fieldId = 29;
                    break;
                }
                default: {
                    // An unrecognized id is stepped over, and continue bypasses the fieldIds.add
                    // below, so only ids handled above are recorded. For example, a parcel holding
                    // ids 1, 11 and 4 yields fieldIds {1, 4}.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
            }
            fieldIds.add(fieldId);
        }
        // The loop stops only once the position reaches or passes end, so anything but equality
        // means the last field read overran the object. For example, end=120 with a final field
        // finishing at 124 throws instead of returning.
        if (parcel.dataPosition() == end) return new zzr(fieldIds, field1, field2, field3, field4, field5, field6, field7, field8, field9, field12, field14, field15, field16, field18, field19, field20, field21, field22, field23, field24, field25, field26, field27, field28, field29);
        // 37 is only the builder's initial capacity; the message grows past it as needed.
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        // Lets the framework allocate a zzr array of the requested length, with every slot null.
        return new zzr[size];
    }
}
