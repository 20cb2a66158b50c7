/*
 * Wraps a serialized token and its claims map. getSignInProvider looks inside the nested
 * "firebase" claim for its "sign_in_provider" entry.
 */
package com.google.firebase.auth;

import android.support.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.Map;

/**
 * Holds a token string together with its claims.
 */
public final class IdTokenResult {
    private Map<String, Object> claims;
    private String token;

    @KeepForSdk
    public IdTokenResult(String serializedToken, Map<String, Object> claims) {
        this.token = serializedToken;
        this.claims = claims;
    }

    @Nullable
    public final String getToken() {
        return this.token;
    }

    @Nullable
    public final String getSignInProvider() {
        // A missing "firebase" claim gives null. A null claims map throws NullPointerException,
        // and a claim that is not a Map throws ClassCastException.
        Map<String, Object> loginClaim = (Map) this.claims.get("firebase");
        return loginClaim != null ? (String)loginClaim.get("sign_in_provider") : null;
    }
}
