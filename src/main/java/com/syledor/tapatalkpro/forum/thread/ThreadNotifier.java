/*
 * Marker sub-interface of ThreadListener that adds no methods.
 */
package com.syledor.tapatalkpro.forum.thread;

interface ThreadNotifier extends ThreadListener {
}
