/*
 * A single no-argument task that AttachmentPicker runs when its dialog row is tapped.
 */
package com.syledor.tapatalkpro.ui;

public interface ActionRunner {
    void run();
}
