package com.syledor.tapatalkpro.action.topic;

import com.syledor.tapatalkpro.bean.Topic;

/** Gets the topic that TopicLoader.loadTopic read, or why it failed, on the main thread. */
public interface TopicLoadCallback {
    void onTopicLoaded(Topic topic);

    void onLoadFailed(boolean isSuccess, String resultText);
}
