/*
 * Credential that holds a token and a secret, both required to be non-empty at construction. It
 * reports a fixed provider id and parcels the two values as fields 1 and 2.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "TwitterAuthCredentialCreator")
public class TwitterAuthCredential extends AuthCredential {
    @SafeParcelable.Field(id = 1, getter = "getToken")
    private  String token;

    @SafeParcelable.Field(id = 2, getter = "getSecret")
    private  String secret;

    @SafeParcelable.Constructor
    TwitterAuthCredential(@NonNull @SafeParcelable.Param(id = 1) String token,
            @NonNull @SafeParcelable.Param(id = 2) String secret) {
        // The token is checked before the secret, so when both are empty the exception comes from
        // the token check.
        this.token = Preconditions.checkNotEmpty(token);
        this.secret = Preconditions.checkNotEmpty(secret);
    }

    @Override
    public final String a() {
        return "twitter.com";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);

        // The ids 1 and 2 must stay in step with the reader of this parcel, because swapping them
        // would exchange token and secret on the way back.
        SafeParcelWriter.writeString(dest, 1, this.token, false);

        SafeParcelWriter.writeString(dest, 2, this.secret, false);

        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<TwitterAuthCredential> CREATOR = new u();
}
