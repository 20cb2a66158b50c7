/*
 * Turns status messages for a thread screen into UI feedback. A failed request finishes the host
 * and shows a toast, and progress steps update the text of the fragment's progress dialog. The
 * fragment is held weakly, so messages that arrive after it has been collected are dropped.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tapatalk.outlawstarnexus.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

final class ThreadMessageHandler extends Handler
{

    /**
     * Weak, so a queued message cannot keep the fragment alive.
     */
    WeakReference<ThreadFragment> fragmentRef;

    public ThreadMessageHandler(ThreadFragment fragment)
    {
        fragmentRef = new WeakReference<>(fragment);
    }

    // 13: request failed, 31: connection progress step
    @Override
    public final void handleMessage(Message message)
    {
        if(fragmentRef == null || fragmentRef.get() == null)
        {
            return;
        }
        ThreadFragment fragment = fragmentRef.get();
        if(13 == message.what)
        {
            ((HashMap)message.obj).get("errormessage");
            fragment.finishHost();
            // Shows a fixed message, not the server's error text.
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.forum_error_msg), Toast.LENGTH_LONG).show();
        } else
        if(31 == message.what && fragment.progressDialog != null)
        {
            // For code 31, obj must be an Integer step. Steps 0 to 3 pick a string and any other
            // value sets an empty message; nothing happens without a progress dialog.
            int step = ((Integer)message.obj).intValue();
            String progressText = "";
            if(step == 0)
            {
                progressText = fragment.getActivity().getString(R.string.connecting_to_server);
            } else
            if(step == 1)
            {
                progressText = fragment.getActivity().getString(R.string.sending_request_to_server);
            } else
            if(step == 2)
            {
                progressText = fragment.getActivity().getString(R.string.receiving_from_server);
            } else
            if(step == 3)
            {
                progressText = fragment.getActivity().getString(R.string.processing);
            }
            fragment.progressDialog.setMessage(progressText);
        }
        // Reached for every code, including those this handler does not act on.
        super.handleMessage(message);
    }
}
