/*
 * View holder that only wraps its item view; it binds no data and sets no listeners.
 */
package com.syledor.tapatalkpro.directory.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class EmptyHolder extends RecyclerView.ViewHolder {
  public EmptyHolder(View itemView) {
    super(itemView);
  }
}
