/*
 * Runnable that delivers one FenceStateImpl to a listener through its zzb method; the constructor
 * rejects a null listener or a null event.
 */
package com.google.android.gms.internal.places;

import com.google.android.gms.common.internal.Preconditions;

final class zzbt
  implements Runnable
{
  private final com.google.android.gms.awareness.fence.zzb zzbq;
  private final FenceStateImpl zzbr;
  
  public zzbt(com.google.android.gms.awareness.fence.zzb fence, FenceStateImpl event){
    this.zzbq = Preconditions.checkNotNull(fence);
    this.zzbr = Preconditions.checkNotNull(event);
  }
  
  @Override
  public final void run() {
    this.zzbq.zzb(this.zzbr);
  }
}
