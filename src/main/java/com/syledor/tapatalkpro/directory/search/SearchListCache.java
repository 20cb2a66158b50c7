package com.syledor.tapatalkpro.directory.search;

import com.syledor.tapatalkpro.cache.BaseCacheObject;

import java.util.ArrayList;

/** A search result list as SearchResultCache keeps it. */
public class SearchListCache extends BaseCacheObject {
    public ArrayList mObjects;

    public SearchListCache(ArrayList objects) {
        mObjects = objects;
    }
}
