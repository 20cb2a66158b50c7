/*
 * Read-only access to a thread's state for its views: forum status, topic, paging values,
 * breadcrumbs, and whether a post is selected.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.bean.Topic;

import java.util.ArrayList;

interface ThreadDataSource {
    boolean isPostSelected(PostData postData);
    ForumStatus getForumStatus();
    int getPageStart();
    int getPageCount();
    Topic getTopic();
    int getCurrentPage();
    ArrayList<String> getBreadcrumbs();
}
