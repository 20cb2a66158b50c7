/*
 * Stores an integer operation type and an optional list of strings, and writes them as safe-parcel
 * fields 2 and 3. The static factory of simply calls the package-private constructor.
 */
package com.google.android.gms.internal.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

@SafeParcelable.Class(creator = "QueryFenceOperationCreator")
@SafeParcelable.Reserved({1})
public final class QueryFenceOperation extends AbstractSafeParcelable {
  public static final Parcelable.Creator<QueryFenceOperation> CREATOR = new QueryFenceOperationCreator();

  @SafeParcelable.Field(id = 2)
  private final int type;

  @SafeParcelable.Field(id = 3)
  private final List<String> values;

  @SafeParcelable.Constructor
  QueryFenceOperation(@SafeParcelable.Param(id = 2) int type, @SafeParcelable.Param(id = 3) List<String> values) {
      this.type = type;
      // The list is stored as given, not copied, so the caller's list is what gets written later.
      this.values = values;
  }

  public static QueryFenceOperation of(int type, List<String> values) {
      return new QueryFenceOperation(type, values);
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
      int token = SafeParcelWriter.beginObjectHeader(out);
      SafeParcelWriter.writeInt(out, 2, this.type);
      // A null list, such as the one FenceQueryRequestImpl's no-argument constructor builds for
      // type 1, is passed straight to writeStringList.
      SafeParcelWriter.writeStringList(out, 3, this.values, false);
      SafeParcelWriter.finishObjectHeader(out, token);
  }
}
