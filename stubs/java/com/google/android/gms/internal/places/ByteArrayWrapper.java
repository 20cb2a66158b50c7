// Stand-in for Play-services Awareness internals (play-services-awareness, not served):
// a byte array parcelled under id 2, as ByteArrayWrapperCreator reads it.
package com.google.android.gms.internal.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ByteArrayWrapper extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ByteArrayWrapper> CREATOR = new ByteArrayWrapperCreator();

    private final byte[] bytes;

    public ByteArrayWrapper(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int token = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeByteArray(out, 2, bytes, false);
        SafeParcelWriter.finishObjectHeader(out, token);
    }
}
