/*
 * Caches a tab row's icon, name and unread-badge views, so each inflated row looks them up once.
 */
package com.syledor.tapatalkpro.ics.slidingMenu;

import android.widget.ImageView;
import android.widget.TextView;

final class TabViewHolder {
    final TabMenuAdapter adapter;

    TabViewHolder(TabMenuAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView icon;
    TextView name;
    TextView unreadBadge;
}
