package com.syledor.tools.net.net.forum;

import com.syledor.tapatalkpro.net.EngineResponse;

/**
 * Receives the answers of a TapatalkEngine. isSynchronous asks the engine to answer on the
 * calling thread; a callback that reports itself cancelled gets no answer.
 */
public interface EngineCallback2 {
    void onResponse(EngineResponse response);

    default boolean isSynchronous() {
        return false;
    }

    default boolean isCancelled() {
        return false;
    }

    default void setCancelled(boolean cancelled) {
    }
}
