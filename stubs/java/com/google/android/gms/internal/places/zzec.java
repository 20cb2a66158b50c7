// Stand-in for Play-services Awareness internals (play-services-awareness, not served):
// an audio fence trigger: mode, timeout and the state field its mode selects.
package com.google.android.gms.internal.places;

public final class zzec {
    public int zzka;
    public long zzkb;
    public int zzy;
    public int zzir;
    public int zzis;
    public int zzit;
    public int zziu;
    public int zziv;
}
