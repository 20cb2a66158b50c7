/*
 * Maps the active network reported by ConnectivityManager to one of the three constants.
 */
package com.syledor.tools.net.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The kind of network the device is on: 0 none, 1 wifi, 2 mobile. */
public final class NetworkUtil {
    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;

    private NetworkUtil() {
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service, no active network, or a network not yet connected all count as NONE.
        // Any connected type other than wifi, such as ethernet, is reported as MOBILE.
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }
}
