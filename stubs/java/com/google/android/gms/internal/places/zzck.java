// Stand-in for Play-services Awareness internals (play-services-awareness, not served):
// the receiver of fence states and (deprecated) fence triggers.
package com.google.android.gms.internal.places;

public abstract class zzck {
    public abstract void zzb(FenceStateImpl fenceState);

    @Deprecated
    public abstract void zzb(FenceTriggerInfoImpl info);
}
