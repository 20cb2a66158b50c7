// Stand-in for Play-services Awareness internals (play-services-awareness, not served):
// one beacon type filter of a beacon fence, held as the bytes its zzt carries.
package com.google.android.gms.internal.places;

public final class zzee {
    final byte[] bytes;

    zzee(byte[] bytes) {
        this.bytes = bytes;
    }
}
