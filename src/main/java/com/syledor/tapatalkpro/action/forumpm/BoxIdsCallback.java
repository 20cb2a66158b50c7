/*
 * Receives the inbox and sent box ids; either may be null.
 */
package com.syledor.tapatalkpro.action.forumpm;

public interface BoxIdsCallback {
    void onBoxIds(String inbox, String sent);
}
