// Stand-in for Play-services Awareness internals (play-services-awareness, not served):
// the table of fence listener wrappers kept per listener.
package com.google.android.gms.internal.places;

import com.google.android.gms.awareness.fence.zzb;

final class zzbs extends zzp<zzb, zzbr> {
}
