/*
 * A plain mutable holder with strings for type, title and content, the ids fid, tid and pid, and a
 * read flag. Each field has a getter and a setter that store or return it with no checks or
 * defaults.
 */
package com.syledor.tapatalkpro.bean;

import java.io.Serializable;

/**
 * One entry of the notification list, posted on update_notificationdata.
 */
public class NotificationData implements Serializable {
    private String type;
    private String title;
    private String content;
    private String fid;
    private String tid;
    private String pid;
    /**
     * Starts as false until setRead is called, so a freshly built entry counts as unread.
     */
    private boolean read;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getFid() { return fid; }
    public void setFid(String fid) { this.fid = fid; }
    public String getTid() { return tid; }
    public void setTid(String tid) { this.tid = tid; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public boolean isRead() { return read; }
    public void setRead(boolean read) { this.read = read; }
}
