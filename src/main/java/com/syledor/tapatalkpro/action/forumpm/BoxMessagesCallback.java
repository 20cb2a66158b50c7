/*
 * Converts a get_box response into one PmListResult item and then completes the stream.
 */
package com.syledor.tapatalkpro.action.forumpm;

import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.tk.TkRxException;
import com.syledor.tools.net.net.forum.EngineCallback;

import java.util.ArrayList;

import rx.Emitter;

final class BoxMessagesCallback extends EngineCallback {
    final BoxMessagesRequest owner;
    final Emitter emitter;

    BoxMessagesCallback(BoxMessagesRequest owner, Emitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public final void onResponse(EngineResponse en) {
        PmListResult result = new PmListResult();
        // A successful response is parsed with the request's box entity. parseMessages returns
        // null only when parsing fails before its list exists, and that becomes a stream error.
        if (en.isSuccess()) {
            ArrayList<PrivateMessage> messages = owner.pmLoader.parseMessages(en, owner.box);
            if (messages == null) {
                emitter.onError(new TkRxException("error"));
            } else {
                result.success = true;
                result.messages = messages;
                emitter.onNext(result);
            }
        } else {
            result.success = false;
            result.resultReason = en.getResultReason();
            result.errorMessage = en.getErrorMessage();
            result.resultUrl = en.getResultUrl();
            emitter.onNext(result);
        }
        emitter.onCompleted();
    }
}
