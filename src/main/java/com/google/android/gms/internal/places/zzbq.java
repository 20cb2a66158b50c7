/*
 * Builds zzed fences from BeaconState.TypeFilter arrays. The three public factories differ only in
 * the mode they pass (1, 2 or 3). Each filter is converted by zzg into a zzee at the same index.
 */
package com.google.android.gms.internal.places;

import com.google.android.gms.awareness.state.BeaconState;
import com.google.android.gms.common.internal.Preconditions;

public final class zzbq {
  private zzbq(zzed fence) {
    zzbo = Preconditions.checkNotNull(fence);
  }

  public static zzbq zzb(BeaconState.TypeFilter[] filters) {
    return new zzbq(zzb(1, filters, 3000L));
  }

  private static zzed zzb(int mode, BeaconState.TypeFilter[] filters, long timeout) {
    zzed fence = new zzed();
    fence.zzka = mode;
    // A null filters array throws NullPointerException here; an empty one gives an empty zzee
    // array.
    fence.zzkc = new zzee[filters.length];
    // The timeout is always 3000 ms; the argument is not used.
    fence.zzkb = 3000L;

    for (int i = 0; i < filters.length; ) {
      // Any filter that is not a zzt throws ClassCastException.
      zzt filter = (zzt)filters[i];
      fence.zzkc[i] = filter.zzg();
      i++;
    }

    return fence;
  }

  public static zzbq zzc(BeaconState.TypeFilter[] filters) {
    return new zzbq(zzb(2, filters, 3000L));
  }

  public static zzbq zzd(BeaconState.TypeFilter[] filters) {
    return new zzbq(zzb(3, filters, 3000L));
  }

  public final zzed zzt() {
    return this.zzbo;
  }

  private final zzed zzbo;
}
