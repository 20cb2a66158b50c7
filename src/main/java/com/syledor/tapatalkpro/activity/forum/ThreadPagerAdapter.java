package com.syledor.tapatalkpro.activity.forum;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.syledor.tapatalkpro.bean.TopicController;
import com.syledor.tapatalkpro.forum.thread.ThreadFragment3;

import java.util.HashMap;

/**
 * The pages of the old thread screen: one ThreadFragment3 per page, kept by page number.
 */
public class ThreadPagerAdapter extends FragmentStatePagerAdapter {
    public final HashMap<Integer, ThreadFragment3> fragments = new HashMap<>();
    private TopicController topicController;

    public ThreadPagerAdapter(FragmentManager fm, TopicController topicController) {
        super(fm);
        this.topicController = topicController;
    }

    public void setTopicController(TopicController topicController) {
        this.topicController = topicController;
    }

    public ThreadFragment3 getFragment(int page) {
        return fragments.get(page);
    }

    @Override
    public Fragment getItem(int page) {
        ThreadFragment3 fragment = fragments.get(page);
        if (fragment == null) {
            fragment = ThreadFragment3.newInstance(page);
            fragments.put(page, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return topicController == null ? 0 : topicController.getPageNum();
    }
}
