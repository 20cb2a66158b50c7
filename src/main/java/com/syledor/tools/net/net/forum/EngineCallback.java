package com.syledor.tools.net.net.forum;

import com.syledor.tapatalkpro.net.EngineResponse;

/** The class form of EngineCallback2, for callbacks that only take the answer. */
public abstract class EngineCallback implements EngineCallback2 {
    @Override
    public abstract void onResponse(EngineResponse response);
}
