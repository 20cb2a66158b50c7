package com.google.android.gms.internal.places;

import android.os.Handler;

public final class zzbr extends zzck {
  public static final zzp<com.google.android.gms.awareness.fence.zzb, zzbr> zzbp = new zzbs();
  private Handler mHandler;
  private com.google.android.gms.awareness.fence.zzb zzbq;

  public zzbr(Handler handler, com.google.android.gms.awareness.fence.zzb listener) {
    this.mHandler = handler;
    this.zzbq = listener;
  }

  @Override
  public final void zzb(FenceStateImpl fenceState) {
    // Delivery is posted to mHandler, so the listener runs on the handler's thread, not the
    // caller's.
    this.mHandler.post(new zzbt(this.zzbq, fenceState));
  }

  @Override
  @Deprecated
  public final void zzb(FenceTriggerInfoImpl info) {
    zzm.zzb("ContextFenceListenerWrapper", "Unexpected call to deprecated method onFenceTriggered() with %s.", new Object[] { info });

    // Converts the legacy trigger info into a state event and dispatches it.
    Handler handler = this.mHandler;
    com.google.android.gms.awareness.fence.zzb listener = this.zzbq;
    // An enabled trigger maps to state 2 and false to 1. The time and last argument are fixed at 0.
    int fenceState = (info.enabled) ? 2 : 1;

    FenceStateImpl state = new FenceStateImpl(fenceState, 0L, info.key, 0);
    handler.post(new zzbt(listener, state));
  }
}
