/*
 * Carries a requested display name, a photo URL and two remove flags, parcelled as fields 2 to 5,
 * with id 1 reserved. The photo URL is also kept as a parsed Uri, which the constructor derives
 * instead of reading it from the parcel.
 */
package com.google.firebase.auth;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Request used to update user information.
 */
@SafeParcelable.Class(creator = "UserProfileChangeRequestCreator")
@SafeParcelable.Reserved({1})
public class UserProfileChangeRequest extends AbstractSafeParcelable {
    @SafeParcelable.Field(id = 2, getter = "getDisplayName")
    private String displayName;

    @SafeParcelable.Field(id = 3, getter = "getPhotoUrl")
    private String photoUrl;

    @SafeParcelable.Field(id = 4, getter = "shouldRemoveDisplayName")
    private boolean removeDisplayName;

    @SafeParcelable.Field(id = 5, getter = "shouldRemovePhotoUri")
    private boolean removePhotoUri;

    // Not a parcel field: the constructor recomputes it from photoUrl, so it matches photoUrl
    // again after a round trip.
    private Uri photoUri;

    @SafeParcelable.Constructor
    UserProfileChangeRequest(@SafeParcelable.Param(id = 2) String displayName,
            @SafeParcelable.Param(id = 3) String photoUrl,
            @SafeParcelable.Param(id = 4) boolean removeDisplayName,
            @SafeParcelable.Param(id = 5) boolean removePhotoUri) {
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.removeDisplayName = removeDisplayName;
        this.removePhotoUri = removePhotoUri;
        // A null or empty URL gives a null Uri instead of being parsed. For example, photoUrl ""
        // leads to a null photoUri, while any non-empty string goes to Uri.parse unchanged.
        this.photoUri = TextUtils.isEmpty(this.photoUrl)?null:Uri.parse(this.photoUrl);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // Only the four annotated fields are written; photoUri is left out because the constructor
        // rebuilds it from field 3.
        SafeParcelWriter.writeString(dest, 2, displayName, false);
        SafeParcelWriter.writeString(dest, 3, photoUrl, false);
        SafeParcelWriter.writeBoolean(dest, 4, removeDisplayName);
        SafeParcelWriter.writeBoolean(dest, 5, removePhotoUri);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<UserProfileChangeRequest> CREATOR = new v();
}
