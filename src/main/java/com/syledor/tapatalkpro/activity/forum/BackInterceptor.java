/*
 * Hook whose intercepted() tells its caller, as a boolean, whether a back press was taken.
 */
package com.syledor.tapatalkpro.activity.forum;

public interface BackInterceptor {
    boolean intercepted();
}
