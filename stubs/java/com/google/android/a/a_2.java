/*
 * Stand-in for the push service's obfuscated broadcast-receiver base class (not served by any
 * registry). The push service is the host: in runs and tests a broadcast with the push extras
 * (type, sub_type, fid, tid, msg, ...) plays its part, and this base hands each message's intent
 * on to the app's PushDispatcher.
 */
package com.google.android.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syledor.tapatalkpro.push.PushDispatcher;

public class a_2 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() != null) {
            PushDispatcher.dispatch(context, intent);
        }
    }
}
