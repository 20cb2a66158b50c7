package com.google.firebase.auth;

/**
 * Final and memberless, so it can be neither extended nor hold state.
 */
public final class PhoneAuthProvider {
}
