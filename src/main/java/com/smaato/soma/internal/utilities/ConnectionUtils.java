package com.smaato.soma.internal.utilities;

/**
 * Remembers that a connection to the ad server broke, so that the next destroy rebuilds the
 * banner's child views.
 */
public final class ConnectionUtils {
    private static final ConnectionUtils INSTANCE = new ConnectionUtils();
    private static volatile boolean rebuildRequired;

    private ConnectionUtils() {
    }

    public static ConnectionUtils getInstance() {
        return INSTANCE;
    }

    public static boolean isRebuildRequired() {
        return rebuildRequired;
    }

    public void requireRebuild() {
        rebuildRequired = true;
    }

    public void clearRebuildRequired() {
        rebuildRequired = false;
    }
}
