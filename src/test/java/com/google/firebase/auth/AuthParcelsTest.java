/*
 * Holds the shared roundTrip helper used by parcel tests in other packages, and applies it to
 * credentials, settings and requests. The tests then check a few getters on the returned copies,
 * or that an invalid phone credential is rejected.
 */
package com.google.firebase.auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth.zzbf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Each credential or setting is written, read back through its creator and written again: the
// bytes differ if the creator loses or misplaces a field.
// Library code that the app never starts: tested under a plain Application.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuthParcelsTest {

    /**
     * The value's writeToParcel must give the same bytes every time. The helper returns the
     * rebuilt copy so callers can read its fields.
     */
    public static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<? extends T> creator) {
        byte[] first = bytes(value);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(first, 0, first.length);
        // unmarshall leaves the read position at the end of the data. Without this reset the
        // creator would read from the end and not from the first field.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // The parcel is recycled as soon as the copy is built and is not touched again.
        parcel.recycle();
        // The class check catches a creator that builds some other type whose bytes happen to
        // match.
        assertEquals(value.getClass(), copy.getClass());
        // The copy is written again, so any field the creator dropped or read in the wrong place
        // changes these bytes.
        assertArrayEquals(first, bytes(copy));
        return copy;
    }

    private static byte[] bytes(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        // Flags 0 asks for a plain write.
        value.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    @Test
    public void oauthCredentialKeepsTokensAndWebCredential() {
        zzbf web = new zzbf("e", "n", "l", "p", "u", "t", "ts", "api", true, true, "k2", "k3", "prov");
        OAuthCredential copy = roundTrip(new OAuthCredential("github.com", "id", "access", web), OAuthCredential.CREATOR);
        assertEquals("github.com", copy.a());
        // The token factory with a null middle argument must still report the same a() value as
        // the full constructor.
        assertEquals("github.com", OAuthCredential.fromTokens("github.com", null, "access").a());
    }

    @Test
    public void providerCredentialsKeepTheirFields() {
        assertEquals("phone", roundTrip(new PhoneAuthCredential("session", "123456", true, "+15550100", true, "proof"),
                PhoneAuthCredential.CREATOR).a());
        assertEquals("playgames.google.com", roundTrip(new PlayGamesAuthCredential("code"), PlayGamesAuthCredential.CREATOR).a());
        assertEquals("twitter.com", roundTrip(new TwitterAuthCredential("token", "secret"), TwitterAuthCredential.CREATOR).a());
        // Only the byte comparison is checked here, since no getter is read.
        roundTrip(new EmailAuthCredential("a@b.c", "pw", "session", "proof", true), EmailAuthCredential.CREATOR);
    }

    @Test(expected = IllegalArgumentException.class)
    public void phoneCredentialNeedsAProof() {
        // With the first and last arguments null and both flags false, the constructor throws
        // IllegalArgumentException.
        new PhoneAuthCredential(null, "123456", false, "+15550100", false, null);
    }

    @Test
    public void settingsAndRequestsKeepTheirFields() {
        roundTrip(new ActionCodeSettings("https://x/c", "ios", "pkg", "links", true, "12", true, "tenant", 7),
                ActionCodeSettings.CREATOR);
        roundTrip(new UserProfileChangeRequest("Name", "https://x/p.png", true, true), UserProfileChangeRequest.CREATOR);
        // The token comes from its factory method, and its bytes must survive like the others.
        roundTrip(PhoneAuthProvider.ForceResendingToken.createForceResendingToken(),
                PhoneAuthProvider.ForceResendingToken.CREATOR);
    }
}
