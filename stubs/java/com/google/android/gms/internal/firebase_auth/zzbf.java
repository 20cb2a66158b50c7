// Stand-in for Firebase Auth's web sign-in credential parcel (firebase-auth, not served). It
// writes ids 2 to 14, which the bundled creator zzbg reads back.
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzbf extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzbf> CREATOR = new zzbg();

    private final String email;
    private final String name;
    private final String lastName;
    private final String photoUrl;
    private final String uid;
    private final String token;
    private final String tokenSecret;
    private final String api;
    private final boolean bool1;
    private final boolean bool2;
    private final String secondaryKey;
    private final String tertiaryKey;
    private final String providerId;

    public zzbf(String email, String name, String lastName, String photoUrl, String uid, String token,
            String tokenSecret, String api, boolean bool1, boolean bool2, String secondaryKey,
            String tertiaryKey, String providerId) {
        this.email = email;
        this.name = name;
        this.lastName = lastName;
        this.photoUrl = photoUrl;
        this.uid = uid;
        this.token = token;
        this.tokenSecret = tokenSecret;
        this.api = api;
        this.bool1 = bool1;
        this.bool2 = bool2;
        this.secondaryKey = secondaryKey;
        this.tertiaryKey = tertiaryKey;
        this.providerId = providerId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 2, email, false);
        SafeParcelWriter.writeString(dest, 3, name, false);
        SafeParcelWriter.writeString(dest, 4, lastName, false);
        SafeParcelWriter.writeString(dest, 5, photoUrl, false);
        SafeParcelWriter.writeString(dest, 6, uid, false);
        SafeParcelWriter.writeString(dest, 7, token, false);
        SafeParcelWriter.writeString(dest, 8, tokenSecret, false);
        SafeParcelWriter.writeString(dest, 9, api, false);
        SafeParcelWriter.writeBoolean(dest, 10, bool1);
        SafeParcelWriter.writeBoolean(dest, 11, bool2);
        SafeParcelWriter.writeString(dest, 12, secondaryKey, false);
        SafeParcelWriter.writeString(dest, 13, tertiaryKey, false);
        SafeParcelWriter.writeString(dest, 14, providerId, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
