package com.syledor.tapatalkpro.action.callback;

import com.syledor.tapatalkpro.bean.Topic;

import java.util.List;

/**
 * Receives the topics related to the one shown.
 */
public interface RecommendTopicsCallback {
    void onTopicsLoaded(List<Topic> topics);
}
