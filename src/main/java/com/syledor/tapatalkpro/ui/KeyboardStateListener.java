package com.syledor.tapatalkpro.ui;

/**
 * Told by ResizeLayout when the soft keyboard opens or closes.
 */
public interface KeyboardStateListener {
    void onKeyboardStateChanged(boolean shown);
}
