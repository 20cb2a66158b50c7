// Stand-in for Firebase Auth's action-code settings (firebase-auth, not served). It writes the
// ids that the bundled ActionCodeSettingsCreator reads.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Firebase Auth's ActionCodeSettings is built with ActionCodeSettings.newBuilder() and read
 * through getters such as getUrl() and canHandleCodeInApp(); this class has neither, only a
 * package-private constructor and writeToParcel.
 */
public class ActionCodeSettings extends AbstractSafeParcelable {
    private final String continueBaseUrl;
    private final String iOSBundleId;
    private final String androidPackageName;
    private final String dynamicLinkDomain;
    private final boolean handleCodeInApp;
    private final String androidMinimumVersion;
    private final boolean androidInstallApp;
    private final String tenantId;
    private final int minimumVersionCode;

    ActionCodeSettings(String continueBaseUrl, String iOSBundleId, String androidPackageName,
            String dynamicLinkDomain, boolean handleCodeInApp, String androidMinimumVersion,
            boolean androidInstallApp, String tenantId, int minimumVersionCode) {
        this.continueBaseUrl = continueBaseUrl;
        this.iOSBundleId = iOSBundleId;
        this.androidPackageName = androidPackageName;
        this.dynamicLinkDomain = dynamicLinkDomain;
        this.handleCodeInApp = handleCodeInApp;
        this.androidMinimumVersion = androidMinimumVersion;
        this.androidInstallApp = androidInstallApp;
        this.tenantId = tenantId;
        this.minimumVersionCode = minimumVersionCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, continueBaseUrl, false);
        SafeParcelWriter.writeString(dest, 2, iOSBundleId, false);
        SafeParcelWriter.writeString(dest, 3, androidPackageName, false);
        SafeParcelWriter.writeString(dest, 4, dynamicLinkDomain, false);
        SafeParcelWriter.writeBoolean(dest, 5, handleCodeInApp);
        SafeParcelWriter.writeString(dest, 6, androidMinimumVersion, false);
        SafeParcelWriter.writeBoolean(dest, 7, androidInstallApp);
        SafeParcelWriter.writeString(dest, 8, tenantId, false);
        SafeParcelWriter.writeInt(dest, 9, minimumVersionCode);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<ActionCodeSettings> CREATOR = new ActionCodeSettingsCreator();
}
