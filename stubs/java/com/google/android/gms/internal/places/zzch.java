// Stand-in for Play-services Awareness internals (play-services-awareness, not served):
// the fence update request that the Awareness client takes.
package com.google.android.gms.internal.places;

import com.google.android.gms.awareness.fence.FenceUpdateRequest;

public final class zzch implements FenceUpdateRequest {
}
