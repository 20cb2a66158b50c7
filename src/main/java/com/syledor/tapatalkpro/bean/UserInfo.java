package com.syledor.tapatalkpro.bean;

import java.io.Serializable;

/** The person a profile is opened for: forum name and id, avatar and Tapatalk id. */
public class UserInfo implements Serializable {
    private String username;
    private String userid;
    private String iconUrl;
    private int ttUid;

    public void initUserInfo(String username, String userid, String iconUrl, int ttUid) {
        this.username = username;
        this.userid = userid;
        this.iconUrl = iconUrl;
        this.ttUid = ttUid;
    }

    public String getUsername() {
        return username;
    }

    public String getUserid() {
        return userid;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getTtUid() {
        return ttUid;
    }
}
