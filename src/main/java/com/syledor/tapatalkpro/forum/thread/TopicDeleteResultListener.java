/*
 * Bridges the delete action's callback to the stream: it closes the progress dialog, then emits
 * the engine response, successful or not, and completes, leaving the outcome to the subscriber.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.action.topic.TopicActionListener;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.ProgressDialogHelper;

import rx.Emitter;

final class TopicDeleteResultListener implements TopicActionListener {
    final TopicDeleteRequestOnSubscribe parent;
    final ProgressDialogHelper loader;
    final Emitter emitter;

    TopicDeleteResultListener(TopicDeleteRequestOnSubscribe parent, ProgressDialogHelper loader, Emitter emitter)
    {
        this.parent = parent;
        this.loader = loader;
        this.emitter = emitter;
    }

    @Override
    public void onResult(EngineResponse response)
    {
        this.loader.dismiss();
        this.emitter.onNext(response);
        this.emitter.onCompleted();
        return;
    }
}
