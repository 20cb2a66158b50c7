/*
 * Builds zzec records and wraps each in a zzbm. The private zzb sets the mode and timeout, then
 * stores the raw state in one of six int fields chosen by the mode. zzc uses mode 1 with timeout 0
 * and the caller's state; zzq and zzr use modes 2 and 3 with 3000 and state 0.
 */
package com.google.android.gms.internal.places;

import com.google.android.gms.common.internal.Preconditions;

public final class zzbm {
  private zzbm(zzec trigger) {
    zzbl = Preconditions.checkNotNull(trigger);
  }

  private static zzec zzb(int mode, long timeoutMillis, int rawState) {
    zzec trigger = new zzec();
    trigger.zzka = mode;
    trigger.zzkb = timeoutMillis;
    // Modes come in groups of three that share a field: for example, mode 5 falls in 4 to 6 and
    // writes zzir.
    switch (mode) {
      case 1:
      case 2:
      case 3:
        trigger.zzy = rawState;
        break;
      case 4:
      case 5:
      case 6:
        trigger.zzir = rawState;
        break;
      case 7:
      case 8:
      case 9:
        trigger.zzis = rawState;
        break;
      case 10:
      case 11:
      case 12:
        trigger.zzit = rawState;
        break;
      case 13:
      case 14:
      case 15:
        trigger.zziu = rawState;
        break;
      case 16:
      case 17:
      case 18:
        trigger.zziv = rawState;
        break;
      default:
        // An unknown mode is only logged, so the returned record still carries the mode and
        // timeout, but rawState is dropped.
        zzm.zzb("AudioStateFenceStub", "Unknown trigger type=%s", new Object[] { Integer.valueOf(mode) });
    }

    return trigger;
  }

  public static zzbm zzc(int audioState) {
    return new zzbm(zzb(1, 0L, audioState));
  }

  public static zzbm zzq() {
    return new zzbm(zzb(2, 3000L, 0));
  }

  public static zzbm zzr() {
    return new zzbm(zzb(3, 3000L, 0));
  }

  public final zzec zzs() {
    return this.zzbl;
  }

  private final zzec zzbl;
}
