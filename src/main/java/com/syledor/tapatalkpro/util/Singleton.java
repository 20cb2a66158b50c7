package com.syledor.tapatalkpro.util;

/**
 * The one shared instance kept by SingletonHolder.
 */
public final class Singleton {
    Singleton() {
    }
}
