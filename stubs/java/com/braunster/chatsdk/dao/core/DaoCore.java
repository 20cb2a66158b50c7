/*
 * Stand-in for the chat SDK's local store (the chat SDK is not served by any registry): a(type, id)
 * fetches an entity, c(entity) stores it. Entities are kept in memory by type and id.
 */
package com.braunster.chatsdk.dao.core;

import com.braunster.chatsdk.dao.BMessage;
import com.braunster.chatsdk.dao.BThread;

import java.util.HashMap;
import java.util.Map;

public final class DaoCore {
    private static final Map<String, Object> ENTITIES = new HashMap<>();

    private DaoCore() {
    }

    private static String key(Class<?> type, Object id) {
        return type.getName() + "#" + id;
    }

    private static String idOf(Object entity) {
        if (entity instanceof BThread) {
            return ((BThread) entity).getEntityID();
        }
        return entity instanceof BMessage ? ((BMessage) entity).getEntityID() : String.valueOf(entity.hashCode());
    }

    public static synchronized <T> T a(Class<T> type, Object id) {
        return type.cast(ENTITIES.get(key(type, id)));
    }

    public static synchronized <T> T c(T entity) {
        ENTITIES.put(key(entity.getClass(), idOf(entity)), entity);
        return entity;
    }

    /** Deletes a stored entity. */
    public static synchronized void b(Object entity) {
        ENTITIES.remove(key(entity.getClass(), idOf(entity)));
    }
}
