package com.smaato.soma.debug;

import android.util.Log;

/**
 * SDK log. The SDK logs marker objects that carry no text, so the entry is the marker's class
 * name (or the exception's text).
 */
public final class DebugLog {
    private static final String TAG = "SOMA";

    private DebugLog() {
    }

    public static void log(Object entry) {
        Log.d(TAG, describe(entry));
    }

    public static void trace(Object entry) {
        Log.v(TAG, describe(entry));
    }

    private static String describe(Object entry) {
        if (entry instanceof Throwable) {
            return Log.getStackTraceString((Throwable) entry);
        }
        return entry == null ? "null" : entry.getClass().getName();
    }
}
