package com.syledor.tapatalkpro.ads;

import com.smaato.soma.BannerView;

/**
 * One ad slot in a list: where it sits on its page ("top", "bottom" or "inside") and, once shown,
 * the banner that fills it.
 */
public class AdItem {
    /** Set by the thread screen for a slot that follows a post. */
    public boolean isInsidePost;
    /** Set by the blog list for a slot between list cards. */
    public boolean inList;
    private final String page;
    private final String position;
    BannerView banner;

    AdItem(String page, String position) {
        this.page = page;
        this.position = position;
    }

    public String getPage() {
        return page;
    }

    public String getPosition() {
        return position;
    }
}
