// Stand-in for play-services-awareness (not served). The Awareness service of the device is not
// rebuilt: the API's client builder is the served play-services-base default, which builds no
// client.
package com.google.android.gms.awareness;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.places.zzbn;
import com.google.android.gms.internal.places.zzcy;

public final class Awareness {
    public static final FenceApi FenceApi = new zzbn();
    public static final SnapshotApi SnapshotApi = new SnapshotApi() {
    };
    public static final Api<AwarenessOptions> API = new Api<>("ContextManager.API",
            new Api.AbstractClientBuilder<zzcy, AwarenessOptions>() {
            }, new Api.ClientKey<zzcy>());

    private Awareness() {
    }
}
