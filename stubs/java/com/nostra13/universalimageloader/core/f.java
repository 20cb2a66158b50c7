/* Stand-in: a name of the app's renamed (obfuscated) fork of Universal Image Loader; it hands on to the served universal-image-loader 1.9.5. */
package com.nostra13.universalimageloader.core;

/** One image request: the url, the forum it belongs to and a size limit. */
public final class f {
    private final String uri;
    final int forumId;
    final int limit;
    boolean suspendPlay;

    public f(String uri, int forumId) { this(uri, forumId, 0); }

    public f(String uri, int forumId, int limit) {
        this.uri = uri;
        this.forumId = forumId;
        this.limit = limit;
    }

    public f(String uri, String forumId) { this(uri, parse(forumId), 0); }

    private static int parse(String s) {
        try { return Integer.parseInt(s); } catch (Exception e) { return 0; }
    }

    public String a() { return uri; }

    /** Whether an animated image starts paused. */
    public void b(boolean suspend) { suspendPlay = suspend; }
}
