/*
 * Maps fence keys to FenceStateImpl values and parcels the whole map as one Bundle under field id
 * 2. In that bundle, each value is the state serialized to a byte array. The constructor reverses
 * this, so a map written and read back holds the same keys with freshly deserialized states.
 * Lookups go straight to the internal HashMap.
 */
package com.google.android.gms.internal.places;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.awareness.fence.FenceState;
import com.google.android.gms.awareness.fence.FenceStateMap;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@SafeParcelable.Class(creator = "FenceStateMapImplCreator")
@SafeParcelable.Reserved({1})
public final class FenceStateMapImpl extends AbstractSafeParcelable implements FenceStateMap {
  public static final Parcelable.Creator<FenceStateMapImpl> CREATOR = new FenceStateMapImplCreator();

  @SafeParcelable.Field(getter = "getFenceStatesAsBundle", id = 2, type = "android.os.Bundle")
  private final Map<String, FenceStateImpl> states = new HashMap<>();

  @SafeParcelable.Constructor
  FenceStateMapImpl(@SafeParcelable.Param(id = 2) Bundle fenceStateBundle) {
      if (fenceStateBundle != null) {
          String[] keys = fenceStateBundle.keySet().toArray(new String[0]);
          int length = keys.length;
          for (int i = 0; i < length; i++) {
              String key = keys[i];
              this.states.put(key, SafeParcelableSerializer.deserializeFromBytes(fenceStateBundle.getByteArray(key), FenceStateImpl.CREATOR));
          }
      }
  }

  @Override
  public final Set<String> getFenceKeys() {
      // Returns the map's live key view, not a copy, so removing a key through it also drops that
      // state.
      return this.states.keySet();
  }

  @Override
  public final FenceState getFenceState(String fenceKey) {
      // A key not in the map yields null.
      if (this.states.containsKey(fenceKey)) {
          return this.states.get(fenceKey);
      }
      return null;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
      int token = SafeParcelWriter.beginObjectHeader(out);
      // Each fence state is stored in the bundle as its serialized bytes under its fence key.
      Bundle bundle;
      if (this.states == null) {
          bundle = null;
      } else {
          bundle = new Bundle();
          for (Map.Entry<String, FenceStateImpl> entry : this.states.entrySet()) {
              // The HashMap's iteration order is unspecified, which does not matter because the
              // bundle is keyed by fence key.
              bundle.putByteArray(entry.getKey(), SafeParcelableSerializer.serializeToBytes(entry.getValue()));
          }
      }
      SafeParcelWriter.writeBundle(out, 2, bundle, false);
      SafeParcelWriter.finishObjectHeader(out, token);
  }
}
