// Stand-in for Play-services Awareness internals (play-services-awareness, not served):
// the log helper.
package com.google.android.gms.internal.places;

import android.util.Log;

public final class zzm {
    private zzm() {
    }

    public static void zzb(String tag, String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }
}
