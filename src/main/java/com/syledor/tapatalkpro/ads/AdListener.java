package com.syledor.tapatalkpro.ads;

/**
 * Told when an ad row's content changed (an ad arrived or went away), so the list can redraw.
 */
public interface AdListener {
    void onAdChanged();
}
