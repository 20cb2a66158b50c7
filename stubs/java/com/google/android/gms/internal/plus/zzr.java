// Stand-in for the person parcel of Play-services Plus (play-services-plus, not served) and its
// nested parts, built from the bundled creators zzs to zzz: each part keeps the set of field ids it
// holds and writes just those fields, under the ids and types that its creator reads. zzf and zzg
// have no bundled creator; they carry only their version field 1.
package com.google.android.gms.internal.plus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class zzr extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzr> CREATOR = new zzs();

    final Set<Integer> fieldIds;
    final int field1;
    final String field2;
    final zza field3;
    final String field4;
    final String field5;
    final int field6;
    final zzb field7;
    final String field8;
    final String field9;
    final int field12;
    final String field14;
    final zzc field15;
    final boolean field16;
    final String field18;
    final zzd field19;
    final String field20;
    final int field21;
    final ArrayList<zze> field22;
    final ArrayList<zzf> field23;
    final int field24;
    final int field25;
    final String field26;
    final String field27;
    final ArrayList<zzg> field28;
    final boolean field29;

    zzr(Set<Integer> fieldIds, int field1, String field2, zza field3, String field4, String field5, int field6, zzb field7, String field8, String field9, int field12, String field14, zzc field15, boolean field16, String field18, zzd field19, String field20, int field21, ArrayList<zze> field22, ArrayList<zzf> field23, int field24, int field25, String field26, String field27, ArrayList<zzg> field28, boolean field29) {
        this.fieldIds = fieldIds;
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.field7 = field7;
        this.field8 = field8;
        this.field9 = field9;
        this.field12 = field12;
        this.field14 = field14;
        this.field15 = field15;
        this.field16 = field16;
        this.field18 = field18;
        this.field19 = field19;
        this.field20 = field20;
        this.field21 = field21;
        this.field22 = field22;
        this.field23 = field23;
        this.field24 = field24;
        this.field25 = field25;
        this.field26 = field26;
        this.field27 = field27;
        this.field28 = field28;
        this.field29 = field29;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        if (fieldIds.contains(1)) SafeParcelWriter.writeInt(out, 1, field1);
        if (fieldIds.contains(2)) SafeParcelWriter.writeString(out, 2, field2, true);
        if (fieldIds.contains(3)) SafeParcelWriter.writeParcelable(out, 3, field3, flags, true);
        if (fieldIds.contains(4)) SafeParcelWriter.writeString(out, 4, field4, true);
        if (fieldIds.contains(5)) SafeParcelWriter.writeString(out, 5, field5, true);
        if (fieldIds.contains(6)) SafeParcelWriter.writeInt(out, 6, field6);
        if (fieldIds.contains(7)) SafeParcelWriter.writeParcelable(out, 7, field7, flags, true);
        if (fieldIds.contains(8)) SafeParcelWriter.writeString(out, 8, field8, true);
        if (fieldIds.contains(9)) SafeParcelWriter.writeString(out, 9, field9, true);
        if (fieldIds.contains(12)) SafeParcelWriter.writeInt(out, 12, field12);
        if (fieldIds.contains(14)) SafeParcelWriter.writeString(out, 14, field14, true);
        if (fieldIds.contains(15)) SafeParcelWriter.writeParcelable(out, 15, field15, flags, true);
        if (fieldIds.contains(16)) SafeParcelWriter.writeBoolean(out, 16, field16);
        if (fieldIds.contains(18)) SafeParcelWriter.writeString(out, 18, field18, true);
        if (fieldIds.contains(19)) SafeParcelWriter.writeParcelable(out, 19, field19, flags, true);
        if (fieldIds.contains(20)) SafeParcelWriter.writeString(out, 20, field20, true);
        if (fieldIds.contains(21)) SafeParcelWriter.writeInt(out, 21, field21);
        if (fieldIds.contains(22)) SafeParcelWriter.writeTypedList(out, 22, field22, true);
        if (fieldIds.contains(23)) SafeParcelWriter.writeTypedList(out, 23, field23, true);
        if (fieldIds.contains(24)) SafeParcelWriter.writeInt(out, 24, field24);
        if (fieldIds.contains(25)) SafeParcelWriter.writeInt(out, 25, field25);
        if (fieldIds.contains(26)) SafeParcelWriter.writeString(out, 26, field26, true);
        if (fieldIds.contains(27)) SafeParcelWriter.writeString(out, 27, field27, true);
        if (fieldIds.contains(28)) SafeParcelWriter.writeTypedList(out, 28, field28, true);
        if (fieldIds.contains(29)) SafeParcelWriter.writeBoolean(out, 29, field29);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    public static final class zza extends AbstractSafeParcelable {
        public static final Parcelable.Creator<zza> CREATOR = new zzt();

        final Set<Integer> fieldIds;
        final int field1;
        final int field2;
        final int field3;

        zza(Set<Integer> fieldIds, int field1, int field2, int field3) {
            this.fieldIds = fieldIds;
            this.field1 = field1;
            this.field2 = field2;
            this.field3 = field3;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            int start = SafeParcelWriter.beginObjectHeader(out);
            if (fieldIds.contains(1)) SafeParcelWriter.writeInt(out, 1, field1);
            if (fieldIds.contains(2)) SafeParcelWriter.writeInt(out, 2, field2);
            if (fieldIds.contains(3)) SafeParcelWriter.writeInt(out, 3, field3);
            SafeParcelWriter.finishObjectHeader(out, start);
        }
    }

    public static final class zzb extends AbstractSafeParcelable implements zzbParts {
        public static final Parcelable.Creator<zzr.zzb> CREATOR = new zzu();

        final Set<Integer> fieldIds;
        final int field1;
        final zza field2;
        final zzb field3;
        final int field4;

        zzb(Set<Integer> fieldIds, int field1, zza field2, zzb field3, int field4) {
            this.fieldIds = fieldIds;
            this.field1 = field1;
            this.field2 = field2;
            this.field3 = field3;
            this.field4 = field4;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            int start = SafeParcelWriter.beginObjectHeader(out);
            if (fieldIds.contains(1)) SafeParcelWriter.writeInt(out, 1, field1);
            if (fieldIds.contains(2)) SafeParcelWriter.writeParcelable(out, 2, field2, flags, true);
            if (fieldIds.contains(3)) SafeParcelWriter.writeParcelable(out, 3, field3, flags, true);
            if (fieldIds.contains(4)) SafeParcelWriter.writeInt(out, 4, field4);
            SafeParcelWriter.finishObjectHeader(out, start);
        }

        public static final class zza extends AbstractSafeParcelable {
            public static final Parcelable.Creator<zza> CREATOR = new zzv();

            final Set<Integer> fieldIds;
            final int field1;
            final int field2;
            final int field3;

            zza(Set<Integer> fieldIds, int field1, int field2, int field3) {
                this.fieldIds = fieldIds;
                this.field1 = field1;
                this.field2 = field2;
                this.field3 = field3;
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                int start = SafeParcelWriter.beginObjectHeader(out);
                if (fieldIds.contains(1)) SafeParcelWriter.writeInt(out, 1, field1);
                if (fieldIds.contains(2)) SafeParcelWriter.writeInt(out, 2, field2);
                if (fieldIds.contains(3)) SafeParcelWriter.writeInt(out, 3, field3);
                SafeParcelWriter.finishObjectHeader(out, start);
            }
        }

    }

    // Java source cannot nest a class zzb in zzb itself, so zzr.zzb inherits its part zzb from
    // this interface; callers still name it zzr.zzb.zzb.
    interface zzbParts {
        final class zzb extends AbstractSafeParcelable {
            public static final Parcelable.Creator<zzb> CREATOR = new zzw();

            final Set<Integer> fieldIds;
            final int field1;
            final int field2;
            final String field3;
            final int field4;

            zzb(Set<Integer> fieldIds, int field1, int field2, String field3, int field4) {
                this.fieldIds = fieldIds;
                this.field1 = field1;
                this.field2 = field2;
                this.field3 = field3;
                this.field4 = field4;
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                int start = SafeParcelWriter.beginObjectHeader(out);
                if (fieldIds.contains(1)) SafeParcelWriter.writeInt(out, 1, field1);
                if (fieldIds.contains(2)) SafeParcelWriter.writeInt(out, 2, field2);
                if (fieldIds.contains(3)) SafeParcelWriter.writeString(out, 3, field3, true);
                if (fieldIds.contains(4)) SafeParcelWriter.writeInt(out, 4, field4);
                SafeParcelWriter.finishObjectHeader(out, start);
            }
        }
    }

    public static final class zzc extends AbstractSafeParcelable {
        public static final Parcelable.Creator<zzc> CREATOR = new zzx();

        final Set<Integer> fieldIds;
        final int field1;
        final String field2;

        zzc(Set<Integer> fieldIds, int field1, String field2) {
            this.fieldIds = fieldIds;
            this.field1 = field1;
            this.field2 = field2;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            int start = SafeParcelWriter.beginObjectHeader(out);
            if (fieldIds.contains(1)) SafeParcelWriter.writeInt(out, 1, field1);
            if (fieldIds.contains(2)) SafeParcelWriter.writeString(out, 2, field2, true);
            SafeParcelWriter.finishObjectHeader(out, start);
        }
    }

    public static final class zzd extends AbstractSafeParcelable {
        public static final Parcelable.Creator<zzd> CREATOR = new zzy();

        final Set<Integer> fieldIds;
        final int field1;
        final String field2;
        final String field3;
        final String field4;
        final String field5;
        final String field6;
        final String field7;

        zzd(Set<Integer> fieldIds, int field1, String field2, String field3, String field4, String field5, String field6, String field7) {
            this.fieldIds = fieldIds;
            this.field1 = field1;
            this.field2 = field2;
            this.field3 = field3;
            this.field4 = field4;
            this.field5 = field5;
            this.field6 = field6;
            this.field7 = field7;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            int start = SafeParcelWriter.beginObjectHeader(out);
            if (fieldIds.contains(1)) SafeParcelWriter.writeInt(out, 1, field1);
            if (fieldIds.contains(2)) SafeParcelWriter.writeString(out, 2, field2, true);
            if (fieldIds.contains(3)) SafeParcelWriter.writeString(out, 3, field3, true);
            if (fieldIds.contains(4)) SafeParcelWriter.writeString(out, 4, field4, true);
            if (fieldIds.contains(5)) SafeParcelWriter.writeString(out, 5, field5, true);
            if (fieldIds.contains(6)) SafeParcelWriter.writeString(out, 6, field6, true);
            if (fieldIds.contains(7)) SafeParcelWriter.writeString(out, 7, field7, true);
            SafeParcelWriter.finishObjectHeader(out, start);
        }
    }

    public static final class zze extends AbstractSafeParcelable {
        public static final Parcelable.Creator<zze> CREATOR = new zzz();

        final Set<Integer> fieldIds;
        final int field1;
        final String field2;
        final String field3;
        final String field4;
        final String field5;
        final String field6;
        final boolean field7;
        final String field8;
        final String field9;
        final int field10;

        zze(Set<Integer> fieldIds, int field1, String field2, String field3, String field4, String field5, String field6, boolean field7, String field8, String field9, int field10) {
            this.fieldIds = fieldIds;
            this.field1 = field1;
            this.field2 = field2;
            this.field3 = field3;
            this.field4 = field4;
            this.field5 = field5;
            this.field6 = field6;
            this.field7 = field7;
            this.field8 = field8;
            this.field9 = field9;
            this.field10 = field10;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            int start = SafeParcelWriter.beginObjectHeader(out);
            if (fieldIds.contains(1)) SafeParcelWriter.writeInt(out, 1, field1);
            if (fieldIds.contains(2)) SafeParcelWriter.writeString(out, 2, field2, true);
            if (fieldIds.contains(3)) SafeParcelWriter.writeString(out, 3, field3, true);
            if (fieldIds.contains(4)) SafeParcelWriter.writeString(out, 4, field4, true);
            if (fieldIds.contains(5)) SafeParcelWriter.writeString(out, 5, field5, true);
            if (fieldIds.contains(6)) SafeParcelWriter.writeString(out, 6, field6, true);
            if (fieldIds.contains(7)) SafeParcelWriter.writeBoolean(out, 7, field7);
            if (fieldIds.contains(8)) SafeParcelWriter.writeString(out, 8, field8, true);
            if (fieldIds.contains(9)) SafeParcelWriter.writeString(out, 9, field9, true);
            if (fieldIds.contains(10)) SafeParcelWriter.writeInt(out, 10, field10);
            SafeParcelWriter.finishObjectHeader(out, start);
        }
    }

    public static final class zzf extends AbstractSafeParcelable {
        public static final Parcelable.Creator<zzf> CREATOR = new Parcelable.Creator<zzf>() {
            @Override
            public zzf createFromParcel(Parcel parcel) {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Set<Integer> fieldIds = new HashSet<Integer>();
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    if (SafeParcelReader.getFieldId(header) == 1) {
                        field1 = SafeParcelReader.readInt(parcel, header);
                        fieldIds.add(1);
                    } else {
                        // In this stub, every field other than id 1 is skipped and not kept, so
                        // writeToParcel sends back only field 1. The Plus library's entries in
                        // this list also keep their other fields.
                        SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new zzf(fieldIds, field1);
            }

            @Override
            public zzf[] newArray(int size) {
                return new zzf[size];
            }
        };

        final Set<Integer> fieldIds;
        final int field1;

        zzf(Set<Integer> fieldIds, int field1) {
            this.fieldIds = fieldIds;
            this.field1 = field1;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            int start = SafeParcelWriter.beginObjectHeader(out);
            if (fieldIds.contains(1)) SafeParcelWriter.writeInt(out, 1, field1);
            SafeParcelWriter.finishObjectHeader(out, start);
        }
    }

    public static final class zzg extends AbstractSafeParcelable {
        public static final Parcelable.Creator<zzg> CREATOR = new Parcelable.Creator<zzg>() {
            @Override
            public zzg createFromParcel(Parcel parcel) {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Set<Integer> fieldIds = new HashSet<Integer>();
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    if (SafeParcelReader.getFieldId(header) == 1) {
                        field1 = SafeParcelReader.readInt(parcel, header);
                        fieldIds.add(1);
                    } else {
                        // As in zzf, this stub skips and drops every field other than id 1, where
                        // the Plus library's list entries keep their other fields.
                        SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new zzg(fieldIds, field1);
            }

            @Override
            public zzg[] newArray(int size) {
                return new zzg[size];
            }
        };

        final Set<Integer> fieldIds;
        final int field1;

        zzg(Set<Integer> fieldIds, int field1) {
            this.fieldIds = fieldIds;
            this.field1 = field1;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            int start = SafeParcelWriter.beginObjectHeader(out);
            if (fieldIds.contains(1)) SafeParcelWriter.writeInt(out, 1, field1);
            SafeParcelWriter.finishObjectHeader(out, start);
        }
    }
}
