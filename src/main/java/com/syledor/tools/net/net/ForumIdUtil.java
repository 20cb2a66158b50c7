package com.syledor.tools.net.net;

/** Forum ids as they come in strings. */
public final class ForumIdUtil {
    private ForumIdUtil() {
    }

    /** The id, or 0 when the text is not one. */
    public static int toForumId(String text) {
        return NetHelper.toInteger(text, 0);
    }
}
