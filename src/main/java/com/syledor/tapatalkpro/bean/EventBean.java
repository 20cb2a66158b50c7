package com.syledor.tapatalkpro.bean;

import java.util.HashMap;

/**
 * An app event as a screen receives it: the event name and its values. It is read from the
 * ParamBag that EventPoster and the other senders post on the event bus.
 */
public class EventBean {
    private final String eventName;
    private final HashMap<String, Object> data;

    public EventBean(ParamBag bag) {
        this(bag.getUrl(), bag.getParams());
    }

    public EventBean(String eventName, HashMap<String, Object> data) {
        this.eventName = eventName == null ? "" : eventName;
        this.data = data == null ? new HashMap<String, Object>() : data;
    }

    public String getEventName() {
        return eventName;
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    public int getInt(String key) {
        Object value = data.get(key);
        return value instanceof Number ? ((Number) value).intValue() : value == null ? 0 : Integer.parseInt(value.toString());
    }
}
