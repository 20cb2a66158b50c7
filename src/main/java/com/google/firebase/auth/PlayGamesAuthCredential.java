/*
 * Credential that carries a single non-empty server auth code, reports a fixed provider id and
 * parcels the code as field 1.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "PlayGamesAuthCredentialCreator")
public class PlayGamesAuthCredential extends AuthCredential {
    @SafeParcelable.Field(id = 1, getter = "getServerAuthCode")
    private final String serverAuthCode;

    @SafeParcelable.Constructor
    PlayGamesAuthCredential(@NonNull @SafeParcelable.Param(id = 1) String serverAuthCode) {
        // checkNotEmpty throws IllegalArgumentException for null or "", so every constructed
        // instance holds a non-empty code.
        this.serverAuthCode = Preconditions.checkNotEmpty(serverAuthCode);
    }

    @Override
    public final String a() {
        return "playgames.google.com";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // Because the constructor rejects empty codes, this field is always present in the parcel.
        SafeParcelWriter.writeString(dest, 1, this.serverAuthCode, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<PlayGamesAuthCredential> CREATOR = new t();
}
