package com.syledor.tapatalkpro.action;

import android.content.Context;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tools.net.net.NetHelper;
import com.syledor.tools.net.url.ApiUrlBuilder;

/** Tells the app's web service that a blog card was opened; nobody waits for the answer. */
public class BlogClickAction {
    static final String CLICK_URL = "http://apis.forumapp.example/api/blog/click";
    private final Context context;

    public BlogClickAction(Context context) {
        this.context = context;
    }

    public void recordClick(BlogListItem item, String forumId) {
        new NetHelper(context).request(ApiUrlBuilder.buildUrl(context, CLICK_URL + "?fid=" + forumId + "&blog_id=" + item.getBlogId()));
    }
}
