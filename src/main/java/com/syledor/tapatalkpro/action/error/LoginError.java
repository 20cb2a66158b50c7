package com.syledor.tapatalkpro.action.error;

/**
 * Why a login-related request failed: a code and the message to show.
 */
public class LoginError {
    public int errorCode;
    public String errorMessage;

    public LoginError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
