// Stand-in for Play-services Awareness internals (play-services-awareness, not served):
// an int array parcelled under id 2, as zzbd reads it.
package com.google.android.gms.internal.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzbc extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzbc> CREATOR = new zzbd();

    private final int[] values;

    public zzbc(int[] values) {
        this.values = values;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int token = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeIntArray(out, 2, values, false);
        SafeParcelWriter.finishObjectHeader(out, token);
    }
}
