package com.syledor.tools.net.url;

import android.content.Context;

/**
 * The url that tells the app's web service how far the user read a topic: the post index read,
 * the post count, the last post's time and whether the topic was deleted.
 */
public final class ReadPositionUrlBuilder {
    private ReadPositionUrlBuilder() {
    }

    public static String build(Context context, String forumId, String topicId, int postIndex, int postCount, String timestamp, boolean deleted) {
        return ApiUrlBuilder.buildUrl(context, "http://apis.forumapp.example/api/topic/read")
                + "&fid=" + forumId + "&tid=" + topicId + "&position=" + postIndex + "&total=" + postCount
                + "&timestamp=" + (timestamp == null ? "" : timestamp) + "&deleted=" + (deleted ? 1 : 0);
    }
}
