package com.syledor.tapatalkpro.directory.feed;

/**
 * A forum error a screen met: the screen, the forum's result code and message, and the call.
 */
public class FeedRequest {
    public final String screen;
    public final int code;
    public final String message;
    public final String source;

    public FeedRequest(String screen, int code, String message) {
        this(screen, code, message, null);
    }

    public FeedRequest(String screen, int code, String message, String source) {
        this.screen = screen;
        this.code = code;
        this.message = message;
        this.source = source;
    }
}
