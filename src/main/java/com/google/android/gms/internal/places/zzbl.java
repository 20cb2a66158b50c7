/*
 * Builds an immutable wrapper around a zzdr message from a mode and a non-empty array of ints.
 * Each int is mapped through the zzhd lookup from zzdz.zzb.zzc.zzaq(), and the mapped values go
 * into the message as an unmodifiable list, together with a fixed 3000L value.
 */
package com.google.android.gms.internal.places;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class zzbl {
  private zzbl(zzdr proto) {
    zzbk = Preconditions.checkNotNull(proto);
  }

  public static zzbl zzb(int mode, int[] detectedActivities) {
    // A null or empty array fails with IllegalArgumentException before any building starts.
    Preconditions.checkArgument(
        (detectedActivities != null)
            && (detectedActivities.length > 0));

    zzdr.zzb builder = zzdr.zzam()
            .zzc(zzdr.zzc.zzh(mode))
            .zzc(3000L);

    zzhd<com.google.android.gms.internal.places.zzdz.zzb.zzc> activityTypes = zzdz.zzb.zzc.zzaq();
    List<zzhc> converted = new ArrayList<>();
    for (int i = 0; i < detectedActivities.length; ) {
      int raw = detectedActivities[i];
      zzhc activityType = activityTypes.zzi(raw);
      // zzi returns null for an int it cannot map, and that aborts the whole build with a message
      // naming the value and the lookup class.
      if (activityType == null) {
        throw new NullPointerException(String.format("Unable to convert %d using %s", new Object[] { Integer.valueOf(raw),
                                                                                                    activityTypes.getClass().getName() }));
      }
      converted.add(activityType);
      i++;
    }
    // zzdv builds the message, and its result is cast to zzdr.
    return new zzbl((zzdr)builder.zzc(Collections.unmodifiableList(converted)).zzdv());
  }

  public final zzdr zzp() {
    return this.zzbk;
  }

  private final zzdr zzbk;
}
