package com.syledor.tapatalkpro.cache;

import java.io.Serializable;

/**
 * One stored forum push: the forum (forum_chat_id), the topic or conversation (did), the post
 * (pid), the subforum, the push type and its text. A row lives until the screen that the push
 * opens clears it.
 */
public class PushNotification implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long id;
    private String forum_chat_id;
    private String did;
    private String pid;
    private String subfid;
    private String type;
    private String title;
    private String message;
    private long time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getForum_chat_id() {
        return forum_chat_id;
    }

    public void setForum_chat_id(String forum_chat_id) {
        this.forum_chat_id = forum_chat_id;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSubfid() {
        return subfid;
    }

    public void setSubfid(String subfid) {
        this.subfid = subfid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
