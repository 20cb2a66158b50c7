package com.syledor.tapatalkpro.bean;

import com.syledor.tapatalkpro.forum.thread.ThreadFragment;
import com.syledor.tapatalkpro.forum.thread.ThreadFragment3;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.forum.EngineCallback;

/**
 * Reloads the thread once any response arrives, whatever its result.
 */
final class PostData$12 extends EngineCallback {
    final PostData postData;
    final ThreadFragment3 listener;
    final ThreadFragment fragment;

    PostData$12(PostData postData, ThreadFragment3 listener, ThreadFragment fragment) {
        this.postData = postData;
        this.listener = listener;
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(EngineResponse response) {
        // Skipped when the listener or fragment is null, or the fragment's context is gone.
        if (listener != null && fragment != null) {
            if (fragment.context == null)
                return;
            listener.reloadThread();
        }
    }
}
