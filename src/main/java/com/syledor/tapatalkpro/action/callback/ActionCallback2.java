package com.syledor.tapatalkpro.action.callback;

import com.syledor.tapatalkpro.bean.Topic;

/**
 * Result of a topic request: the loaded topic (or an error text), and the status of an action
 * such as a subscription (success, status text, a further url).
 */
public interface ActionCallback2 {
    void onTopicAction(Topic topic, String errorMessage);

    void onStatusResult(boolean success, String status, String url);
}
