package com.syledor.tapatalkpro.ics.tapatalkid;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

/**
 * Tells whether Google Play services, which push delivery needs, are usable on this device.
 */
public final class GoogleServicesChecker {
    private GoogleServicesChecker() {
    }

    /**
     * Returns a ConnectionResult code; ConnectionResult.SUCCESS when the services are usable.
     */
    public static int getPlayServicesStatus(Context context) {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context);
    }
}
