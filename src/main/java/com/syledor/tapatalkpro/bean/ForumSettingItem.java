package com.syledor.tapatalkpro.bean;

import java.io.Serializable;

/** A forum's row in the push settings: the forum and whether its notifications are on. */
public class ForumSettingItem implements Serializable {
    private TapatalkForum forum;
    private boolean pushEnabled;

    public TapatalkForum getForum() {
        return forum;
    }

    public void setForum(TapatalkForum forum) {
        this.forum = forum;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }
}
