package com.syledor.tapatalkpro.util;

import android.view.View;

/**
 * Long press on a list row, with the row's adapter position.
 */
public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
