/*
 * Phone sign-in credential holding session info, an SMS code, a verification-proof flag, a phone
 * number, an auto-create flag and a temporary proof. The constructor rejects any combination that
 * lacks one of three complete groups of fields. clone goes back through the constructor, so copies
 * pass the same check. writeToParcel stores the six fields under ids 1 to 6.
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

@SafeParcelable.Class(creator = "PhoneAuthCredentialCreator")
public class PhoneAuthCredential extends AuthCredential implements Cloneable {
    @SafeParcelable.Field(id = 1, getter = "getSessionInfo")
    private String sessionInfo;

    @SafeParcelable.Field(id = 2, getter = "getSmsCode")
    private String smsCode;

    @SafeParcelable.Field(id = 3, getter = "getHasVerificationProof")
    private boolean hasVerificationProof;

    @SafeParcelable.Field(id = 4, getter = "getPhoneNumber")
    private String phoneNumber;

    @SafeParcelable.Field(id = 5, getter = "getAutoCreate")
    private boolean autoCreate;

    @SafeParcelable.Field(id = 6, getter = "getTemporaryProof")
    private String temporaryProof;

    @SafeParcelable.Constructor
    PhoneAuthCredential(@Nullable @SafeParcelable.Param(id = 1) String sessionInfo,
            @Nullable @SafeParcelable.Param(id = 2) String smsCode,
            @SafeParcelable.Param(id = 3) boolean hasVerificationProof,
            @Nullable @SafeParcelable.Param(id = 4) String phoneNumber,
            @SafeParcelable.Param(id = 5) boolean autoCreate,
            @Nullable @SafeParcelable.Param(id = 6) String temporaryProof) {
        // Passes when any one of these holds: the proof flag is set and the phone number is
        // non-empty; session info and SMS code are both non-empty; or phone number and temporary
        // proof are both non-empty. For example, (null, null, true, "n", false, null) passes by
        // the first group, while ("sid", null, false, null, false, null) throws
        // IllegalArgumentException.
        Preconditions.checkArgument((hasVerificationProof && !TextUtils.isEmpty(phoneNumber)) ||
                (
                        !TextUtils.isEmpty(sessionInfo) && !TextUtils.isEmpty(smsCode)
                ) || (
                !TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(temporaryProof)),
                "Cannot create PhoneAuthCredential without either verificationProof, "
                        + "sessionInfo, ortemprary proof.");

        this.sessionInfo = sessionInfo;
        this.smsCode = smsCode;
        this.hasVerificationProof = hasVerificationProof;
        this.phoneNumber = phoneNumber;
        this.autoCreate = autoCreate;
        this.temporaryProof = temporaryProof;
    }

    @Override
    @NonNull
    public final String a() {
        // The provider id is fixed and does not depend on any stored field.
        return "phone";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Builds a new object instead of copying fields, so the copy re-runs the constructor
        // check. The declared CloneNotSupportedException is not thrown on this path.
        return new PhoneAuthCredential(sessionInfo, smsCode, hasVerificationProof, phoneNumber,
                autoCreate, temporaryProof);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, this.sessionInfo, false);
        SafeParcelWriter.writeString(dest, 2, this.smsCode, false);
        // Booleans are always written, while a null string with writeNullIfNull false is omitted
        // from the parcel.
        SafeParcelWriter.writeBoolean(dest, 3, this.hasVerificationProof);
        SafeParcelWriter.writeString(dest, 4, this.phoneNumber, false);
        SafeParcelWriter.writeBoolean(dest, 5, this.autoCreate);
        SafeParcelWriter.writeString(dest, 6, this.temporaryProof, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<PhoneAuthCredential> CREATOR = new s();
}
