/*
 * Holds a provider id plus an optional ID token, an optional access token and an optional zzbf
 * value, and parcels them as field ids 1 to 4. fromTokens is the public factory: it requires a
 * non-empty provider id and at least one of the two tokens, and it leaves the zzbf field null. The
 * package-private constructor runs no checks, since OAuthCredentialCreator calls it with whatever
 * the parcel held.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.firebase_auth.zzbf;

/**
 * Credential holding a provider id together with an ID token and/or an access token.
 */
@SafeParcelable.Class(creator = "DefaultOAuthCredentialCreator")
public class OAuthCredential extends zzu {
    @SafeParcelable.Field(id = 1, getter = "getProvider")
    private final String providerId;

    @SafeParcelable.Field(id = 2, getter = "getIdToken")
    private final String idToken;

    @SafeParcelable.Field(id = 3, getter = "getAccessToken")
    private final String accessToken;

    @SafeParcelable.Field(id = 4, getter = "getWebSignInCredential")
    private final zzbf webSignInCredential;

    @SafeParcelable.Constructor
    OAuthCredential(@NonNull @SafeParcelable.Param(id = 1) String providerId, @Nullable @SafeParcelable.Param(id = 2) String idToken,
            @Nullable @SafeParcelable.Param(id = 3) String accessToken,
            @Nullable @SafeParcelable.Param(id = 4) zzbf webSignInCredential) {
        this.providerId = providerId;
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.webSignInCredential = webSignInCredential;
    }

    public static OAuthCredential fromTokens(String provider, String idToken, String accessToken) {
        // TextUtils.isEmpty treats null and "" alike. So fromTokens("p", null, "") throws, while
        // fromTokens("p", "", "tok") succeeds.
        if (TextUtils.isEmpty(idToken) && TextUtils.isEmpty(accessToken)) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        } else {
            // checkNotEmpty returns the provider string itself, or throws IllegalArgumentException
            // with this message when the string is null or empty.
            return new OAuthCredential(Preconditions.checkNotEmpty(provider, "Must specify a non-empty providerId"), idToken, accessToken, null);
        }
    }

    @Override
    public final String a() {
        return this.providerId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, this.a(), false);
        SafeParcelWriter.writeString(dest, 2, this.idToken, false);
        SafeParcelWriter.writeString(dest, 3, this.accessToken, false);
        // With writeNullIfNull false, a null token or zzbf is left out of the parcel, and the
        // creator then keeps its null default for that field.
        SafeParcelWriter.writeParcelable(dest, 4, this.webSignInCredential, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    /**
     * The creator reads ids 1 to 4 as written above, so changing an id on only one side breaks the
     * round trip.
     */
    public static final Parcelable.Creator<OAuthCredential> CREATOR = new OAuthCredentialCreator();
}
