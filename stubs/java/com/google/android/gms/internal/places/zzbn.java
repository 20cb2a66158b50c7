// Stand-in for Play-services Awareness internals (play-services-awareness, not served):
// the fence API that fence update and query calls run under.
package com.google.android.gms.internal.places;

import com.google.android.gms.awareness.FenceApi;

public final class zzbn implements FenceApi {
}
