package com.syledor.tapatalkpro.action.topic;

import com.syledor.tapatalkpro.net.EngineResponse;

/**
 * Receives the forum's answer to a topic moderation request.
 */
public interface TopicActionListener {
    void onResult(EngineResponse response);
}
