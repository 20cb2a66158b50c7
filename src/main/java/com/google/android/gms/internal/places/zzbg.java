/*
 * Parcelable creator that rebuilds a zzbf from a SafeParcel-encoded Parcel. Fields 2 to 4 are read
 * as floats, field 5 as an int and field 6 as an int array, and they are passed to the constructor
 * in that order.
 */
package com.google.android.gms.internal.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzbg implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Defaults stay 0 or null when the matching field is absent from the parcel.
    float confidence = 0.0f;
    float mean = 0.0f;
    float centroid = 0.0f;
    int outliers = 0;
    int[] additionalBins = null;
    int boundary = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < boundary) {
      int header = SafeParcelReader.readHeader(parcel);
      // If a field id repeats, the later value overwrites the earlier one; unknown ids are
      // skipped.
      switch (SafeParcelReader.getFieldId(header)) {
        case 2:
          confidence = SafeParcelReader.readFloat(parcel, header);
          break;
        case 3:
          mean = SafeParcelReader.readFloat(parcel, header);
          break;
        case 4:
          centroid = SafeParcelReader.readFloat(parcel, header);
          break;
        case 5:
          outliers = SafeParcelReader.readInt(parcel, header);
          break;
        case 6:
          additionalBins = SafeParcelReader.createIntArray(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    // Fails if the loop stopped anywhere but the boundary.
    SafeParcelReader.ensureAtEnd(parcel, boundary);
    return new zzbf(confidence, mean, centroid, outliers, additionalBins);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzbf[size];
  }
}
