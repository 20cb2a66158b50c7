/*
 * Outcome of one message list load. Messages is set only on success; otherwise the server's error
 * fields are set.
 */
package com.syledor.tapatalkpro.action.forumpm;

import com.syledor.tapatalkpro.bean.PrivateMessage;

import java.util.List;

public final class PmListResult {
    public List<PrivateMessage> messages;
    public boolean success;
    public int resultReason;
    public String errorMessage;
    public String resultUrl;
}
