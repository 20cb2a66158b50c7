/*
 * Creation callback that shows a progress dialog and starts a delete of the fragment's topic,
 * passing the request's message and code to DeleteTopicAction. TopicDeleteResultListener later
 * closes the dialog and forwards the response to the emitter.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.action.topic.DeleteTopicAction;
import com.syledor.tapatalkpro.bean.IntStringPair;
import com.syledor.tapatalkpro.util.ProgressDialogHelper;

import rx.Emitter;
import rx.functions.Action1;

final class TopicDeleteRequestOnSubscribe implements Action1 {
    final ThreadFragment2 fragment;
    final IntStringPair deleteRequest;

    TopicDeleteRequestOnSubscribe(ThreadFragment2 fragment, IntStringPair deleteRequest)
    {
        this.fragment = fragment;
        this.deleteRequest = deleteRequest;
    }

    @Override
    public void call(Object o)
    {
        Emitter emitter = ((Emitter) o);
        ProgressDialogHelper loader = new ProgressDialogHelper(this.fragment.activity);
        loader.show();
        // The progress dialog is shown first so it is up before the request's result can arrive.
        new DeleteTopicAction(this.fragment.activity, this.fragment.forumStatus).deleteTopic(this.fragment.topic.getId(), this.deleteRequest.getMessage(), this.deleteRequest.getCode(), new TopicDeleteResultListener(this, loader, emitter));
        return;
    }
}
