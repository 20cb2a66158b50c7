/*
 * Holds a fence id, a wrapped payload and a timeout as a safe-parcel object written under field
 * ids 2, 3 and 4, with id 1 reserved. The public constructor validates its arguments and then
 * delegates to the package-private parceling constructor, whose parameter order differs. Equality
 * and hashing use only the id and the timeout.
 */
package com.google.android.gms.internal.places;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "ContextFenceRegistrationStubCreator")
@SafeParcelable.Reserved({1})
public final class ContextFenceRegistrationStub extends AbstractSafeParcelable {
  public static final Parcelable.Creator<ContextFenceRegistrationStub> CREATOR =
      new ContextFenceRegistrationStubCreator();

  @SafeParcelable.Field(id = 2)
  private final String fenceId;

  @SafeParcelable.Field(id = 3)
  private ByteArrayWrapper payload;

  @SafeParcelable.Field(id = 4)
  private final long timeoutMillis;

  public ContextFenceRegistrationStub(String fenceId, long timeoutMillis, ByteArrayWrapper payload) {
    // Rejects a null or empty fence id and a null payload before anything is stored. The arguments
    // are reordered, payload before timeout, to match the parceling constructor.
    this(Preconditions.checkNotEmpty(fenceId), Preconditions.checkNotNull(payload), timeoutMillis);
  }

  @SafeParcelable.Constructor
  ContextFenceRegistrationStub(@SafeParcelable.Param(id = 2) String fenceId, @SafeParcelable.Param(id = 3) ByteArrayWrapper payload, @SafeParcelable.Param(id = 4) long timeoutMillis) {
      this.fenceId = fenceId;
      this.payload = payload;
      this.timeoutMillis = timeoutMillis;
  }

  @Override
  public final boolean equals(Object o) {
      if (this == o) {
          return true;
      }
      if (!(o instanceof ContextFenceRegistrationStub)) {
          return false;
      }
      ContextFenceRegistrationStub reg = (ContextFenceRegistrationStub) o;
      // The payload is left out, so two stubs with the same id and timeout are equal even if their
      // payloads differ. hashCode uses the same two fields, which keeps it consistent with equals.
      return TextUtils.equals(this.fenceId, reg.fenceId) && this.timeoutMillis == reg.timeoutMillis;
  }

  @Override
  public final int hashCode() {
      return Objects.hashCode(this.fenceId, Long.valueOf(this.timeoutMillis));
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
      int token = SafeParcelWriter.beginObjectHeader(out);
      SafeParcelWriter.writeString(out, 2, this.fenceId, false);
      SafeParcelWriter.writeParcelable(out, 3, this.payload, flags, false);
      SafeParcelWriter.writeLong(out, 4, this.timeoutMillis);
      SafeParcelWriter.finishObjectHeader(out, token);
  }
}
