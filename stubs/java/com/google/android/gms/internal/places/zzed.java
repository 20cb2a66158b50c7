// Stand-in for Play-services Awareness internals (play-services-awareness, not served):
// a beacon fence: mode, timeout and type filters.
package com.google.android.gms.internal.places;

public final class zzed {
    public int zzka;
    public long zzkb;
    public zzee[] zzkc;
}
