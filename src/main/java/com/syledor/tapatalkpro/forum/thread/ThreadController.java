package com.syledor.tapatalkpro.forum.thread;

import android.support.v4.view.PagerAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.bean.TopicController;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The post list of one page of the list-based thread screen: the page's posts, the page it shows
 * (PageSelectHandler selects it) and the host's paging state.
 */
public abstract class ThreadController extends BaseAdapter {
    /** The host's paging state. */
    public static class Host {
        public TopicController topicController;
        public PagerAdapter pagerAdapter;
        public HashMap pageCache;
        public boolean jumpToLast;

        public TopicController getForumStatus() {
            return topicController;
        }
    }

    /** The page shown and its list. */
    public static class PageView {
        public int currentPage;
        public ListView listView;
    }

    public Host threadActivity = new Host();
    public PageView pageView = new PageView();
    public int startPosition;
    protected final ArrayList<PostData> posts = new ArrayList<>();
    /** The posts, the screen and the authors' follow states as the list-based post rows read them. */
    public final ArrayList<PostData> postList = posts;
    public android.app.Activity activity;
    private final HashMap<String, Object> profiles = new HashMap<>();

    public HashMap<String, Object> getProfiles() {
        return profiles;
    }

    public PostData getPost(int position) {
        return position >= 0 && position < posts.size() ? posts.get(position) : null;
    }

    public void selectPage(int page) {
        pageView.currentPage = page;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public Object getItem(int position) {
        return getPost(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
