package com.syledor.tapatalkpro.ui;

/**
 * Checked before a built-in picker action; returning true skips that action.
 */
public interface ActionInterceptor {
    /**
     * @return true means it is intercepted.
     */
    boolean intercept();
}
