/*
 * Handles the "not now" button of the connect dialog. It appends a userId-timestamp record to the
 * forum's entry in the connect_tid_prefs SharedPreferences, then emits false so no connect is
 * attempted.
 */
package com.syledor.tapatalkpro.ics.slidingMenu.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import rx.Emitter;

final class ConnectTidLaterListener implements DialogInterface.OnClickListener {

    final ConnectTidDialogAction parent;
    final Emitter emitter;

    ConnectTidLaterListener(ConnectTidDialogAction parent, Emitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        Context context = parent.fragment.activity;
        int forumId = parent.fragment.forumStatus.getId();
        String userId = parent.fragment.forumStatus.getUserId();
        // Entries are keyed by the forum id as a string.
        String tag = String.valueOf(forumId);
        SharedPreferences shar = context.getSharedPreferences("connect_tid_prefs",
                Context.MODE_PRIVATE);
        // Records accumulate rather than replace. For example, with user id 42 on forum 7, an
        // existing value "42-1000," and a tap at time 2000, the key "7" ends up holding
        // "42-1000,42-2000,".
        String existingSetting = shar.getString(tag, "");
        long currentTimestamp = System.currentTimeMillis();
        // Remember when the user postponed connecting this forum account
        String valueToStore = userId + "-" + currentTimestamp + ",";

        (context.getSharedPreferences("connect_tid_prefs", Context.MODE_PRIVATE)).edit()
                .putString(tag, existingSetting + valueToStore).apply();
        // The value is emitted after the write is queued, and the dismiss listener then completes
        // the stream.
        emitter.onNext(Boolean.FALSE);
    }
}
