/*
 * Creates a single Singleton instance when this holder class first initialises.
 */
package com.syledor.tapatalkpro.util;

final class SingletonHolder {
    static Singleton instance = new Singleton();
}
