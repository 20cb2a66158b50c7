package com.syledor.tapatalkpro.forum.thread;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tapatalk.outlawstarnexus.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Holds the fragment weakly so queued messages do not keep it alive; messages that arrive after it
 * is collected are dropped.
 */
final class ThreadMessageHandler extends Handler
{

    WeakReference<ThreadFragment> fragmentRef;

    public ThreadMessageHandler(ThreadFragment threadfragment)
    {
        fragmentRef = new WeakReference<>(threadfragment);
    }

    // 13: request failed, 31: connection progress step
    @Override
    public final void handleMessage(Message message)
    {
        if(fragmentRef == null || fragmentRef.get() == null)
        {
            return;
        }
        ThreadFragment threadfragment = fragmentRef.get();
        if(13 == message.what)
        {
            ((HashMap)message.obj).get("errormessage");
            threadfragment.finishHost();
            // Shows a fixed message, not the server's error text; duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(threadfragment.getActivity(), threadfragment.getActivity().getString(R.string.forum_error_msg), 1).show();
        } else
        if(31 == message.what && threadfragment.progressDialog != null)
        {
            // obj must be an Integer: 0 connecting, 1 sending, 2 receiving, 3 processing; any
            // other value sets an empty message.
            int i = ((Integer)message.obj).intValue();
            String s = "";
            if(i == 0)
            {
                s = threadfragment.getActivity().getString(R.string.connecting_to_server);
            } else
            if(i == 1)
            {
                s = threadfragment.getActivity().getString(R.string.sending_request_to_server);
            } else
            if(i == 2)
            {
                s = threadfragment.getActivity().getString(R.string.receiving_from_server);
            } else
            if(i == 3)
            {
                s = threadfragment.getActivity().getString(R.string.processing);
            }
            threadfragment.progressDialog.setMessage(s);
        }
        super.handleMessage(message);
    }
}
