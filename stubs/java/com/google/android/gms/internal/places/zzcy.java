// Stand-in for Play-services Awareness internals (play-services-awareness, not served):
// the Awareness client. The device's Awareness service is not rebuilt, so no client exists.
package com.google.android.gms.internal.places;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;

public abstract class zzcy implements Api.Client {
    abstract void zzb(zzcx call, zzch request) throws RemoteException;

    abstract void zzb(zzct call, FenceQueryRequestImpl request) throws RemoteException;
}
