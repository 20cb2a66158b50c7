/*
 * Runs on each subscription to the box-info stream. It opens a new engine bound to the loader's
 * forum and context, with a BoxInfoCallback feeding the emitter, and requests get_box_info with no
 * arguments.
 */
package com.syledor.tapatalkpro.action.forumpm;

import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.forum.TapatalkEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

final class BoxInfoRequest implements Action1<Emitter<EngineResponse>> {
    final PmBoxLoader pmLoader;

    BoxInfoRequest(PmBoxLoader pmLoader) {
        this.pmLoader = pmLoader;
    }

    @Override
    public final void call(Emitter<EngineResponse> emitter) {
        TapatalkEngine engine = new TapatalkEngine(new BoxInfoCallback(this, emitter), pmLoader.forumStatus, pmLoader.context);
        engine.request("get_box_info", new ArrayList<Object>());
    }
}
