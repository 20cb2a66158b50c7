/*
 * Parcelable creator that rebuilds a zzt from a SafeParcel-encoded Parcel by reading a byte array
 * from field 2.
 */
package com.google.android.gms.internal.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzbe implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    byte[] data = null;
    int boundary = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < boundary) {
      int header = SafeParcelReader.readHeader(parcel);
      // Any other field id is skipped by its header length; if field 2 is missing, zzt is built
      // with null.
      if (SafeParcelReader.getFieldId(header) != 2) {
        SafeParcelReader.skipUnknownField(parcel, header);
        continue;
      }

      data = SafeParcelReader.createByteArray(parcel, header);
    }
    // Fails if reading did not stop exactly at the boundary.
    SafeParcelReader.ensureAtEnd(parcel, boundary);
    return new zzt(data);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzt[size];
  }
}
