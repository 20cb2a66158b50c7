package com.syledor.tapatalkpro.cache;

import java.io.Serializable;

/** An object kept by CacheManager: when it was written and how long it stays valid (ms, 0: always). */
public class BaseCacheObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long writeTime;
    public long saveForTime;

    public boolean isExpired() {
        return saveForTime > 0 && writeTime + saveForTime < System.currentTimeMillis();
    }
}
