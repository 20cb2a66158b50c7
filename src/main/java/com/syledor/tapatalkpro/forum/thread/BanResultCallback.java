package com.syledor.tapatalkpro.forum.thread;

import android.widget.Toast;

import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.forum.EngineCallback;

import java.util.HashMap;

/**
 * Shows the server's result text after a ban request; any other response shape is ignored without
 * a message.
 */
final class BanResultCallback extends EngineCallback
{
    final BanConfirmListener owner;

    BanResultCallback(BanConfirmListener banconfirmlistener)
    {
        super();
        owner = banconfirmlistener;
    }

    @Override
    public final void onResponse(EngineResponse engineresponse)
    {
        // A toast appears only for a HashMap with a non-null result_text, read as bytes and
        // decoded with the default charset.
        if(engineresponse.getResponse() instanceof HashMap && ((HashMap)engineresponse.getResponse()).get("result_text") != null)
            Toast.makeText(owner.parentListener.threadFragment.activity, new String((byte[])((HashMap)engineresponse.getResponse()).get("result_text")), Toast.LENGTH_LONG).show();
    }
}
