package com.syledor.tapatalkpro.util.tk;

import android.content.Context;
import android.content.Intent;

/**
 * Whether some installed activity can take an intent, so startActivity will not throw.
 */
public final class IntentUtils {
    private IntentUtils() {
    }

    public static boolean canHandle(Context context, Intent intent) {
        return context != null && intent != null
                && !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        return canHandle(context, intent);
    }
}
