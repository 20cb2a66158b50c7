package com.syledor.tapatalkpro.data;

import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.util.StringUtils;

import java.util.ArrayList;

/**
 * The name a topic card shows for its author; an instance is one page of a topic search, for
 * the keyword that asked for it.
 */
public class UsernameResolver {
    private String keyword;
    private ArrayList<Topic> topics = new ArrayList<>();
    private int nextOffset;

    /** The author's display name, else user name, else the last poster's. */
    public static String getDisplayName(Topic topic) {
        String name = topic.getAuthorDisplayNameOrUserName();
        return StringUtils.isEmpty(name) ? topic.getRealName() : name;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public ArrayList<Topic> getTopics() {
        return topics;
    }

    public void setTopics(ArrayList<Topic> topics) {
        this.topics = topics;
    }

    public int getNextOffset() {
        return nextOffset;
    }

    public void setNextOffset(int nextOffset) {
        this.nextOffset = nextOffset;
    }
}
