package com.syledor.tapatalkpro.link;

import android.app.Activity;
import android.content.Context;

import com.syledor.tapatalkpro.action.ForumActionResult;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SubForumActivity;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.forum.thread.OpenThreadBuilder;
import com.syledor.tapatalkpro.util.UrlLauncher;

import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;

/**
 * Reads a link of a forum (its topic, post or subforum pages, in the url forms of the common
 * forum systems) and opens what it points at in the app; other links open in the browser.
 */
public final class ForumLinkHelper {
    private static final Pattern POST = Pattern.compile("[?&](?:p|post|pid)=(\\d+)|/posts/(\\d+)|#post(\\d+)");
    private static final Pattern TOPIC = Pattern.compile("[?&](?:t|topic|tid|threadid)=(\\d+)|/threads/(?:[^/]*\\.)?(\\d+)|/topic/(\\d+)");
    private static final Pattern FORUM = Pattern.compile("[?&](?:f|board|fid|forumid)=(\\d+)|/forums/(?:[^/]*\\.)?(\\d+)");

    private ForumLinkHelper() {
    }

    /** What the link points at; forumId names the forum whose page holds the link. */
    public static Observable<ForumActionResult> parseLink(Context context, final String url, final int forumId) {
        return Observable.fromCallable(new Callable<ForumActionResult>() {
            @Override
            public ForumActionResult call() {
                return parse(url, ForumCache.getForumById(forumId));
            }
        });
    }

    static ForumActionResult parse(String url, TapatalkForum forum) {
        ForumActionResult result = new ForumActionResult(url);
        if (url == null || forum == null || forum.getHostUrl().length() == 0 || !url.contains(forum.getHostUrl())) {
            return result;
        }
        result.forum = forum;
        result.postId = first(POST, url);
        result.topicId = first(TOPIC, url);
        result.subforumId = first(FORUM, url);
        return result;
    }

    private static String first(Pattern pattern, String url) {
        Matcher m = pattern.matcher(url);
        if (!m.find()) {
            return null;
        }
        for (int i = 1; i <= m.groupCount(); i++) {
            if (m.group(i) != null) {
                return m.group(i);
            }
        }
        return null;
    }

    /** Opens the topic or subforum that the link points at, else the link in the browser. */
    public static void openResult(Activity activity, ForumActionResult result) {
        if (result.forum != null && (result.topicId != null || result.postId != null)) {
            Topic topic = new Topic();
            topic.setId(result.topicId);
            topic.setPostId(result.postId);
            topic.setTapatalkForumId(String.valueOf(result.forum.getId()));
            new OpenThreadBuilder(activity, result.forum.getId(), result.postId != null ? 4 : 1)
                    .setTopic(topic).setForum(result.forum).open();
        } else if (result.forum != null && result.subforumId != null) {
            SubForumActivity.open(activity, result.forum, result.subforumId);
        } else {
            UrlLauncher.openUrl(activity, result.url);
        }
    }
}
