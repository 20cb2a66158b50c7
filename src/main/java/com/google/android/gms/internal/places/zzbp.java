/*
 * API call that carries a FenceQueryRequest and, when run, passes it along with itself to a zzcy
 * client's zzb.
 */
package com.google.android.gms.internal.places;

import android.os.RemoteException;

import com.google.android.gms.awareness.fence.FenceQueryRequest;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class zzbp extends zzct {
  private final FenceQueryRequest zzbn;

  zzbp(zzbn clearResultApi, GoogleApiClient client, FenceQueryRequest request) {
    super(client);
    this.zzbn = request;
  }

  @Override
  protected final void doExecute(Api.AnyClient client) throws RemoteException {
    // A client of any other type throws ClassCastException here, before the request is sent.
    zzcy rawClient = (zzcy)client;
    // The request must also be a FenceQueryRequestImpl, or this throws ClassCastException.
    rawClient.zzb(this, (FenceQueryRequestImpl)this.zzbn);
  }
}
