/*
 * Carries one fence's state as a safe-parcel object: current and previous state ints, the last
 * update time, the fence key and an optional list of items. The getters return the stored values
 * unchanged. The item list is parceled but has no getter here.
 */
package com.google.android.gms.internal.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.awareness.fence.FenceState;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;

@SafeParcelable.Class(creator = "FenceStateImplCreator")
@SafeParcelable.Reserved({1})
public final class FenceStateImpl extends FenceState {
  public static final Parcelable.Creator<FenceStateImpl> CREATOR = new FenceStateImplCreator();

  // The field declaration order does not follow the ids. The parcel layout is set by ids 2 to 6,
  // and writeToParcel writes them in id order.
  @SafeParcelable.Field(id = 2)
  private final int currentState;

  @SafeParcelable.Field(id = 4)
  private final String fenceKey;

  @SafeParcelable.Field(id = 3)
  private final long lastUpdateTimeMillis;

  @SafeParcelable.Field(id = 5)
  private final int previousState;

  // May be null, as the four-argument constructor leaves it. A reader that finds no field 6 also
  // rebuilds it as null.
  @SafeParcelable.Field(id = 6)
  private final ArrayList<FenceStateItem> stateItems;

  public FenceStateImpl(int currentState, long lastUpdateTimeMillis, String fenceKey, int previousState) {
      // All four values are kept; the item list starts as null.
      this(currentState, lastUpdateTimeMillis, fenceKey, previousState, null);
  }

  @SafeParcelable.Constructor
  public FenceStateImpl(@SafeParcelable.Param(id = 2) int currentState, @SafeParcelable.Param(id = 3) long lastUpdateTimeMillis, @SafeParcelable.Param(id = 4) String fenceKey, @SafeParcelable.Param(id = 5) int previousState, @SafeParcelable.Param(id = 6) ArrayList<FenceStateItem> stateItems) {
      this.currentState = currentState;
      this.lastUpdateTimeMillis = lastUpdateTimeMillis;
      this.fenceKey = fenceKey;
      this.previousState = previousState;
      this.stateItems = stateItems;
  }

  @Override
  public final int getCurrentState() {
      return this.currentState;
  }

  @Override
  public final String getFenceKey() {
      return this.fenceKey;
  }

  @Override
  public final long getLastFenceUpdateTimeMillis() {
      return this.lastUpdateTimeMillis;
  }

  @Override
  public final int getPreviousState() {
      return this.previousState;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
      int token = SafeParcelWriter.beginObjectHeader(out);
      SafeParcelWriter.writeInt(out, 2, this.currentState);
      SafeParcelWriter.writeLong(out, 3, this.lastUpdateTimeMillis);
      SafeParcelWriter.writeString(out, 4, this.fenceKey, false);
      SafeParcelWriter.writeInt(out, 5, this.previousState);
      // Each id here must match the case FenceStateImplCreator reads it back with. Changing an id
      // or its type breaks parcels exchanged between writer and reader.
      SafeParcelWriter.writeTypedList(out, 6, this.stateItems, false);
      SafeParcelWriter.finishObjectHeader(out, token);
  }
}
