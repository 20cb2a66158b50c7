package com.syledor.tapatalkpro.action.message;

/** The outcome of sending a private message or a conversation reply. */
public class SendResult {
    public boolean success;
    public String message;
    /** The id of the new message or conversation. */
    public String id;
}
