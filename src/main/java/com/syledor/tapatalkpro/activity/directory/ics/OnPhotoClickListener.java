/*
 * Callback for a tap on one photo, passing that photo's bean.
 */
package com.syledor.tapatalkpro.activity.directory.ics;

import com.syledor.tapatalkpro.bean.MyPhotoBean;

public interface OnPhotoClickListener {
    void onPhotoClick(MyPhotoBean bean);
}
