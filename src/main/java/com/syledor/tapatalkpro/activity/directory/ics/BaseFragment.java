package com.syledor.tapatalkpro.activity.directory.ics;

/**
 * A page that the forum's screen shows as a tab: it has a title, and lists that can be reloaded,
 * scrolled to the top and told to stop their refresh indicator.
 */
public class BaseFragment extends com.syledor.tapatalkpro.ui.base.BaseFragment {
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void reloadBlogs() {
    }

    public void scrollListToTop() {
    }

    public void stopRefreshing() {
    }
}
