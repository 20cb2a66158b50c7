// Stand-in for Firebase Auth's email credential (firebase-auth, not served). It writes the ids
// that the bundled EmailAuthCredentialCreator reads.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Unlike Firebase's getSignInMethod(), which gives "emailLink" for a sign-in-link credential, a()
 * here gives "password" even when signInLinkWithEmail is true.
 */
public class EmailAuthCredential extends AuthCredential {
    private final String email;
    private final String password;
    private final String sessionInfo;
    private final String temporaryProof;
    private final boolean signInLinkWithEmail;

    EmailAuthCredential(String email, String password, String sessionInfo, String temporaryProof,
            boolean signInLinkWithEmail) {
        this.email = email;
        this.password = password;
        this.sessionInfo = sessionInfo;
        this.temporaryProof = temporaryProof;
        this.signInLinkWithEmail = signInLinkWithEmail;
    }

    @Override
    public String a() {
        return "password";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, email, false);
        SafeParcelWriter.writeString(dest, 2, password, false);
        SafeParcelWriter.writeString(dest, 3, sessionInfo, false);
        SafeParcelWriter.writeString(dest, 4, temporaryProof, false);
        SafeParcelWriter.writeBoolean(dest, 5, signInLinkWithEmail);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<EmailAuthCredential> CREATOR = new EmailAuthCredentialCreator();
}
