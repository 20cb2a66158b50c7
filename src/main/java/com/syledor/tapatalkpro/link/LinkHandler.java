package com.syledor.tapatalkpro.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.util.UrlLauncher;

/**
 * Opens links found in posts (a link into the forum opens in the app) and shares topic links.
 */
public final class LinkHandler {
    private LinkHandler() {
    }

    public static void openLink(Context context, ForumStatus forumStatus, String url, Topic topic, PostData post) {
        if (context instanceof Activity && forumStatus != null && forumStatus.tapatalkForum != null) {
            ForumLinkHelper.openResult((Activity) context, ForumLinkHelper.parse(url, forumStatus.tapatalkForum));
        } else {
            UrlLauncher.openUrl(context, url);
        }
    }

    /** Shares a topic's link (the thread screen's share), in the form of the other share calls. */
    public static void openLink(Context context, ForumStatus forumStatus, String url, Topic topic, String text, String source, boolean silent) {
        shareLink(context, forumStatus, url, topic, text, source, silent);
    }

    /** Shares a post's link (the thread screen's share action). */
    public static void handleLink(Context context, ForumStatus forumStatus, String url, Topic topic, PostData post) {
        shareLink(context, forumStatus, url, topic, null, null, false);
    }

    /** Offers the link to the apps that take shared text, with the topic's title as subject. */
    public static void shareLink(Context context, ForumStatus forumStatus, String url, Topic topic, String text, String source, boolean silent) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (topic != null && topic.getTitle() != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, topic.getTitle());
        }
        intent.putExtra(Intent.EXTRA_TEXT, (text == null || text.length() == 0 ? "" : text + "\n") + url);
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** Shares a blog post's link (else its CMS address ?p=id), with its title, plus extra text. */
    public static void shareBlog(Context context, com.syledor.tapatalkpro.bean.BlogListItem item, String forumId, String cmsUrl, String extra) {
        String url = item.getUrl() != null && item.getUrl().length() > 0 ? item.getUrl()
                : cmsUrl + (cmsUrl != null && cmsUrl.endsWith("/") ? "?p=" : "/?p=") + item.getBlogId();
        shareLink(context, null, url + (extra == null ? "" : extra), null, item.getBlogTitle(), "blog", false);
    }

    public static void shareTopic(Context context, ForumStatus forumStatus, String url, Topic topic, String text, boolean debug, boolean silent) {
        shareLink(context, forumStatus, url, topic, text, null, silent);
    }
}
