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
