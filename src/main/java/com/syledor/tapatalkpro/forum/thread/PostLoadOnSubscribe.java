/*
 * Serves as the body of an emitter-based Observable. Each subscription runs call, which starts one
 * fetchThreadRange request for the request's topic id and its start-to-end window. The items,
 * completion and error from that stream are passed unchanged to the emitter.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.action.post.DeletePostAction;
import com.syledor.tapatalkpro.bean.ThreadLoadRequest;
import com.syledor.tapatalkpro.bean.Topic;

import rx.Emitter;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Loads the window of a ThreadLoadRequest and hands the topic on to the emitter.
 */
final class PostLoadOnSubscribe implements Action1<Emitter<Topic>> {
    final ThreadFragment2 fragment;
    final ThreadLoadRequest request;

    PostLoadOnSubscribe(ThreadFragment2 fragment, ThreadLoadRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void call(final Emitter<Topic> emitter) {
        // Each call issues a fresh request, using the fragment's forum status and activity for the
        // action.
        new DeletePostAction(fragment.forumStatus, fragment.activity).fetchThreadRange(request.topicId, request.start, request.end)
                .subscribe(new Subscriber<Topic>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onNext(Topic topic) {
                        // Each topic passes through as is, with no filtering at this step.
                        emitter.onNext(topic);
                    }
                });
    }
}
