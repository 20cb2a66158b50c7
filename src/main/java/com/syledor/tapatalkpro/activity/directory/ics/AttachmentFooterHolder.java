/*
 * Holds the footer row view for MyAttachmentsAdapter and keeps the adapter that created it; it
 * binds no child views.
 */
package com.syledor.tapatalkpro.activity.directory.ics;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class AttachmentFooterHolder extends RecyclerView.ViewHolder {
    final MyAttachmentsAdapter adapter;

    public AttachmentFooterHolder(MyAttachmentsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
