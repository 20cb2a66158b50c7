/*
 * Wraps a single QueryFenceOperation as the request's only parceled field, id 2. The constructors
 * differ only in which operation they build: type 1 with no values, or type 2 with a list of fence
 * keys.
 */
package com.google.android.gms.internal.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.awareness.fence.FenceQueryRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

@SafeParcelable.Class(creator = "FenceQueryRequestImplCreator")
@SafeParcelable.Reserved({1})
public final class FenceQueryRequestImpl extends FenceQueryRequest {
  public static final Parcelable.Creator<FenceQueryRequestImpl> CREATOR = new FenceQueryRequestImplCreator();

  @SafeParcelable.Field(id = 2)
  private final QueryFenceOperation operation;

  public FenceQueryRequestImpl() {
    this(QueryFenceOperation.of(1, null));
  }

  @SafeParcelable.Constructor
  FenceQueryRequestImpl(@SafeParcelable.Param(id = 2) QueryFenceOperation operation) {
    this.operation = operation;
  }

  public FenceQueryRequestImpl(Collection<String> fenceKeys) {
    // The keys are copied into a new ArrayList, so later changes to the caller's collection do not
    // reach the request.
    this(QueryFenceOperation.of(2, new ArrayList<>(fenceKeys)));
  }

  public FenceQueryRequestImpl(String... fenceKeys) {
    // Arrays.asList wraps the varargs array without copying it.
    this(QueryFenceOperation.of(2, Arrays.asList(fenceKeys)));
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
      int token = SafeParcelWriter.beginObjectHeader(out);
      SafeParcelWriter.writeParcelable(out, 2, this.operation, flags, false);
      SafeParcelWriter.finishObjectHeader(out, token);
  }
}
