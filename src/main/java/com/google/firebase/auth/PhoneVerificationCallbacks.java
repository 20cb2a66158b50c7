package com.google.firebase.auth;

import com.google.android.gms.common.logging.Logger;

/**
 * Callback methods for the different phone number authentication state changes.
 */
public abstract class PhoneVerificationCallbacks {
    /**
     * One static logger, shared by every subclass, writes under the "PhoneAuthProvider" tag.
     */
    private static final Logger logger = new Logger("PhoneAuthProvider");

    public abstract void onVerificationCompleted();

    public abstract void onVerificationFailed();

    public static void onCodeSent() {
    }

    /**
     * Logs that SMS auto-retrieval timed out.
     */
    public static void onSmsAutoRetrievalTimedOut() {
        logger.i("Sms auto retrieval timed-out.");
    }
}
