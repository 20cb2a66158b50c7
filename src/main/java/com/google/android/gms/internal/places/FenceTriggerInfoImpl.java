/*
 * Pairs an enabled flag with a key as a safe-parcel object, written under ids 2 and 3 and exposed
 * as public final fields.
 */
package com.google.android.gms.internal.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "FenceTriggerInfoImplCreator")
@SafeParcelable.Reserved({1})
@Deprecated
public final class FenceTriggerInfoImpl extends AbstractSafeParcelable {
  public static final Parcelable.Creator<FenceTriggerInfoImpl> CREATOR = new FenceTriggerInfoImplCreator();

  @SafeParcelable.Field(id = 2)
  public final boolean enabled;

  @SafeParcelable.Field(id = 3)
  public final String key;

  @SafeParcelable.Constructor
  public FenceTriggerInfoImpl(@SafeParcelable.Param(id = 2) boolean enabled, @SafeParcelable.Param(id = 3) String key) {
      this.enabled = enabled;
      // Validation runs in the constructor marked for parceling as well. Any construction with a
      // null or empty key throws instead of producing an object.
      this.key = Preconditions.checkNotEmpty(key);
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
      int token = SafeParcelWriter.beginObjectHeader(out);
      SafeParcelWriter.writeBoolean(out, 2, this.enabled);
      SafeParcelWriter.writeString(out, 3, this.key, false);
      SafeParcelWriter.finishObjectHeader(out, token);
  }
}
