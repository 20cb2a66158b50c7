/*
 * On subscription, fetches one range of private messages from the inbox or sent box via get_box,
 * or fails at once when no box entity is known.
 */
package com.syledor.tapatalkpro.action.forumpm;

import com.syledor.tapatalkpro.cache.PmBoxIdEntity;
import com.syledor.tapatalkpro.util.tk.TkRxException;
import com.syledor.tools.net.net.forum.TapatalkEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

final class BoxMessagesRequest implements Action1<Emitter<PmListResult>> {
    final PmBoxLoader pmLoader;
    final boolean inbox;
    final PmBoxIdEntity box;
    final int startPos;
    final int count;

    BoxMessagesRequest(PmBoxLoader pmLoader, PmBoxIdEntity box, boolean inbox, int startNum, int lastNum) {
        this.pmLoader = pmLoader;
        this.box = box;
        this.inbox = inbox;
        this.startPos = startNum;
        this.count = lastNum;
    }

    @Override
    public final void call(Emitter<PmListResult> emitter) {
        // No network call is made without box ids; the stream fails with an Empty PmBoxId
        // exception.
        if (box == null) {
            emitter.onError(new TkRxException("Empty PmBoxId"));
            emitter.onCompleted();
        } else {
            TapatalkEngine engine = new TapatalkEngine(new BoxMessagesCallback(this, emitter), pmLoader.forumStatus, pmLoader.context);
            ArrayList<Object> arrayList = new ArrayList<>();
            arrayList.add(inbox ? box.getInboxId() : box.getSentId());
            arrayList.add(startPos);
            // The second number is derived from the count: startPos 10 with count 20 sends 10 and
            // 29 as the range.
            arrayList.add(startPos + count - 1);
            engine.request("get_box", arrayList);
        }
    }
}
