/*
 * Stand-in for the obfuscated name of EventBus in the app's code (c.a() = EventBus.getDefault(),
 * c(event) = post(event)); it hands on to the served org.greenrobot:eventbus.
 */
package org.greenrobot.eventbus;

public final class c {
    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    public void c(Object event) {
        EventBus.getDefault().post(event);
    }
}
