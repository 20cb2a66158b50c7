// Stand-in for Play-services Awareness internals (play-services-awareness, not served):
// a beacon type filter that carries its filter as bytes under id 2, as zzbe reads it.
package com.google.android.gms.internal.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.awareness.state.BeaconState;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzt extends BeaconState.TypeFilter {
    public static final Parcelable.Creator<zzt> CREATOR = new zzbe();

    private final byte[] bytes;

    public zzt(byte[] bytes) {
        this.bytes = bytes;
    }

    public zzee zzg() {
        return new zzee(bytes);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int token = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeByteArray(out, 2, bytes, false);
        SafeParcelWriter.finishObjectHeader(out, token);
    }
}
