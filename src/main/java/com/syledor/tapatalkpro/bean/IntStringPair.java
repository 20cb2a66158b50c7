/*
 * An immutable pair of an int code and a message that may be null.
 */
package com.syledor.tapatalkpro.bean;

import android.support.annotation.Nullable;

public final class IntStringPair {

    private int code;
    private String message;

    public IntStringPair(int code, @Nullable String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
