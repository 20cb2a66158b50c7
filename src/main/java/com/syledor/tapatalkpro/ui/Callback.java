/*
 * A no-argument callback with a single execute method.
 */
package com.syledor.tapatalkpro.ui;

public interface Callback {
    void execute();
}
