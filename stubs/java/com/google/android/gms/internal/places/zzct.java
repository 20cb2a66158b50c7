// Stand-in for Play-services Awareness internals (play-services-awareness, not served):
// a fence query call run on the Awareness client.
package com.google.android.gms.internal.places;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

abstract class zzct extends BaseImplementation.ApiMethodImpl<Status, Api.AnyClient> {
    zzct(GoogleApiClient client) {
        super(zzbk.API, client);
    }

    @Override
    protected Status createFailedResult(Status status) {
        return status;
    }
}
