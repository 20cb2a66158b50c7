package com.syledor.tapatalkpro.bean;

import android.content.DialogInterface;

/**
 * Click listener with an empty body; a click here has no effect of its own.
 */
final class PostData$19 implements DialogInterface.OnClickListener {
    final PostData postData;

    PostData$19(PostData postData) {
        this.postData = postData;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
    }
}
