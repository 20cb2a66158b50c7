package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.bean.Topic;

import java.util.ArrayList;

/**
 * Read access to the loaded thread; pageStart and pageEnd bound the loaded posts.
 */
interface ThreadDataSource {
    boolean isPostInThread(PostData postData);
    ForumStatus getForumStatus();
    int getPageStart();
    int getPageEnd();
    Topic getTopic();
    int getCurrentPage();
    ArrayList<String> getBreadcrumbs();
}
