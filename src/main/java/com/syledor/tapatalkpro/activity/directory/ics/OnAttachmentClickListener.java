/*
 * Callback for a tap on one attachment row, passing that row's bean.
 */
package com.syledor.tapatalkpro.activity.directory.ics;

import com.syledor.tapatalkpro.bean.MyAttachmentBean;

public interface OnAttachmentClickListener {
    void onAttachmentClick(MyAttachmentBean bean);
}
