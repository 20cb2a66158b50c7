/*
 * Passes the raw get_box_info response on as the stream's single item and completes it; success
 * checks and parsing happen downstream in BoxInfoMapper.
 */
package com.syledor.tapatalkpro.action.forumpm;

import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.forum.EngineCallback;

import rx.Emitter;

final class BoxInfoCallback extends EngineCallback {
    final BoxInfoRequest owner;
    final Emitter emitter;

    BoxInfoCallback(BoxInfoRequest owner, Emitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public final void onResponse(EngineResponse en) {
        emitter.onNext(en);
        emitter.onCompleted();
    }
}
