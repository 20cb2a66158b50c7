package com.syledor.tapatalkpro.forum.thread;

import rx.functions.Func1;

/**
 * Picks the source. false loads from the cache and true loads from the network.
 */
final class ThreadFragment2$32 implements Func1 {
    final ThreadFragment2 fragment;

    ThreadFragment2$32(ThreadFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object o)
    {
        if (!((Boolean) o).booleanValue()) {
            return ThreadFragment2.loadFromCache(this.fragment);
        } else {
            return ThreadFragment2.loadFromNetwork(this.fragment);
        }
    }
}
