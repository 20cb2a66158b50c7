// Stand-in for play-services-awareness (not served): the listener that receives fence states.
package com.google.android.gms.awareness.fence;

public interface zzb {
    void zzb(FenceState state);
}
