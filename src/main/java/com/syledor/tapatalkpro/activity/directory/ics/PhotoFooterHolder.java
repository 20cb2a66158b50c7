/*
 * Holds the footer row view for MyPhotosAdapter and keeps the adapter that created it; it binds no
 * child views.
 */
package com.syledor.tapatalkpro.activity.directory.ics;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class PhotoFooterHolder extends RecyclerView.ViewHolder {
    final MyPhotosAdapter adapter;

    public PhotoFooterHolder(MyPhotosAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
