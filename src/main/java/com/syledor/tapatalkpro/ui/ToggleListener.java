/*
 * Callback interface with one method that takes the new boolean view state.
 */
package com.syledor.tapatalkpro.ui;

public abstract interface ToggleListener
{

    public void onStateChanged(boolean viewState);
}
