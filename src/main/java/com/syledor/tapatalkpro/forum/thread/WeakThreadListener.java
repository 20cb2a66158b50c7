/*
 * Callback for topic loading that passes status and topic results to static ThreadFragment
 * handlers. It holds the fragment only weakly, so a late result neither keeps the fragment alive
 * nor reaches a detached screen.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.action.callback.ActionCallback2;
import com.syledor.tapatalkpro.bean.Topic;

import java.lang.ref.WeakReference;

final class WeakThreadListener
    implements ActionCallback2
{

    private WeakReference<ThreadFragment> fragmentRef;

    private WeakThreadListener(ThreadFragment fragment)
    {
        fragmentRef = new WeakReference<>(fragment);
    }

    WeakThreadListener(ThreadFragment fragment, byte unused)
    {
        this(fragment);
    }

    @Override
    public final void onStatusResult(boolean success, String message, String method)
    {
        // A result is dropped once the fragment has been collected or detached.
        if(fragmentRef != null && fragmentRef.get() != null)
        {
            if(fragmentRef.get().isDetached())
            {
                return;
            }
            ThreadFragment.onTopicLoadFailed(fragmentRef.get(), success, message, method);
        }
    }

    @Override
    public final void onTopicAction(Topic topic, String method)
    {
        // Topic results also need the fragment to still have an activity.
        if(fragmentRef != null && fragmentRef.get() != null && !fragmentRef.get().isDetached())
        {
            if(fragmentRef.get().getActivity() == null)
            {
                return;
            }
            ThreadFragment.onTopicLoaded(fragmentRef.get(), topic, method);
        }
    }


}
