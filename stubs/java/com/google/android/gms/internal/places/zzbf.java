// Stand-in for Play-services Awareness internals (play-services-awareness, not served):
// three floats, an int and an int array under ids 2 to 6, as zzbg reads them.
package com.google.android.gms.internal.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzbf extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzbf> CREATOR = new zzbg();

    private final float confidence;
    private final float mean;
    private final float centroid;
    private final int outliers;
    private final int[] additionalBins;

    public zzbf(float confidence, float mean, float centroid, int outliers, int[] additionalBins) {
        this.confidence = confidence;
        this.mean = mean;
        this.centroid = centroid;
        this.outliers = outliers;
        this.additionalBins = additionalBins;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int token = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeFloat(out, 2, confidence);
        SafeParcelWriter.writeFloat(out, 3, mean);
        SafeParcelWriter.writeFloat(out, 4, centroid);
        SafeParcelWriter.writeInt(out, 5, outliers);
        SafeParcelWriter.writeIntArray(out, 6, additionalBins, false);
        SafeParcelWriter.finishObjectHeader(out, token);
    }
}
