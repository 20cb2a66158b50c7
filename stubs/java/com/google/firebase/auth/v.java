// Stand-in for Firebase Auth's parcel creator of UserProfileChangeRequest (firebase-auth, not
// served). It reads the ids that UserProfileChangeRequest.writeToParcel writes and skips any other.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class v implements Parcelable.Creator<UserProfileChangeRequest> {
    @Override
    public UserProfileChangeRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String displayName = null;
        String photoUrl = null;
        boolean removeDisplayName = false;
        boolean removePhotoUri = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    displayName = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    photoUrl = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    removeDisplayName = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    removePhotoUri = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new UserProfileChangeRequest(displayName, photoUrl, removeDisplayName, removePhotoUri);
    }

    @Override
    public UserProfileChangeRequest[] newArray(int size) {
        return new UserProfileChangeRequest[size];
    }
}
