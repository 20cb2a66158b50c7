/*
 * Holds static references to the Awareness fence and snapshot APIs and the Awareness Api entry,
 * plus a new client key typed to zzcy; only API is public.
 */
package com.google.android.gms.internal.places;

import com.google.android.gms.awareness.Awareness;
import com.google.android.gms.awareness.AwarenessOptions;
import com.google.android.gms.awareness.FenceApi;
import com.google.android.gms.awareness.SnapshotApi;
import com.google.android.gms.common.api.Api;

public final class zzbk {
  private static final FenceApi FenceApi = Awareness.FenceApi;
  private static final Api.ClientKey<zzcy> CLIENT_KEY = new Api.ClientKey<>();
  private static final SnapshotApi SnapshotApi = Awareness.SnapshotApi;
  public static final Api<AwarenessOptions> API = Awareness.API;
}
