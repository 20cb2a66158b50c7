/*
 * Shows the server's reply to a ban request as a long toast, through the fragment reached from the
 * owning listener.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.widget.Toast;

import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.forum.EngineCallback;

import java.util.HashMap;

final class BanResultCallback extends EngineCallback
{
    final BanConfirmListener owner;

    BanResultCallback(BanConfirmListener owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onResponse(EngineResponse response)
    {
        // A toast appears only when the response is a HashMap whose result_text is not null. That
        // value is cast to a byte array and decoded with the platform's default charset. Any other
        // reply shows nothing.
        if(response.getResponse() instanceof HashMap && ((HashMap)response.getResponse()).get("result_text") != null)
            Toast.makeText(owner.parentListener.threadFragment.activity, new String((byte[])((HashMap)response.getResponse()).get("result_text")), Toast.LENGTH_LONG).show();
    }
}
