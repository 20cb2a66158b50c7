/*
 * Rebuilds an ActionCodeSettings object from a safe-parcel stream. createFromParcel reads the
 * object header to learn where this object's data ends, then loops over tagged fields, storing ids
 * 1 to 9 into locals and skipping any other id. It then checks the end position and passes the
 * nine values to the constructor. newArray supplies the typed array that the Parcelable framework
 * asks for.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ActionCodeSettingsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the end offset of this object's data, and the loop stops there so
        // fields belonging to whatever follows in the parcel are not consumed.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String continueBaseUrl = null;
        String iOSBundleId = null;
        String androidPackageName = null;
        String dynamicLinkDomain = null;
        // Each local keeps its default (null, false or 0) when its id is absent, so a parcel that
        // omits field 9 still yields a minimumVersionCode of 0.
        boolean handleCodeInApp = false;
        String androidMinimumVersion = null;
        boolean androidInstallApp = false;
        String tenantId = null;
        int minimumVersionCode = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    continueBaseUrl = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 2:
                    iOSBundleId = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    androidPackageName = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    dynamicLinkDomain = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 5:
                    handleCodeInApp = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 6:
                    androidMinimumVersion = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 7:
                    androidInstallApp = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 8:
                    tenantId = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 9:
                    minimumVersionCode = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Fails if the read position did not land exactly on the end offset, which catches a
        // parcel whose field lengths disagree with its header.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new ActionCodeSettings(continueBaseUrl, iOSBundleId, androidPackageName, dynamicLinkDomain, handleCodeInApp, androidMinimumVersion, androidInstallApp, tenantId, minimumVersionCode);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ActionCodeSettings[i];
    }
}
