/*
 * Receives a result object through onResult and a completion signal through onFinished.
 */
package com.syledor.tools;

public interface Callback {
    public void onResult(Object b);

    public void onFinished();
}
