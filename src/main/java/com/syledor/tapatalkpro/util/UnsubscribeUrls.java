package com.syledor.tapatalkpro.util;

/**
 * URL for unsubscribing from a topic.
 */
public final class UnsubscribeUrls {
	/**
	 * This field is static and not final, so it can be reassigned at run time, and every reader
	 * sees the new value.
	 */
	public static String unsubscribeTopicUrl = "http://apis.forumapp.example/api/user/unsubscribe_topic";
}
