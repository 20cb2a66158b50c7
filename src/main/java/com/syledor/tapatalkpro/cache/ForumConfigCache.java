package com.syledor.tapatalkpro.cache;

import java.util.HashMap;

/** A forum's configuration (get_config) as kept by CacheManager. */
public class ForumConfigCache extends BaseCacheObject {
    public HashMap<String, Object> config;
}
