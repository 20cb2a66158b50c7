/*
 * Receives loaded recommended topics, copies them into the fragment's topics list and redraws the
 * row tagged THREAD_RECOMMEND_TOPICS. It keeps two fragment references. The weak one is checked
 * for liveness and receives the topic copy. The strong final one supplies the adapter that is
 * searched.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.action.callback.RecommendTopicsCallback;
import com.syledor.tapatalkpro.bean.Topic;

import java.lang.ref.WeakReference;
import java.util.List;

final class RecommendTopicsListener implements RecommendTopicsCallback {

    final ThreadFragment3 fragment;
    private WeakReference<ThreadFragment3> fragmentRef;

    RecommendTopicsListener(ThreadFragment3 fragment3, ThreadFragment3 fragment3_) {
        fragment = fragment3;
        this.fragmentRef = new WeakReference<>(fragment3_);
    }

    @Override
    public final void onTopicsLoaded(List<Topic> topics) {
        if (fragmentRef == null || fragmentRef.get() == null) {
            return;
        }
        if (fragmentRef.get().isDetached()) {
            return;
        }

        // A null list leaves the old topics in place, while an empty list clears them. The scan
        // runs from the end and stops at the first match, so only the last tagged row is redrawn.
        if (topics != null) {
            fragmentRef.get().topics.clear();
            fragmentRef.get().topics.addAll(topics);
            if (fragmentRef.get().adapter != null) {
                for (int i = fragment.adapter.getItemCount() - 1; i >= 0; --i) {
                    if ("THREAD_RECOMMEND_TOPICS".equals(fragment.adapter.getItem(i))) {
                        fragment.adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }
}
