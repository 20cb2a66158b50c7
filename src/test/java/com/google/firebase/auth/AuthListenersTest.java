/*
 * Drives the auth object's sign-in, failure and component paths through a fake app whose two
 * callbacks record their arguments. A state listener added in setUp records each current user it
 * sees. The tests check those two records after calls to the sign-in callback, the failure handler
 * and the component factory. They also read a sign-in provider claim from a token result and count
 * a phone-verification timeout log.
 */
package com.google.firebase.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.firebase.a_2;
import com.google.firebase.auth.internal.l;
import com.google.firebase.internal.b;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Library code that the app never starts: tested under a plain Application.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuthListenersTest {
    /**
     * Arguments passed to either app callback, in call order, so tests can count the calls and
     * check each type.
     */
    private final List<Object> appCalls = new ArrayList<>();
    private final List<FirebaseUser> seenUsers = new ArrayList<>();
    private final a_2 app = new a_2() {
        @Override
        public void a(l internalAuth) {
            appCalls.add(internalAuth);
        }

        @Override
        public void a(b tokenResult) {
            appCalls.add(tokenResult);
        }
    };
    private FirebaseAuth auth;

    @Before
    public void setUp() {
        auth = new FirebaseAuth(app);
        // Registering calls the listener once at once with no user. seenUsers therefore starts
        // with a null, and each count in the tests includes that first entry.
        auth.addAuthStateListener(changed -> seenUsers.add(changed.getCurrentUser()));
    }

    @Test
    public void signInCallbackStoresTokenAndNotifiesListeners() {
        zzao token = new zzao();
        FirebaseUser user = new FirebaseUser();
        new SignInCallback(auth).a(token, user);
        assertSame(token, user.getToken());
        assertSame(user, auth.getCurrentUser());
        // Two entries: the null from registration, then the signed-in user.
        assertEquals(2, seenUsers.size());
        assertNull(seenUsers.get(0));
        assertSame(user, seenUsers.get(1));
        // Exactly one app call follows a sign-in, through the overload taking b.
        assertEquals(1, appCalls.size());
        assertTrue(appCalls.get(0) instanceof b);
    }

    @Test
    public void failureHandlerSignsOutOnlyOnTokenErrors() {
        FirebaseUser user = new FirebaseUser();
        AuthFailureHandler handler = new AuthFailureHandler(auth);
        // Signs a user in first, so a later sign-out becomes visible.
        handler.a(new zzao(), user);
        // Status 17020 leaves the current user in place.
        handler.a(new Status(17020));
        assertSame(user, auth.getCurrentUser());
        handler.a(new Status(17011));
        assertNull(auth.getCurrentUser());
        // Three entries: the registration null, the sign-in and the sign-out.
        assertEquals(3, seenUsers.size());
        assertNull(seenUsers.get(2));
    }

    @Test
    public void componentFactoryGivesTheAppItsInternalAuth() {
        // The fake container returns the app for any requested type, cast to that type.
        Object made = AuthComponentFactory.INSTANCE.a(new com.google.firebase.components.c() {
            @Override
            public <T> T a(Class<T> type) {
                return type.cast(app);
            }
        });
        // The object the factory makes must be the only thing handed to the app, so appCalls
        // equals a one-element list of it.
        assertEquals(Collections.singletonList(made), appCalls);
    }

    @Test
    public void idTokenResultReadsSignInProvider() {
        // The provider sits in a map nested under the "firebase" claim.
        IdTokenResult result = new IdTokenResult("tok", Collections.<String, Object>singletonMap("firebase",
                Collections.singletonMap("sign_in_provider", "password")));
        assertEquals("tok", result.getToken());
        assertEquals("password", result.getSignInProvider());
        // Without the "firebase" claim the provider is null rather than an exception.
        assertNull(new IdTokenResult("tok", Collections.<String, Object>emptyMap()).getSignInProvider());
    }

    @Test
    public void phoneVerificationTimeoutIsLogged() {
        // The method is static and is called with no verification in progress. Exactly one log
        // line is expected under the tag.
        PhoneVerificationCallbacks.onSmsAutoRetrievalTimedOut();
        assertEquals(1, ShadowLog.getLogsForTag("PhoneAuthProvider").size());
    }
}
