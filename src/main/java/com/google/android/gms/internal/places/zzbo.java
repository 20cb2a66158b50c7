/*
 * API call that sends a FenceUpdateRequest through a zzcy client, passing itself as the result
 * target.
 */
package com.google.android.gms.internal.places;

import android.os.RemoteException;

import com.google.android.gms.awareness.fence.FenceUpdateRequest;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class zzbo extends zzcx {
  private final FenceUpdateRequest zzbm;

  zzbo(zzbn clearResultApi, GoogleApiClient client, FenceUpdateRequest request) {
    super(client);
    this.zzbm = request;
  }

  @Override
  protected final void doExecute(Api.AnyClient client) throws RemoteException {
    zzcy rawClient = (zzcy)client;
    // Both casts throw ClassCastException if the client is not a zzcy or the request is not a
    // zzch.
    rawClient.zzb(this, (zzch)this.zzbm);
  }
}
