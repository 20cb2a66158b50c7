package com.syledor.tools;

/**
 * Marker for screens that host images loaded by the image loader (see LoadableImage).
 */
public interface HostCallbacks {
}
