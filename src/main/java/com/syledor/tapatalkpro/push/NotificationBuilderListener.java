/*
 * Receives each builder, possibly null, that NotificationTool's send and icon methods produce.
 */
package com.syledor.tapatalkpro.push;

import android.support.v4.app.NotificationCompat;

public interface NotificationBuilderListener {
    void onNotificationBuilt(NotificationCompat.Builder builder);
}
