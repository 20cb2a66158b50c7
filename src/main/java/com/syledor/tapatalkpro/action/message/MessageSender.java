/*
 * Sends private messages and conversation messages to the forum. send and replyConversation build
 * the parameter lists, and call runs the request. call wraps one TapatalkEngine.execute in a
 * deferred Observable and turns the answer into a SendResult. The success flag, the error text and
 * the new message or conversation id are filled from that answer.
 */
package com.syledor.tapatalkpro.action.message;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.ResponseHelper;
import com.syledor.tools.net.net.forum.TapatalkEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Sends private messages (create_message), new conversations (new_conversation) and conversation
 * replies (reply_conversation) to the forum; each answer is a SendResult.
 */
public class MessageSender {
    private final ForumStatus forumStatus;
    private final Context context;

    public MessageSender(ForumStatus forumStatus, Context context) {
        this.forumStatus = forumStatus;
        this.context = context.getApplicationContext();
    }

    /** A PM to the named users; on a forum with conversations, a new conversation. */
    public Observable<SendResult> send(List<String> userNames, String subject, String body) {
        // The order of parameters is recipients, subject, body. Recipients go as a list of byte
        // arrays; the subject and body go as single byte arrays.
        ArrayList<Object> params = new ArrayList<>();
        ArrayList<byte[]> names = new ArrayList<>();
        for (String name : userNames) {
            // getBytes without arguments encodes with the platform's default charset.
            names.add(name.getBytes());
        }
        params.add(names);
        params.add(subject.getBytes());
        params.add(body.getBytes());
        // The forum status decides the method, and both methods take the same parameters.
        return call(forumStatus.isSupportConversation() ? "new_conversation" : "create_message", params);
    }

    public Observable<SendResult> replyConversation(String convId, String body) {
        ArrayList<Object> params = new ArrayList<>();
        params.add(convId);
        params.add(body.getBytes());
        return call("reply_conversation", params);
    }

    private Observable<SendResult> call(final String method, final ArrayList<Object> params) {
        // fromCallable defers the request until subscription, and each new subscription sends it
        // again on the subscribing thread.
        return Observable.fromCallable(new Callable<SendResult>() {
            @Override
            public SendResult call() {
                EngineResponse response = new TapatalkEngine(null, forumStatus, context).execute(method, params);
                SendResult result = new SendResult();
                // The engine must report success and give no error message; either one alone marks
                // the send failed.
                result.success = response.isSuccess() && response.getErrorMessage() == null;
                result.message = response.getErrorMessage();
                if (response.getResponse() instanceof HashMap) {
                    ResponseHelper helper = new ResponseHelper((HashMap) response.getResponse());
                    // msg_id is preferred, conv_id is the fallback, and the id stays null when
                    // neither key is present.
                    result.id = helper.getString("msg_id", helper.getString("conv_id", null));
                }
                return result;
            }
        });
    }
}
