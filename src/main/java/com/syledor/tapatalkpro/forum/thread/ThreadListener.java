package com.syledor.tapatalkpro.forum.thread;

/**
 * Marker interface for listeners of the thread views.
 */
public interface ThreadListener {
}
